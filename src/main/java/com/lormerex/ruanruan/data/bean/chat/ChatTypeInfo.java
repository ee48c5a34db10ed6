/*
 * Base chat message with a type, sender, receiver and content that can be parceled on Android.
 * Subclasses write these four fields first through super and append their own. Their Parcel
 * constructors must therefore call super(in) before reading anything else.
 */
package com.lormerex.ruanruan.data.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

public class ChatTypeInfo implements Parcelable {
    //得在直播间或者个人空间发的消息需要，比如送礼物，表情，发图片，发语音
    public int type = 1;
    //发送者
    public UserInfo sUser;
    //接收者
    public UserInfo rUser;
    //内容，表情等
    public String content;

    public ChatTypeInfo() {
    }

    /**
     * The default type of 1 applies only to the no-argument constructor; here type takes whatever
     * value was written.
     */
    protected ChatTypeInfo(Parcel in) {
        type = in.readInt();
        sUser = in.readParcelable(UserInfo.class.getClassLoader());
        rUser = in.readParcelable(UserInfo.class.getClassLoader());
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(sUser, flags);
        dest.writeParcelable(rUser, flags);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

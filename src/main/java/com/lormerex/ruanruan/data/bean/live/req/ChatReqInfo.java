/*
 * Chat request inside a live room that can be sent across a Parcel: the Parcel constructor,
 * CREATOR and readFromParcel all read tUid, scene, cType and content in the order writeToParcel
 * writes them.
 */
package com.lormerex.ruanruan.data.bean.live.req;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatReqInfo extends BaseLiveReqInfo implements Parcelable {

    public long tUid;    // 目标用户uid
    public int scene;    // 聊天场景
    public int cType;    // 聊天类型
    public String content;  // 聊天内容

    public ChatReqInfo() {
    }

    protected ChatReqInfo(Parcel in) {
        tUid = in.readLong();
        scene = in.readInt();
        cType = in.readInt();
        content = in.readString();
    }

    public static final Creator<ChatReqInfo> CREATOR = new Creator<ChatReqInfo>() {
        @Override
        public ChatReqInfo createFromParcel(Parcel in) {
            return new ChatReqInfo(in);
        }

        @Override
        public ChatReqInfo[] newArray(int size) {
            return new ChatReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel layout, so a new field must go in at the same position in
     * the constructor and in readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(tUid);
        dest.writeInt(scene);
        dest.writeInt(cType);
        dest.writeString(content);
    }

    /**
     * Refills an existing instance from the same layout instead of building a new one.
     */
    public void readFromParcel(Parcel src) {
        tUid = src.readLong();
        scene = src.readInt();
        cType = src.readInt();
        content = src.readString();
    }
}

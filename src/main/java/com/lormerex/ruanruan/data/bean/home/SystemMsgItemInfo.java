/*
 * A single message record, with id, icon, title, content, msgType, relationId and msgTime, passed
 * through a Parcel. writeToParcel writes the seven fields in declaration order. The protected
 * constructor, reached through CREATOR, reads them back in that order.
 */
package com.lormerex.ruanruan.data.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class SystemMsgItemInfo implements Parcelable {
    public long id;
    public String icon;
    public String title;
    public String content;
    public int msgType;
    public long relationId;
    public String msgTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The slot types run long, string, string, string, int, long, string, and the constructor
        // must read that same sequence.
        dest.writeLong(this.id);
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.msgType);
        dest.writeLong(this.relationId);
        dest.writeString(this.msgTime);
    }

    public SystemMsgItemInfo() {
    }

    protected SystemMsgItemInfo(Parcel in) {
        this.id = in.readLong();
        this.icon = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.msgType = in.readInt();
        this.relationId = in.readLong();
        // msgTime travels as a string, so no date parsing or formatting happens here.
        this.msgTime = in.readString();
    }

    public static final Creator<SystemMsgItemInfo> CREATOR = new Creator<SystemMsgItemInfo>() {
        @Override
        public SystemMsgItemInfo createFromParcel(Parcel source) {
            return new SystemMsgItemInfo(source);
        }

        @Override
        public SystemMsgItemInfo[] newArray(int size) {
            return new SystemMsgItemInfo[size];
        }
    };
}

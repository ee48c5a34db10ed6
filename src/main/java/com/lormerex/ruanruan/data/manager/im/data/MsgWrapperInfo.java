/*
 * Envelope that adds an integer type code, a tg value and a unique string id to a MsgInfo payload,
 * and can be sent by Java serialization or Parcel. The write and read sides of the Parcel code
 * handle the fields in the same order, tg, mType, mid, data, which differs from the order they are
 * declared in.
 */
package com.lormerex.ruanruan.data.manager.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.UUID;

public class MsgWrapperInfo implements Serializable, Parcelable {
    public int tg;
    public int mType; // 消息类型
    public MsgInfo data;

    public String mid; // 唯一id

    /**
     * Leaves mid null; only the three-argument constructor assigns an id.
     */
    public MsgWrapperInfo() {

    }

    public MsgWrapperInfo(int tg, int mType, MsgInfo data) {
        this.tg = tg;
        this.mType = mType;
        this.data = data;
        // A fresh random UUID for each wrapper, so two wrappers built from the same payload still
        // get different ids.
        this.mid = UUID.randomUUID().toString();
    }

    //======partcel handle==
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tg);
        dest.writeInt(this.mType);
        dest.writeString(this.mid);
        // The payload goes last and is rebuilt through MsgInfo.CREATOR; a null payload reads back
        // as null.
        dest.writeParcelable(this.data, flags);
    }

    protected MsgWrapperInfo(Parcel in) {
        this.tg = in.readInt();
        this.mType = in.readInt();
        this.mid = in.readString();
        this.data = in.readParcelable(MsgInfo.class.getClassLoader());
    }

    public static final Creator<MsgWrapperInfo> CREATOR = new Creator<MsgWrapperInfo>() {
        @Override
        public MsgWrapperInfo createFromParcel(Parcel source) {
            return new MsgWrapperInfo(source);
        }

        @Override
        public MsgWrapperInfo[] newArray(int size) {
            return new MsgWrapperInfo[size];
        }
    };
}

/*
 * Carries two int values and an IM message wrapper across an Android Parcel. The ints are written
 * directly, while imMsg goes through Java serialization. readFromParcel and the Parcel constructor
 * both read back in write order.
 */
package com.lormerex.ruanruan.data.bean.privilege;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;

public class HornSendInfo implements Parcelable {

    public int lb;
    public int gb;
    public HttpMsgWrapperResInfo<MsgInfo> imMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lb);
        dest.writeInt(this.gb);
        // writeSerializable requires HttpMsgWrapperResInfo to be Serializable. A null imMsg is
        // written as null and read back as null.
        dest.writeSerializable(this.imMsg);
    }

    public void readFromParcel(Parcel source) {
        this.lb = source.readInt();
        this.gb = source.readInt();
        // The cast is unchecked because the generic type is erased at runtime.
        this.imMsg = (HttpMsgWrapperResInfo<MsgInfo>) source.readSerializable();
    }

    public HornSendInfo() {
    }

    protected HornSendInfo(Parcel in) {
        this.lb = in.readInt();
        this.gb = in.readInt();
        this.imMsg = (HttpMsgWrapperResInfo<MsgInfo>) in.readSerializable();
    }

    public static final Parcelable.Creator<HornSendInfo> CREATOR = new Parcelable.Creator<HornSendInfo>() {
        @Override
        public HornSendInfo createFromParcel(Parcel source) {
            return new HornSendInfo(source);
        }

        @Override
        public HornSendInfo[] newArray(int size) {
            return new HornSendInfo[size];
        }
    };
}

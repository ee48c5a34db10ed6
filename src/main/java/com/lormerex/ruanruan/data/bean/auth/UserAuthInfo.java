/*
 * Real-name verification result, made of an int status and a certifyId string. writeToParcel,
 * readFromParcel and the Parcel constructor carry them through Parcels in that order.
 */
package com.lormerex.ruanruan.data.bean.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAuthInfo implements Parcelable {

    public int status; //-1未实名认证，0认证失败，1验证中，2认证成功
    public String certifyId; //认证编号,认证成功时才有此值

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        // certifyId may be null, for example before verification succeeds; writeString keeps a
        // null as null on the reading side.
        dest.writeString(this.certifyId);
    }

    /**
     * Overwrites both fields in place, so an existing instance can be refilled instead of creating
     * one through CREATOR.
     */
    public void readFromParcel(Parcel source) {
        this.status = source.readInt();
        this.certifyId = source.readString();
    }

    public UserAuthInfo() {
    }

    protected UserAuthInfo(Parcel in) {
        this.status = in.readInt();
        this.certifyId = in.readString();
    }

    public static final Parcelable.Creator<UserAuthInfo> CREATOR = new Parcelable.Creator<UserAuthInfo>() {
        @Override
        public UserAuthInfo createFromParcel(Parcel source) {
            return new UserAuthInfo(source);
        }

        @Override
        public UserAuthInfo[] newArray(int size) {
            return new UserAuthInfo[size];
        }
    };
}

/*
 * Holds an access key id, a secret, a security token and an expiration as strings, and parcels
 * them in that order.
 */
package com.lormerex.ruanruan.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OssStsInfo implements Parcelable {

    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    /**
     * Kept as a raw string; nothing here parses or checks it.
     */
    public String expiration;

    public OssStsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All four values go into the Parcel unchanged in declaration order, and null values pass
     * through writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accessKeyId);
        dest.writeString(this.accessKeySecret);
        dest.writeString(this.securityToken);
        dest.writeString(this.expiration);
    }

    protected OssStsInfo(Parcel in) {
        this.accessKeyId = in.readString();
        this.accessKeySecret = in.readString();
        this.securityToken = in.readString();
        this.expiration = in.readString();
    }

    public static final Parcelable.Creator<OssStsInfo> CREATOR = new Parcelable.Creator<OssStsInfo>() {
        @Override
        public OssStsInfo createFromParcel(Parcel source) {
            return new OssStsInfo(source);
        }

        @Override
        public OssStsInfo[] newArray(int size) {
            return new OssStsInfo[size];
        }
    };
}

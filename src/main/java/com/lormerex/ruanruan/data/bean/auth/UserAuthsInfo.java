/*
 * Permission check result made of a three-way status, a remark text and an isLimit flag,
 * Parcelable in the order int, string, int.
 */
package com.lormerex.ruanruan.data.bean.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAuthsInfo implements Parcelable {

    public int status; //状态 -1 弹框，0不允许，1允许
    public String remark;
    public int isLimit; //是否限制 0不允许 1允许

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.remark);
        // Readers must follow this exact order; reading isLimit before remark would misread the
        // string and every value after it.
        dest.writeInt(this.isLimit);
    }

    /**
     * Replaces all three fields from the Parcel's current position, in the same order as the
     * Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.status = source.readInt();
        this.remark = source.readString();
        this.isLimit = source.readInt();
    }

    public UserAuthsInfo() {
    }

    protected UserAuthsInfo(Parcel in) {
        this.status = in.readInt();
        this.remark = in.readString();
        this.isLimit = in.readInt();
    }

    public static final Parcelable.Creator<UserAuthsInfo> CREATOR = new Parcelable.Creator<UserAuthsInfo>() {
        @Override
        public UserAuthsInfo createFromParcel(Parcel source) {
            return new UserAuthsInfo(source);
        }

        @Override
        public UserAuthsInfo[] newArray(int size) {
            return new UserAuthsInfo[size];
        }
    };
}

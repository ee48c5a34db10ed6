/*
 * Three ints describing one user privilege (power type, rType, rCode), parcelled in declaration
 * order and read back only through the protected constructor. UserInfo holds five of these and
 * reads each one with this class's loader.
 */
package com.lormerex.ruanruan.data.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPowerInfo implements Parcelable {
    public int pType;//权益类型 1- 2- 3- 4-座驾 5-称号 6-语音包
    public int rType;
    public int rCode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pType);
        dest.writeInt(this.rType);
        dest.writeInt(this.rCode);
    }

    public UserPowerInfo() {
    }

    /**
     * The read order must match writeToParcel exactly; because all three values are ints, a swap
     * would not fail but would silently exchange values.
     */
    protected UserPowerInfo(Parcel in) {
        this.pType = in.readInt();
        this.rType = in.readInt();
        this.rCode = in.readInt();
    }

    public static final Creator<UserPowerInfo> CREATOR = new Creator<UserPowerInfo>() {
        @Override
        public UserPowerInfo createFromParcel(Parcel source) {
            return new UserPowerInfo(source);
        }

        @Override
        public UserPowerInfo[] newArray(int size) {
            return new UserPowerInfo[size];
        }
    };
}

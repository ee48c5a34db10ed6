/*
 * One user right stored as three ints (type, owned flag, on flag) and parcelled in declaration
 * order. readFromParcel refills an existing object and the protected constructor builds a new one;
 * both read pType, isOwn and isOn in the order writeToParcel writes them.
 */
package com.lormerex.ruanruan.data.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class RightInfo implements Parcelable {
    public int pType;//权益类型 10-特殊入场
    public int isOwn;//是否拥有权益 1-是
    public int isOn;//是否开启权益 1-是

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pType);
        dest.writeInt(this.isOwn);
        dest.writeInt(this.isOn);
    }

    public void readFromParcel(Parcel source) {
        this.pType = source.readInt();
        this.isOwn = source.readInt();
        this.isOn = source.readInt();
    }

    public RightInfo() {
    }

    protected RightInfo(Parcel in) {
        this.pType = in.readInt();
        this.isOwn = in.readInt();
        this.isOn = in.readInt();
    }

    /**
     * Android looks this static field up by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<RightInfo> CREATOR = new Creator<RightInfo>() {
        @Override
        public RightInfo createFromParcel(Parcel source) {
            return new RightInfo(source);
        }

        @Override
        public RightInfo[] newArray(int size) {
            return new RightInfo[size];
        }
    };
}

/*
 * Parcelable holder for four values, written and read as one String followed by three longs in the
 * order lTime, lCharm, tCharm, charm.
 */
package com.lormerex.ruanruan.data.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveCloseInfo implements Parcelable {
    public String lTime; //直播时长
    public long lCharm; //本场直播收益
    public long tCharm; //历史总收益
    public long charm; //余额

    /**
     * Reads in exactly the order writeToParcel writes; swapping any two long reads would silently
     * shuffle values between fields rather than fail.
     */
    protected LiveCloseInfo(Parcel in) {
        lTime = in.readString();
        lCharm = in.readLong();
        tCharm = in.readLong();
        charm = in.readLong();
    }

    public LiveCloseInfo() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(lTime);
        parcel.writeLong(lCharm);
        parcel.writeLong(tCharm);
        parcel.writeLong(charm);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveCloseInfo> CREATOR = new Creator<LiveCloseInfo>() {
        @Override
        public LiveCloseInfo createFromParcel(Parcel source) {
            return new LiveCloseInfo(source);
        }

        @Override
        public LiveCloseInfo[] newArray(int size) {
            return new LiveCloseInfo[size];
        }
    };
}

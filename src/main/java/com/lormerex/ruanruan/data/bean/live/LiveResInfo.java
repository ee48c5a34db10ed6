/*
 * Parcelable wrapper that carries a LiveInfo, a UserInfo and a LiveParmInfo together, each written
 * with writeParcelable in the order lInfo, luInfo, lParm.
 */
package com.lormerex.ruanruan.data.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

public class LiveResInfo implements Parcelable {
    public UserInfo luInfo;
    public LiveInfo lInfo;
    public LiveParmInfo lParm;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order differs from field declaration order; the Parcel constructor reads lInfo,
        // luInfo, lParm to match, and any nested value may be null on both sides.
        parcel.writeParcelable(lInfo, i);
        parcel.writeParcelable(luInfo, i);
        parcel.writeParcelable(lParm, i);
    }

    public LiveResInfo() {

    }

    protected LiveResInfo(Parcel in) {
        lInfo = in.readParcelable(LiveInfo.class.getClassLoader());
        luInfo = in.readParcelable(UserInfo.class.getClassLoader());
        lParm = in.readParcelable(LiveParmInfo.class.getClassLoader());
    }

    public static final Creator<LiveResInfo> CREATOR = new Creator<LiveResInfo>() {
        public LiveResInfo createFromParcel(Parcel source) {
            return new LiveResInfo(source);
        }

        public LiveResInfo[] newArray(int size) {
            return new LiveResInfo[size];
        }
    };
}

/*
 * Parcelable pairing a live flag with a nested LiveInfo; the nested object is written first, then
 * the flag as a single byte, and the constructor reads them back in that order.
 */
package com.lormerex.ruanruan.data.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveHeartbeatInfo implements Parcelable {
    public boolean isLive; //直播间状态 true|false
    public LiveInfo lInfo; //直播间信息

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.lInfo, flags);
        // A boolean travels as one byte, 1 for true and 0 for false; reading treats any non-zero
        // byte as true.
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
    }

    public LiveHeartbeatInfo() {
    }

    protected LiveHeartbeatInfo(Parcel in) {
        this.lInfo = in.readParcelable(LiveInfo.class.getClassLoader());
        this.isLive = in.readByte() != 0;
    }

    public static final Creator<LiveHeartbeatInfo> CREATOR = new Creator<LiveHeartbeatInfo>() {
        @Override
        public LiveHeartbeatInfo createFromParcel(Parcel source) {
            return new LiveHeartbeatInfo(source);
        }

        @Override
        public LiveHeartbeatInfo[] newArray(int size) {
            return new LiveHeartbeatInfo[size];
        }
    };
}

/*
 * Gift card result holding a gift id and a gift count, both longs, parcelled in gid then gs order.
 */
package com.lormerex.ruanruan.data.bean.mh;

import android.os.Parcel;
import android.os.Parcelable;

public class MhGiftCardInfo implements Parcelable {

    public long gid;     // 礼品id
    public long gs;      // 礼品数

    public MhGiftCardInfo() {
    }

    /**
     * Reads gid before gs; both are longs, so swapping the writes in writeToParcel would silently
     * exchange the two values.
     */
    protected MhGiftCardInfo(Parcel in) {
        gid = in.readLong();
        gs = in.readLong();
    }

    public static final Creator<MhGiftCardInfo> CREATOR = new Creator<MhGiftCardInfo>() {
        @Override
        public MhGiftCardInfo createFromParcel(Parcel in) {
            return new MhGiftCardInfo(in);
        }

        @Override
        public MhGiftCardInfo[] newArray(int size) {
            return new MhGiftCardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(gid);
        dest.writeLong(gs);
    }
}

/*
 * Charge progress for one mh type: the current bjz against bjzMax over the sTime to eTime window,
 * passed between components as a Parcel.
 */
package com.lormerex.ruanruan.data.bean.mh;

import android.os.Parcel;
import android.os.Parcelable;

public class MhBjzDataInfo implements Parcelable {

    public int mhType;      // 魔幻类型，见 MhType
    public int bjz;         // 当前蓄力值
    public int bjzMax;      // 总需要的蓄力值
    public long sTime;      // 蓄力开始时间戳
    public long eTime;      // 蓄力结束时间戳

    public MhBjzDataInfo() {
    }

    /**
     * Reads the three ints and then the two longs, mirroring writeToParcel; reordering either side
     * corrupts every field after the change.
     */
    protected MhBjzDataInfo(Parcel in) {
        mhType = in.readInt();
        bjz = in.readInt();
        bjzMax = in.readInt();
        sTime = in.readLong();
        eTime = in.readLong();
    }

    public static final Creator<MhBjzDataInfo> CREATOR = new Creator<MhBjzDataInfo>() {
        @Override
        public MhBjzDataInfo createFromParcel(Parcel in) {
            return new MhBjzDataInfo(in);
        }

        @Override
        public MhBjzDataInfo[] newArray(int size) {
            return new MhBjzDataInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the parcel layout that the protected constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mhType);
        dest.writeInt(bjz);
        dest.writeInt(bjzMax);
        dest.writeLong(sTime);
        dest.writeLong(eTime);
    }
}

/*
 * One mh tier, normal or senior: its prize list, the mh gift, the remaining uses and nested charge
 * data. MhDataInfo holds two of these and parcels each one through writeParcelable.
 */
package com.lormerex.ruanruan.data.bean.mh;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;

import java.util.List;

/**
 * 普通魔幻、高级魔幻Info
 */
public class MhInfo implements Parcelable {

    public List<MhPrizeInfo> mhList;    // 奖品列表
    public GiftShowInfo mhGift;         // 魔幻礼物
    public int cs;                      // 可用次数
    public MhBjzDataInfo bjzInfo;       // 蓄力数据

    public MhInfo() {
    }

    /**
     * Nested objects come back through their own creators or class loaders, so MhPrizeInfo,
     * GiftShowInfo and MhBjzDataInfo must stay Parcelable; prizes lose their gs count on the way.
     */
    protected MhInfo(Parcel in) {
        mhList = in.createTypedArrayList(MhPrizeInfo.CREATOR);
        mhGift = in.readParcelable(GiftShowInfo.class.getClassLoader());
        cs = in.readInt();
        bjzInfo = in.readParcelable(MhBjzDataInfo.class.getClassLoader());
    }

    public static final Creator<MhInfo> CREATOR = new Creator<MhInfo>() {
        @Override
        public MhInfo createFromParcel(Parcel in) {
            return new MhInfo(in);
        }

        @Override
        public MhInfo[] newArray(int size) {
            return new MhInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mhList);
        dest.writeParcelable(mhGift, flags);
        dest.writeInt(cs);
        dest.writeParcelable(bjzInfo, flags);
    }
}

/*
 * A small Parcelable carrying a gift id, the nWin flag and the wzcs count, the same three values
 * GiftShowInfo also holds. They are written and read in one order: a long, then two ints.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftWzInfo implements Parcelable {
    public long gid;   //礼物ID
    public int nWin;   //是否组件包(多次赠送才触发 0- -,1-是)
    public int wzcs;   //猜拳次数

    public GiftWzInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.gid);
        dest.writeInt(this.nWin);
        dest.writeInt(this.wzcs);
    }

    /**
     * Reads in the order writeToParcel writes. nWin and wzcs are both plain ints, so swapping them
     * here would exchange their values with no error.
     */
    protected GiftWzInfo(Parcel in) {
        this.gid = in.readLong();
        this.nWin = in.readInt();
        this.wzcs = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftWzInfo> CREATOR = new Creator<GiftWzInfo>() {
        @Override
        public GiftWzInfo createFromParcel(Parcel source) {
            return new GiftWzInfo(source);
        }

        @Override
        public GiftWzInfo[] newArray(int size) {
            return new GiftWzInfo[size];
        }
    };
}

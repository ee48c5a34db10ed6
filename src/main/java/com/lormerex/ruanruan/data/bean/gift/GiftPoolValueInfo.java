/*
 * Carries a pool's id with its current charm and diamond totals, as three longs parceled in a
 * fixed order. The Parcel constructor, reached through CREATOR, is the only reader.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前奖池信息
 */
public class GiftPoolValueInfo implements Parcelable {

    public long gpid;   // 奖池id
    public long charm;  // 魅力值
    public long diamond;    // 钻石量

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.gpid);
        dest.writeLong(this.charm);
        dest.writeLong(this.diamond);
    }

    public GiftPoolValueInfo() {
    }

    /**
     * Reads in the write order and always consumes exactly three longs.
     */
    protected GiftPoolValueInfo(Parcel in) {
        this.gpid = in.readLong();
        this.charm = in.readLong();
        this.diamond = in.readLong();
    }

    public static final Parcelable.Creator<GiftPoolValueInfo> CREATOR = new Parcelable.Creator<GiftPoolValueInfo>() {
        @Override
        public GiftPoolValueInfo createFromParcel(Parcel source) {
            return new GiftPoolValueInfo(source);
        }

        @Override
        public GiftPoolValueInfo[] newArray(int size) {
            return new GiftPoolValueInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

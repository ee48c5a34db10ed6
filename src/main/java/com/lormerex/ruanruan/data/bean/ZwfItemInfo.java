/*
 * Holds nine strings describing one user's standing and parcels them in declaration order; ZwfInfo
 * carries it as a nested object.
 */
package com.lormerex.ruanruan.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZwfItemInfo implements Parcelable {
    public String uname;//用户名
    public String lname;//等级
    public String gname;//公会
    public String pname;//家族
    /**
     * Counts and totals such as diamond, bzcs, zjcs and charm are kept as strings, so callers must
     * parse them before doing arithmetic.
     */
    public String diamond;//累计
    public String bzcs;//玩家本赛季榜周次数
    public String zjcs;//本赛季次数
    public String charm;//玩家本赛季魅力值
    public String pNo;//送礼人pno

    /**
     * Write order is the wire order the constructor reads back: uname first, pNo ninth.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uname);
        dest.writeString(this.lname);
        dest.writeString(this.gname);
        dest.writeString(this.pname);
        dest.writeString(this.diamond);
        dest.writeString(this.bzcs);
        dest.writeString(this.zjcs);
        dest.writeString(this.charm);
        dest.writeString(this.pNo);
    }

    public ZwfItemInfo() {
    }

    /**
     * Reads the nine strings in exactly the write order; a field written as null comes back null.
     */
    protected ZwfItemInfo(Parcel in) {
        this.uname = in.readString();
        this.lname = in.readString();
        this.gname = in.readString();
        this.pname = in.readString();
        this.diamond = in.readString();
        this.bzcs = in.readString();
        this.zjcs = in.readString();
        this.charm = in.readString();
        this.pNo = in.readString();
    }

    public static final Parcelable.Creator<ZwfItemInfo> CREATOR = new Parcelable.Creator<ZwfItemInfo>() {
        @Override
        public ZwfItemInfo createFromParcel(Parcel source) {
            return new ZwfItemInfo(source);
        }

        @Override
        public ZwfItemInfo[] newArray(int size) {
            return new ZwfItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

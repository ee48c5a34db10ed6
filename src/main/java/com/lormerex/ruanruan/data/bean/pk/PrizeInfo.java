/*
 * Parcelable with three strings, name, desc and pic, written and read in that order. PkPrizeInfo
 * rebuilds lists of it through CREATOR.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

public class PrizeInfo implements Parcelable {

    public String name;
    public String desc;
    public String pic;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each string is written with its length or a null marker, so any of the three may be null
        // after unparceling.
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.pic);
    }

    public PrizeInfo() {
    }

    /**
     * Reading in another order would silently swap the string values, since all three have the
     * same type.
     */
    protected PrizeInfo(Parcel in) {
        this.name = in.readString();
        this.desc = in.readString();
        this.pic = in.readString();
    }

    public static final Parcelable.Creator<PrizeInfo> CREATOR = new Parcelable.Creator<PrizeInfo>() {
        @Override
        public PrizeInfo createFromParcel(Parcel source) {
            return new PrizeInfo(source);
        }

        @Override
        public PrizeInfo[] newArray(int size) {
            return new PrizeInfo[size];
        }
    };
}

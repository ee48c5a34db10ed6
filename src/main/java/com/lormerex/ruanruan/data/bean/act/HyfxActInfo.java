/*
 * Member cashback activity settings, held by ActInfo.hyfxAct and passed through Parcels as one int
 * flag and two picture strings. Writing and both read paths keep the order isOpen, pic1, pic2, and
 * a null string comes back as null.
 */
package com.lormerex.ruanruan.data.bean.act;

import android.os.Parcel;
import android.os.Parcelable;

public class HyfxActInfo implements Parcelable {

    public int isOpen; //是0否1
    public String pic1; //会员返现1
    public String pic2; //会员返现2

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isOpen);
        dest.writeString(this.pic1);
        dest.writeString(this.pic2);
    }

    /**
     * Overwrites all three fields in place, starting at the Parcel's current position, in the same
     * order writeToParcel used.
     */
    public void readFromParcel(Parcel source) {
        this.isOpen = source.readInt();
        this.pic1 = source.readString();
        this.pic2 = source.readString();
    }

    public HyfxActInfo() {
    }

    protected HyfxActInfo(Parcel in) {
        this.isOpen = in.readInt();
        this.pic1 = in.readString();
        this.pic2 = in.readString();
    }

    public static final Parcelable.Creator<HyfxActInfo> CREATOR = new Parcelable.Creator<HyfxActInfo>() {
        @Override
        public HyfxActInfo createFromParcel(Parcel source) {
            return new HyfxActInfo(source);
        }

        @Override
        public HyfxActInfo[] newArray(int size) {
            return new HyfxActInfo[size];
        }
    };
}

/*
 * One prize entry, as held in YyLbInfo.prizeList, made Parcelable so it can be passed between
 * Android components. writeToParcel, the Parcel constructor and readFromParcel all use one field
 * order: the long lbpid, then the name, desc and pic strings. A change to one of the three must be
 * made to all of them, or every later field is read from the wrong position.
 */
package com.lormerex.ruanruan.data.bean.act;

import android.os.Parcel;
import android.os.Parcelable;

public class CLbPrizeInfo implements Parcelable {

    public long lbpid;
    public String name;
    public String desc;
    public String pic;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lbpid);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.pic);
    }

    /**
     * Refills an existing object instead of building a new one through CREATOR; the Parcel must
     * already be positioned at this object's lbpid.
     */
    public void readFromParcel(Parcel source) {
        this.lbpid = source.readLong();
        this.name = source.readString();
        this.desc = source.readString();
        this.pic = source.readString();
    }

    public CLbPrizeInfo() {
    }

    protected CLbPrizeInfo(Parcel in) {
        this.lbpid = in.readLong();
        this.name = in.readString();
        this.desc = in.readString();
        this.pic = in.readString();
    }

    /**
     * YyLbInfo passes this to createTypedArrayList to rebuild each prize in its list.
     */
    public static final Parcelable.Creator<CLbPrizeInfo> CREATOR = new Parcelable.Creator<CLbPrizeInfo>() {
        @Override
        public CLbPrizeInfo createFromParcel(Parcel source) {
            return new CLbPrizeInfo(source);
        }

        @Override
        public CLbPrizeInfo[] newArray(int size) {
            return new CLbPrizeInfo[size];
        }
    };
}

/*
 * Describes one purchasable item: an id, a name, a description, a float price, a pgid string and a
 * list of CLbPrizeInfo prizes, made Parcelable. writeToParcel, readFromParcel and the Parcel
 * constructor must keep the same order (long, string, string, float, string, list), or later
 * fields are read from the wrong place.
 */
package com.lormerex.ruanruan.data.bean.act;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class YyLbInfo implements Parcelable {

    public long lbid;
    public String name;
    public String desc;
    public float price;
    public String pgid;
    public List<CLbPrizeInfo> prizeList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lbid);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeFloat(this.price);
        dest.writeString(this.pgid);
        // Writes a count and then each prize through CLbPrizeInfo.writeToParcel. A null list is
        // written as count -1 and read back as null; an empty list comes back as a new empty
        // ArrayList.
        dest.writeTypedList(this.prizeList);
    }

    public void readFromParcel(Parcel source) {
        this.lbid = source.readLong();
        this.name = source.readString();
        this.desc = source.readString();
        this.price = source.readFloat();
        this.pgid = source.readString();
        // Builds a new ArrayList and replaces any list already held, rather than adding to it.
        this.prizeList = source.createTypedArrayList(CLbPrizeInfo.CREATOR);
    }

    public YyLbInfo() {
    }

    protected YyLbInfo(Parcel in) {
        this.lbid = in.readLong();
        this.name = in.readString();
        this.desc = in.readString();
        this.price = in.readFloat();
        this.pgid = in.readString();
        this.prizeList = in.createTypedArrayList(CLbPrizeInfo.CREATOR);
    }

    public static final Parcelable.Creator<YyLbInfo> CREATOR = new Parcelable.Creator<YyLbInfo>() {
        @Override
        public YyLbInfo createFromParcel(Parcel source) {
            return new YyLbInfo(source);
        }

        @Override
        public YyLbInfo[] newArray(int size) {
            return new YyLbInfo[size];
        }
    };
}

/*
 * Holds one long uid and five int fields and moves them through an Android Parcel. writeToParcel
 * writes them in declaration order. The Parcel constructor, which CREATOR calls, and
 * readFromParcel both read them back in that same order, because a Parcel stores no field names.
 */
package com.lormerex.ruanruan.data.bean.privilege;

import android.os.Parcel;
import android.os.Parcelable;

public class HornDataInfo implements Parcelable {

    public long uid;
    public int isNobility;
    public int hasLb;
    public int lb;
    public int hasGb;
    public int gb;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeInt(this.isNobility);
        dest.writeInt(this.hasLb);
        dest.writeInt(this.lb);
        dest.writeInt(this.hasGb);
        dest.writeInt(this.gb);
    }

    /**
     * Refills an existing instance from a Parcel rather than creating a new one. It must mirror
     * writeToParcel exactly, or each later field picks up a shifted value.
     */
    public void readFromParcel(Parcel source) {
        this.uid = source.readLong();
        this.isNobility = source.readInt();
        this.hasLb = source.readInt();
        this.lb = source.readInt();
        this.hasGb = source.readInt();
        this.gb = source.readInt();
    }

    public HornDataInfo() {
    }

    protected HornDataInfo(Parcel in) {
        this.uid = in.readLong();
        this.isNobility = in.readInt();
        this.hasLb = in.readInt();
        this.lb = in.readInt();
        this.hasGb = in.readInt();
        this.gb = in.readInt();
    }

    public static final Parcelable.Creator<HornDataInfo> CREATOR = new Parcelable.Creator<HornDataInfo>() {
        @Override
        public HornDataInfo createFromParcel(Parcel source) {
            return new HornDataInfo(source);
        }

        @Override
        public HornDataInfo[] newArray(int size) {
            return new HornDataInfo[size];
        }
    };
}

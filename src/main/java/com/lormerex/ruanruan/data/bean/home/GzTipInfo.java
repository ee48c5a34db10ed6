/*
 * Pairs an int, gzgs, with a string list, gzList, and moves both through a Parcel. writeToParcel
 * writes the int first and the list second. Both readFromParcel and the Parcel constructor read in
 * that order, so changing any one of the three means changing all of them.
 */
package com.lormerex.ruanruan.data.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GzTipInfo implements Parcelable {
    public int gzgs;
    public List<String> gzList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gzgs);
        dest.writeStringList(this.gzList);
    }

    /**
     * Refills this existing instance from a Parcel positioned at data that writeToParcel wrote,
     * replacing gzList with a newly built list.
     */
    public void readFromParcel(Parcel dest) {
        this.gzgs = dest.readInt();
        this.gzList = dest.createStringArrayList();
    }

    public GzTipInfo() {
    }

    protected GzTipInfo(Parcel in) {
        this.gzgs = in.readInt();
        this.gzList = in.createStringArrayList();
    }

    public static final Creator<GzTipInfo> CREATOR = new Creator<GzTipInfo>() {
        @Override
        public GzTipInfo createFromParcel(Parcel source) {
            return new GzTipInfo(source);
        }

        @Override
        public GzTipInfo[] newArray(int size) {
            return new GzTipInfo[size];
        }
    };
}

/*
 * Parcelable that pairs an int rank with a list of PrizeInfo entries. The list is flattened
 * through PrizeInfo.CREATOR, so PrizeInfo's own parcel code writes and rebuilds each entry.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PkPrizeInfo implements Parcelable {

    public List<PrizeInfo> pList;
    public int rank;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size ahead of the elements and writes a null list as a marker,
        // so a null pList is read back as null rather than as an empty list.
        dest.writeTypedList(this.pList);
        dest.writeInt(this.rank);
    }

    public PkPrizeInfo() {
    }

    protected PkPrizeInfo(Parcel in) {
        this.pList = in.createTypedArrayList(PrizeInfo.CREATOR);
        this.rank = in.readInt();
    }

    public static final Parcelable.Creator<PkPrizeInfo> CREATOR = new Parcelable.Creator<PkPrizeInfo>() {
        @Override
        public PkPrizeInfo createFromParcel(Parcel source) {
            return new PkPrizeInfo(source);
        }

        @Override
        public PkPrizeInfo[] newArray(int size) {
            return new PkPrizeInfo[size];
        }
    };
}

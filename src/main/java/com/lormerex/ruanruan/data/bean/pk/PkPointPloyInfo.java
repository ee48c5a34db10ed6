/*
 * Holds six integer values, bValue, eValue and four point fields, and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, and the platform rebuilds instances through CREATOR.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

public class PkPointPloyInfo implements Parcelable {

    public int bValue;
    public int eValue;

    public int haPoint;
    public int hlPoint;
    public int laPoint;
    public int llPoint;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel layout: bValue, eValue, haPoint, hlPoint, laPoint,
        // then llPoint, each as an int.
        dest.writeInt(this.bValue);
        dest.writeInt(this.eValue);
        dest.writeInt(this.haPoint);
        dest.writeInt(this.hlPoint);
        dest.writeInt(this.laPoint);
        dest.writeInt(this.llPoint);
    }

    public PkPointPloyInfo() {
    }

    /**
     * Reads the fields back in exactly the write order, so a new field must go at the same
     * position in both methods or every later value shifts.
     */
    protected PkPointPloyInfo(Parcel in) {
        this.bValue = in.readInt();
        this.eValue = in.readInt();
        this.haPoint = in.readInt();
        this.hlPoint = in.readInt();
        this.laPoint = in.readInt();
        this.llPoint = in.readInt();
    }

    public static final Parcelable.Creator<PkPointPloyInfo> CREATOR = new Parcelable.Creator<PkPointPloyInfo>() {
        @Override
        public PkPointPloyInfo createFromParcel(Parcel source) {
            return new PkPointPloyInfo(source);
        }

        @Override
        public PkPointPloyInfo[] newArray(int size) {
            return new PkPointPloyInfo[size];
        }
    };
}

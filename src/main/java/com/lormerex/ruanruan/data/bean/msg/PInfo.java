/*
 * Holds an int pType, a pic string and a nested ZwfInfo so they can cross Android Parcels.
 * writeToParcel flattens them, and CREATOR rebuilds them through the protected Parcel constructor
 * in the same order.
 */
package com.lormerex.ruanruan.data.bean.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.ZwfInfo;

public class PInfo implements Parcelable {

    public int                    pType;
    public String                 pic;
    public ZwfInfo                zwf;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order pType, pic, zwf must match the reads in PInfo(Parcel); Parcel stores no
        // field names, so a mismatch misaligns every later value.
        dest.writeInt(this.pType);
        dest.writeString(this.pic);
        dest.writeParcelable(this.zwf, flags);
    }

    public PInfo() {
    }

    protected PInfo(Parcel in) {
        this.pType = in.readInt();
        this.pic = in.readString();
        // Reading with ZwfInfo's class loader lets the Parcel resolve the nested Parcelable class
        // that writeParcelable recorded.
        this.zwf = in.readParcelable(ZwfInfo.class.getClassLoader());
    }

    public static final Creator<PInfo> CREATOR = new Creator<PInfo>() {
        @Override
        public PInfo createFromParcel(Parcel source) {
            return new PInfo(source);
        }

        @Override
        public PInfo[] newArray(int size) {
            return new PInfo[size];
        }
    };
}

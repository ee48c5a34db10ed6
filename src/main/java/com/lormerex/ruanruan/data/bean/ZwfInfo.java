/*
 * Pairs a text string with one nested ZwfItemInfo and parcels them in that order, the item through
 * its own CREATOR.
 */
package com.lormerex.ruanruan.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ZwfInfo implements Parcelable {
    public String text;
    public ZwfItemInfo data;

    public ZwfInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        // A null data object is written as a null marker and comes back as null.
        dest.writeParcelable(this.data, flags);
    }

    protected ZwfInfo(Parcel in) {
        this.text = in.readString();
        // Passing ZwfItemInfo's class loader lets readParcelable find that class's CREATOR.
        this.data = in.readParcelable(ZwfItemInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ZwfInfo> CREATOR = new Parcelable.Creator<ZwfInfo>() {
        @Override
        public ZwfInfo createFromParcel(Parcel source) {
            return new ZwfInfo(source);
        }

        @Override
        public ZwfInfo[] newArray(int size) {
            return new ZwfInfo[size];
        }
    };
}

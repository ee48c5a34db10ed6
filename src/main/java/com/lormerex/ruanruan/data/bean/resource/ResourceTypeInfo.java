/*
 * Parcelable pair of ints, rType then rCode. writeToParcel writes them, and the Parcel constructor
 * that CREATOR calls reads them back in that order.
 */
package com.lormerex.ruanruan.data.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceTypeInfo implements Parcelable {

    public int rType;
    public int rCode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rType);
        dest.writeInt(this.rCode);
    }

    /**
     * Unlike the sibling resource classes, this class has no readFromParcel, so an existing
     * instance cannot be refilled in place. Only CREATOR builds one from a Parcel.
     */
    public ResourceTypeInfo() {
    }

    protected ResourceTypeInfo(Parcel in) {
        this.rType = in.readInt();
        this.rCode = in.readInt();
    }

    public static final Parcelable.Creator<ResourceTypeInfo> CREATOR = new Parcelable.Creator<ResourceTypeInfo>() {
        @Override
        public ResourceTypeInfo createFromParcel(Parcel source) {
            return new ResourceTypeInfo(source);
        }

        @Override
        public ResourceTypeInfo[] newArray(int size) {
            return new ResourceTypeInfo[size];
        }
    };
}

/*
 * Parcelable record of two int bounds, begin and end, and a color String. writeToParcel,
 * readFromParcel and the Parcel constructor that CREATOR calls all handle them in that order.
 */
package com.lormerex.ruanruan.data.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceColorInfo implements Parcelable {

    public int begin;
    public int end;
    public String color;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.begin);
        dest.writeInt(this.end);
        dest.writeString(this.color);
    }

    public void readFromParcel(Parcel source) {
        this.begin = source.readInt();
        this.end = source.readInt();
        this.color = source.readString();
    }

    public ResourceColorInfo() {
    }

    protected ResourceColorInfo(Parcel in) {
        this.begin = in.readInt();
        this.end = in.readInt();
        this.color = in.readString();
    }

    /**
     * CREATOR rebuilds instances, for example the elements of the nameColor list in
     * ResourceUserInfo. newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<ResourceColorInfo> CREATOR = new Parcelable.Creator<ResourceColorInfo>() {
        @Override
        public ResourceColorInfo createFromParcel(Parcel source) {
            return new ResourceColorInfo(source);
        }

        @Override
        public ResourceColorInfo[] newArray(int size) {
            return new ResourceColorInfo[size];
        }
    };
}

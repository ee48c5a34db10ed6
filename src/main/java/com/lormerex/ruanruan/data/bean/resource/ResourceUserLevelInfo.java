/*
 * Parcelable entry of begin and end ints plus a file String, and the element type of the lv list
 * in ResourceAnchorInfo. writeToParcel, readFromParcel and the Parcel constructor all keep the
 * order begin, end, file.
 */
package com.lormerex.ruanruan.data.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceUserLevelInfo implements Parcelable {

    public int begin;
    public int end;
    public String file;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.begin);
        dest.writeInt(this.end);
        // A null file is written as null and read back as null.
        dest.writeString(this.file);
    }

    public void readFromParcel(Parcel source) {
        this.begin = source.readInt();
        this.end = source.readInt();
        this.file = source.readString();
    }

    public ResourceUserLevelInfo() {
    }

    protected ResourceUserLevelInfo(Parcel in) {
        this.begin = in.readInt();
        this.end = in.readInt();
        this.file = in.readString();
    }

    /**
     * createTypedArrayList in ResourceAnchorInfo calls this CREATOR once per element to rebuild
     * the lv list.
     */
    public static final Parcelable.Creator<ResourceUserLevelInfo> CREATOR = new Parcelable.Creator<ResourceUserLevelInfo>() {
        @Override
        public ResourceUserLevelInfo createFromParcel(Parcel source) {
            return new ResourceUserLevelInfo(source);
        }

        @Override
        public ResourceUserLevelInfo[] newArray(int size) {
            return new ResourceUserLevelInfo[size];
        }
    };
}

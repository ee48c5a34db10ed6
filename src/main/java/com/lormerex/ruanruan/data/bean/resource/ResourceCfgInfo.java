/*
 * Moves two ints and three Strings through an Android Parcel. writeToParcel, readFromParcel and
 * the Parcel constructor all use the order ver, repeat, file, fileExt, mp3.
 */
package com.lormerex.ruanruan.data.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceCfgInfo implements Parcelable {

    public int ver;
    public int repeat;
    public String file;
    public String fileExt;
    public String mp3;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ver);
        dest.writeInt(this.repeat);
        // writeString accepts null and readString returns it, so unset Strings stay null after the
        // round trip.
        dest.writeString(this.file);
        dest.writeString(this.fileExt);
        dest.writeString(this.mp3);
    }

    /**
     * Refills this instance in place. It must read in exactly the write order, because a Parcel
     * holds no field tags.
     */
    public void readFromParcel(Parcel source) {
        this.ver = source.readInt();
        this.repeat = source.readInt();
        this.file = source.readString();
        this.fileExt = source.readString();
        this.mp3 = source.readString();
    }

    public ResourceCfgInfo() {
    }

    protected ResourceCfgInfo(Parcel in) {
        this.ver = in.readInt();
        this.repeat = in.readInt();
        this.file = in.readString();
        this.fileExt = in.readString();
        this.mp3 = in.readString();
    }

    public static final Parcelable.Creator<ResourceCfgInfo> CREATOR = new Parcelable.Creator<ResourceCfgInfo>() {
        @Override
        public ResourceCfgInfo createFromParcel(Parcel source) {
            return new ResourceCfgInfo(source);
        }

        @Override
        public ResourceCfgInfo[] newArray(int size) {
            return new ResourceCfgInfo[size];
        }
    };
}

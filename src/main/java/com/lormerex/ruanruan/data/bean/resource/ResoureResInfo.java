/*
 * Parcelable record of a long rid, two Strings and four ints. writeToParcel writes it, and
 * readFromParcel and the Parcel constructor read it back. All three paths share the order rid,
 * rName, rType, rCode, rVersion, aUrl, isMonet.
 */
package com.lormerex.ruanruan.data.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;

public class ResoureResInfo implements Parcelable {

    public long rid;
    public String rName;
    public int rType;
    public int rCode;
    public int rVersion;
    public String aUrl;
    public int isMonet;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Types are interleaved as long, String, three ints, String, int. Any reordering on one
        // side makes the reader misread every later field.
        dest.writeLong(this.rid);
        dest.writeString(this.rName);
        dest.writeInt(this.rType);
        dest.writeInt(this.rCode);
        dest.writeInt(this.rVersion);
        dest.writeString(this.aUrl);
        dest.writeInt(this.isMonet);
    }

    /**
     * Refills this instance in place from a Parcel written by writeToParcel. Null Strings come
     * back as null.
     */
    public void readFromParcel(Parcel source) {
        this.rid = source.readLong();
        this.rName = source.readString();
        this.rType = source.readInt();
        this.rCode = source.readInt();
        this.rVersion = source.readInt();
        this.aUrl = source.readString();
        this.isMonet = source.readInt();
    }

    public ResoureResInfo() {
    }

    protected ResoureResInfo(Parcel in) {
        this.rid = in.readLong();
        this.rName = in.readString();
        this.rType = in.readInt();
        this.rCode = in.readInt();
        this.rVersion = in.readInt();
        this.aUrl = in.readString();
        this.isMonet = in.readInt();
    }

    public static final Parcelable.Creator<ResoureResInfo> CREATOR = new Parcelable.Creator<ResoureResInfo>() {
        @Override
        public ResoureResInfo createFromParcel(Parcel source) {
            return new ResoureResInfo(source);
        }

        @Override
        public ResoureResInfo[] newArray(int size) {
            return new ResoureResInfo[size];
        }
    };
}

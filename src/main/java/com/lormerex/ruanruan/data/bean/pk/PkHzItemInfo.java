/*
 * Parcelable leaf holding two ints, cs and hs, and a float sl. It is nested three times inside
 * PkHzInfo. Fields are written and read in declaration order.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

public class PkHzItemInfo implements Parcelable {
    public int           cs;
    public int           hs;
    public float         sl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cs);
        dest.writeInt(this.hs);
        // sl goes through writeFloat, so the read side must use readFloat. readInt at this point
        // would reinterpret the same four bytes as an integer.
        dest.writeFloat(this.sl);
    }

    public PkHzItemInfo() {
    }

    protected PkHzItemInfo(Parcel in) {
        this.cs = in.readInt();
        this.hs = in.readInt();
        this.sl = in.readFloat();
    }

    public static final Creator<PkHzItemInfo> CREATOR = new Creator<PkHzItemInfo>() {
        @Override
        public PkHzItemInfo createFromParcel(Parcel source) {
            return new PkHzItemInfo(source);
        }

        @Override
        public PkHzItemInfo[] newArray(int size) {
            return new PkHzItemInfo[size];
        }
    };
}

/*
 * Holds a level number lv with two float bounds, expMin and expMax. They are set either through
 * the three-argument constructor or rebuilt from a Parcel. They are written and read as int,
 * float, float, in that order.
 */
package com.lormerex.ruanruan.data.bean.level;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelInfo implements Parcelable {
    public int lv;
    public float expMin;
    public float expMax;

    /**
     * Stores the three values unchanged, with no relation imposed between expMin and expMax.
     */
    public LevelInfo(int lv, float expMin, float expMax) {
        this.lv = lv;
        this.expMin = expMin;
        this.expMax = expMax;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lv);
        // The bounds are written as floats and read with readFloat, so each value comes back bit
        // for bit as it was written.
        dest.writeFloat(this.expMin);
        dest.writeFloat(this.expMax);
    }

    public LevelInfo() {
    }

    protected LevelInfo(Parcel in) {
        this.lv = in.readInt();
        this.expMin = in.readFloat();
        this.expMax = in.readFloat();
    }

    public static final Creator<LevelInfo> CREATOR = new Creator<LevelInfo>() {
        @Override
        public LevelInfo createFromParcel(Parcel source) {
            return new LevelInfo(source);
        }

        @Override
        public LevelInfo[] newArray(int size) {
            return new LevelInfo[size];
        }
    };
}

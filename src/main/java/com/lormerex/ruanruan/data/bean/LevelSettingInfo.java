/*
 * Holds nine integer level settings and parcels them as nine ints in declaration order.
 */
package com.lormerex.ruanruan.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelSettingInfo implements Parcelable {
    public int gzxz;
    public int pxkq;
    public int jcts;
    public int sjtz;
    public int djlw;
    public int mzgl;
    public int jctsgb;
    public int dztxbk;
    public int dzzj;

    public LevelSettingInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is one int in the parcel. Adding a field means putting it at the same position
     * here and in the constructor, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gzxz);
        dest.writeInt(this.pxkq);
        dest.writeInt(this.jcts);
        dest.writeInt(this.sjtz);
        dest.writeInt(this.djlw);
        dest.writeInt(this.mzgl);
        dest.writeInt(this.jctsgb);
        dest.writeInt(this.dztxbk);
        dest.writeInt(this.dzzj);
    }

    /**
     * Reads the nine ints in exactly the order writeToParcel wrote them, from gzxz through dzzj.
     */
    protected LevelSettingInfo(Parcel in) {
        this.gzxz = in.readInt();
        this.pxkq = in.readInt();
        this.jcts = in.readInt();
        this.sjtz = in.readInt();
        this.djlw = in.readInt();
        this.mzgl = in.readInt();
        this.jctsgb = in.readInt();
        this.dztxbk = in.readInt();
        this.dzzj = in.readInt();
    }

    public static final Parcelable.Creator<LevelSettingInfo> CREATOR = new Parcelable.Creator<LevelSettingInfo>() {
        @Override
        public LevelSettingInfo createFromParcel(Parcel source) {
            return new LevelSettingInfo(source);
        }

        @Override
        public LevelSettingInfo[] newArray(int size) {
            return new LevelSettingInfo[size];
        }
    };
}

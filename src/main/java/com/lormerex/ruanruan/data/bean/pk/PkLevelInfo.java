/*
 * Parcelable description of one pk level, holding lv, name, pic, the int fields pMin, pMax and
 * point, and the next-level fields nLv, nName and nPic. PKIntroductionInfo carries these in its
 * lvList. writeToParcel and the protected constructor both follow declaration order.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

public class PkLevelInfo implements Parcelable {
    public int     lv;
    public String  name;
    public String  pic;
    public int     pMin;
    public int     pMax;
    public int     point;
    public int     nLv; // 下一等级
    public String  nName;
    public String  nPic;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings and six ints are interleaved here. A read of the wrong type at any step
        // shifts every later field, so the constructor must keep this exact sequence.
        dest.writeInt(this.lv);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeInt(this.pMin);
        dest.writeInt(this.pMax);
        dest.writeInt(this.point);
        dest.writeInt(this.nLv);
        dest.writeString(this.nName);
        dest.writeString(this.nPic);
    }

    public PkLevelInfo() {
    }

    /**
     * Reads mirror the writes: int, two strings, four ints, then two strings.
     */
    protected PkLevelInfo(Parcel in) {
        this.lv = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        this.pMin = in.readInt();
        this.pMax = in.readInt();
        this.point = in.readInt();
        this.nLv = in.readInt();
        this.nName = in.readString();
        this.nPic = in.readString();
    }

    /**
     * PKIntroductionInfo passes this CREATOR to createTypedArrayList to rebuild each element of
     * its level list.
     */
    public static final Creator<PkLevelInfo> CREATOR = new Creator<PkLevelInfo>() {
        @Override
        public PkLevelInfo createFromParcel(Parcel source) {
            return new PkLevelInfo(source);
        }

        @Override
        public PkLevelInfo[] newArray(int size) {
            return new PkLevelInfo[size];
        }
    };
}

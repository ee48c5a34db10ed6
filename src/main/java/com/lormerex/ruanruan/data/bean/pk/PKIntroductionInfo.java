/*
 * Parcelable bundle of a desc string and seven typed lists: one of PkLevelInfo, four of
 * PkPointPloyInfo and two of PkPrizeInfo. writeToParcel writes each list with writeTypedList. The
 * Parcel constructor reads them back in the same order with createTypedArrayList, using each
 * element type's CREATOR. Because several lists share an element type, only their position in the
 * stream tells them apart. Reordering either method alone would put one list's contents into
 * another.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PKIntroductionInfo implements Parcelable {
    public String                    desc;
    public List<PkLevelInfo>         lvList;
    public List<PkPointPloyInfo>     sfList;
    public List<PkPointPloyInfo>     lsList;
    public List<PkPointPloyInfo>     zjlsList;
    public List<PkPointPloyInfo>     drljList;
    public List<PkPrizeInfo>         zbjlList;
    public List<PkPrizeInfo>         yhjlList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        // Each writeTypedList call writes a list's items without their class names, so the reader
        // must know the element type at each position.
        dest.writeTypedList(this.lvList);
        dest.writeTypedList(this.sfList);
        dest.writeTypedList(this.lsList);
        dest.writeTypedList(this.zjlsList);
        dest.writeTypedList(this.drljList);
        dest.writeTypedList(this.zbjlList);
        dest.writeTypedList(this.yhjlList);
    }

    public PKIntroductionInfo() {
    }

    protected PKIntroductionInfo(Parcel in) {
        this.desc = in.readString();
        // Each CREATOR here must match the element type written at the same position. For example,
        // swapping the PkPointPloyInfo and PkPrizeInfo creators would make the prize entries be
        // parsed as point entries.
        this.lvList = in.createTypedArrayList(PkLevelInfo.CREATOR);
        this.sfList = in.createTypedArrayList(PkPointPloyInfo.CREATOR);
        this.lsList = in.createTypedArrayList(PkPointPloyInfo.CREATOR);
        this.zjlsList = in.createTypedArrayList(PkPointPloyInfo.CREATOR);
        this.drljList = in.createTypedArrayList(PkPointPloyInfo.CREATOR);
        this.zbjlList = in.createTypedArrayList(PkPrizeInfo.CREATOR);
        this.yhjlList = in.createTypedArrayList(PkPrizeInfo.CREATOR);
    }

    /**
     * Android reconstructs the object through this public static CREATOR field; createFromParcel
     * delegates to the protected constructor, and newArray returns an array of empty slots.
     */
    public static final Creator<PKIntroductionInfo> CREATOR = new Creator<PKIntroductionInfo>() {
        @Override
        public PKIntroductionInfo createFromParcel(Parcel source) {
            return new PKIntroductionInfo(source);
        }

        @Override
        public PKIntroductionInfo[] newArray(int size) {
            return new PKIntroductionInfo[size];
        }
    };
}

/*
 * Top-level mh data: the senior and normal MhInfo blocks, the usable multipliers, the charge rules
 * text and the ldl product list, all parcelled in one fixed order that the constructor reads back
 * step for step.
 */
package com.lormerex.ruanruan.data.bean.mh;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MhDataInfo implements Parcelable {

    public MhInfo gjmh;                     // 高级魔幻
    public MhInfo ptmh;                     // 普通魔幻
    public List<Integer> mhcs;              // 可以使用的魔幻的倍数
    public String bjzDesc;                  // 蓄力值规则
    public List<MhLdlPloyInfo> ldlPloys;    // 流动力产品数据列表

    public MhDataInfo() {
    }

    protected MhDataInfo(Parcel in) {
        gjmh = in.readParcelable(MhInfo.class.getClassLoader());
        ptmh = in.readParcelable(MhInfo.class.getClassLoader());
        // readList appends into the list it is given, so a fresh ArrayList is created first; a
        // null list written by writeList comes back empty, not null.
        mhcs = new ArrayList<>();
        in.readList(mhcs, Integer.class.getClassLoader());
        bjzDesc = in.readString();
        // createTypedArrayList returns null when a null list was written, unlike mhcs above, so
        // ldlPloys can be null after unparcelling.
        ldlPloys = in.createTypedArrayList(MhLdlPloyInfo.CREATOR);
    }

    public static final Creator<MhDataInfo> CREATOR = new Creator<MhDataInfo>() {
        @Override
        public MhDataInfo createFromParcel(Parcel in) {
            return new MhDataInfo(in);
        }

        @Override
        public MhDataInfo[] newArray(int size) {
            return new MhDataInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(gjmh, flags);
        dest.writeParcelable(ptmh, flags);
        dest.writeList(mhcs);
        dest.writeString(bjzDesc);
        dest.writeTypedList(ldlPloys);
    }
}

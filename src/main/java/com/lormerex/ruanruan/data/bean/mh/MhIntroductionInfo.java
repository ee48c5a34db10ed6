/*
 * Rules screen data: the gameplay and charge rule texts plus the prize lists of the normal and
 * senior tiers, parcelled in field order.
 */
package com.lormerex.ruanruan.data.bean.mh;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MhIntroductionInfo implements Parcelable {

    public String wfDesc;                   // 玩法规则
    public String bjDesc;                   // 蓄力规则
    public List<MhPrizeInfo> ptmhList;      // 普通魔幻的礼物列表
    public List<MhPrizeInfo> gjmhList;      // 高级魔幻的礼物列表

    public MhIntroductionInfo() {
    }

    protected MhIntroductionInfo(Parcel in) {
        wfDesc = in.readString();
        bjDesc = in.readString();
        // Both lists share the MhPrizeInfo layout, so only their order tells them apart; ptmhList
        // must be read first because it is written first.
        ptmhList = in.createTypedArrayList(MhPrizeInfo.CREATOR);
        gjmhList = in.createTypedArrayList(MhPrizeInfo.CREATOR);
    }

    public static final Creator<MhIntroductionInfo> CREATOR = new Creator<MhIntroductionInfo>() {
        @Override
        public MhIntroductionInfo createFromParcel(Parcel in) {
            return new MhIntroductionInfo(in);
        }

        @Override
        public MhIntroductionInfo[] newArray(int size) {
            return new MhIntroductionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wfDesc);
        dest.writeString(bjDesc);
        dest.writeTypedList(ptmhList);
        dest.writeTypedList(gjmhList);
    }
}

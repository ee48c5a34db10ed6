/*
 * Holds a backpack as two DaoJuInfo lists, props then gift cards, sharing one element type. As a
 * Parcelable, the lists are written and read strictly in that order. Nothing marks which list is
 * which in the parcel, so swapping the order in only one method would silently exchange the two
 * lists.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BackpackInfo implements Parcelable {
    public List<DaoJuInfo> daoJu; // 道具
    public List<DaoJuInfo> giftCard; // 礼物卡

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // daoJu must be written first and giftCard second, matching both readers below.
        dest.writeTypedList(this.daoJu);
        dest.writeTypedList(this.giftCard);
    }

    /**
     * Rebuilds both lists into this existing instance; an empty list written comes back empty, and
     * a null list comes back null.
     */
    public void readFromParcel(Parcel source) {
        this.daoJu = source.createTypedArrayList(DaoJuInfo.CREATOR);
        this.giftCard = source.createTypedArrayList(DaoJuInfo.CREATOR);
    }

    public BackpackInfo() {
    }

    protected BackpackInfo(Parcel in) {
        // Order must match writeToParcel; both lists use DaoJuInfo.CREATOR so each element's
        // djType is consumed.
        this.daoJu = in.createTypedArrayList(DaoJuInfo.CREATOR);
        this.giftCard = in.createTypedArrayList(DaoJuInfo.CREATOR);
    }

    public static final Parcelable.Creator<BackpackInfo> CREATOR = new Parcelable.Creator<BackpackInfo>() {
        @Override
        public BackpackInfo createFromParcel(Parcel source) {
            return new BackpackInfo(source);
        }

        @Override
        public BackpackInfo[] newArray(int size) {
            return new BackpackInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}

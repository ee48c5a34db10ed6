/*
 * Holds two LiveListItemInfo lists, hxList and tjList, and passes them through a Parcel. It has
 * the same layout as GzResInfo under different field names. Each list is written as a typed list
 * and rebuilt with LiveListItemInfo.CREATOR, hxList first.
 */
package com.lormerex.ruanruan.data.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchInitDataResInfo implements Parcelable {
    public List<LiveListItemInfo> hxList;
    public List<LiveListItemInfo> tjList;

    public SearchInitDataResInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.hxList);
        dest.writeTypedList(this.tjList);
    }

    protected SearchInitDataResInfo(Parcel in) {
        // An empty list comes back as an empty ArrayList and a null list comes back as null,
        // because the written length tells the two apart.
        this.hxList = in.createTypedArrayList(LiveListItemInfo.CREATOR);
        this.tjList = in.createTypedArrayList(LiveListItemInfo.CREATOR);
    }

    public static final Creator<SearchInitDataResInfo> CREATOR = new Creator<SearchInitDataResInfo>() {
        @Override
        public SearchInitDataResInfo createFromParcel(Parcel source) {
            return new SearchInitDataResInfo(source);
        }

        @Override
        public SearchInitDataResInfo[] newArray(int size) {
            return new SearchInitDataResInfo[size];
        }
    };
}

/*
 * Holds two lists of LiveListItemInfo, gzList and tjList, and carries them across an Android
 * Parcel. writeToParcel writes gzList and then tjList, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Swapping either side would put each list into the
 * other field.
 */
package com.lormerex.ruanruan.data.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GzResInfo implements Parcelable {
    public List<LiveListItemInfo> gzList;
    public List<LiveListItemInfo> tjList;

    public GzResInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.gzList);
        dest.writeTypedList(this.tjList);
    }

    protected GzResInfo(Parcel in) {
        // A list written as null reads back as null, because writeTypedList marks a null list with
        // a length of -1.
        this.gzList = in.createTypedArrayList(LiveListItemInfo.CREATOR);
        this.tjList = in.createTypedArrayList(LiveListItemInfo.CREATOR);
    }

    public static final Creator<GzResInfo> CREATOR = new Creator<GzResInfo>() {
        @Override
        public GzResInfo createFromParcel(Parcel source) {
            return new GzResInfo(source);
        }

        @Override
        public GzResInfo[] newArray(int size) {
            return new GzResInfo[size];
        }
    };
}

/*
 * A page of LiveListItemInfo entries, held in the list and page fields inherited from
 * ListPageResInfo, plus two more lists: tjList and adList of AdInfo. The four-argument constructor
 * passes list and pageInfo to the superclass and stores the other two lists directly. The parcel
 * layout is list, page, tjList, adList.
 */
package com.lormerex.ruanruan.data.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.base.PageInfo;

import java.util.List;

public class LiveListResInfo extends ListPageResInfo<LiveListItemInfo> implements Parcelable {
    public List<LiveListItemInfo> tjList;

    public List<AdInfo> adList;

    public LiveListResInfo() {
    }

    public LiveListResInfo(List<LiveListItemInfo> list, PageInfo pageInfo, List<LiveListItemInfo> tjList, List<AdInfo> adList) {
        super(list, pageInfo);
        this.tjList = tjList;
        this.adList = adList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these in this same order.
        dest.writeTypedList(this.list);
        // page is written as a nested Parcelable with its class name, so a null page reads back as
        // null without breaking the fields after it.
        dest.writeParcelable(this.page, flags);
        dest.writeTypedList(this.tjList);
        dest.writeTypedList(this.adList);
    }

    protected LiveListResInfo(Parcel in) {
        // Fills the inherited list and page fields by direct assignment, not through the
        // superclass's two-argument constructor.
        this.list = in.createTypedArrayList(LiveListItemInfo.CREATOR);
        this.page = in.readParcelable(PageInfo.class.getClassLoader());
        this.tjList = in.createTypedArrayList(LiveListItemInfo.CREATOR);
        // AdInfo.CREATOR rebuilds each ad element, so the layout of each element is whatever
        // AdInfo itself writes and reads.
        this.adList = in.createTypedArrayList(AdInfo.CREATOR);
    }

    public static final Creator<LiveListResInfo> CREATOR = new Creator<LiveListResInfo>() {
        @Override
        public LiveListResInfo createFromParcel(Parcel source) {
            return new LiveListResInfo(source);
        }

        @Override
        public LiveListResInfo[] newArray(int size) {
            return new LiveListResInfo[size];
        }
    };
}

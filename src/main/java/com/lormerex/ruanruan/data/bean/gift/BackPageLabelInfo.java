/*
 * Groups prop items under a label: a long glid, a display name and a list of DaoJuInfo. As a
 * Parcelable, its list is written element by element and rebuilt through DaoJuInfo.CREATOR, so
 * each element carries its parent's fields and also djType. The write method and both read paths
 * must keep the same three-step order.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BackPageLabelInfo implements Parcelable {

    public long glid;
    public String name;
    public List<DaoJuInfo> list;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.glid);
        dest.writeString(this.name);
        // Each element uses its own writeToParcel, and a null list is written as a null marker.
        dest.writeTypedList(this.list);
    }

    /**
     * Refills this existing instance, mirroring the constructor, so both have to change together.
     */
    public void readFromParcel(Parcel source) {
        this.glid = source.readLong();
        this.name = source.readString();
        // DaoJuInfo.CREATOR is needed here, not the parent's, so the djType each element wrote is
        // read back.
        this.list = source.createTypedArrayList(DaoJuInfo.CREATOR);
    }

    public BackPageLabelInfo() {
    }

    protected BackPageLabelInfo(Parcel in) {
        this.glid = in.readLong();
        this.name = in.readString();
        this.list = in.createTypedArrayList(DaoJuInfo.CREATOR);
    }

    public static final Parcelable.Creator<BackPageLabelInfo> CREATOR = new Parcelable.Creator<BackPageLabelInfo>() {
        @Override
        public BackPageLabelInfo createFromParcel(Parcel source) {
            return new BackPageLabelInfo(source);
        }

        @Override
        public BackPageLabelInfo[] newArray(int size) {
            return new BackPageLabelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Groups gifts under a label: a long glid, a name and a list of GiftShowInfo. As a Parcelable, the
 * write method and both readers handle glid, name and the list in the same order. Elements are
 * rebuilt through GiftShowInfo.CREATOR, so they come back as GiftShowInfo objects.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GiftLabelInfo implements Parcelable {

    public long glid;
    public String name;
    public List<GiftShowInfo> list;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes glid, name, then each element through its own writeToParcel; the readers must
        // follow the same order.
        dest.writeLong(this.glid);
        dest.writeString(this.name);
        dest.writeTypedList(this.list);
    }

    /**
     * Refills this instance in place, mirroring the constructor, so the two must change together.
     */
    public void readFromParcel(Parcel source) {
        this.glid = source.readLong();
        this.name = source.readString();
        this.list = source.createTypedArrayList(GiftShowInfo.CREATOR);
    }

    public GiftLabelInfo() {
    }

    protected GiftLabelInfo(Parcel in) {
        this.glid = in.readLong();
        this.name = in.readString();
        // createTypedArrayList returns null when a null list was written, and otherwise a new list
        // of the same length.
        this.list = in.createTypedArrayList(GiftShowInfo.CREATOR);
    }

    public static final Parcelable.Creator<GiftLabelInfo> CREATOR = new Parcelable.Creator<GiftLabelInfo>() {
        @Override
        public GiftLabelInfo createFromParcel(Parcel source) {
            return new GiftLabelInfo(source);
        }

        @Override
        public GiftLabelInfo[] newArray(int size) {
            return new GiftLabelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

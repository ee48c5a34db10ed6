/*
 * Parcelable holding a version int and two typed lists, and the base that ResourceUserInfo
 * extends. Each list is written with writeTypedList and rebuilt through its element type's
 * CREATOR, in the order ver, lv, widget.
 */
package com.lormerex.ruanruan.data.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResourceAnchorInfo implements Parcelable {

    public int ver;
    public List<ResourceUserLevelInfo> lv;
    public List<ResourceUserWidgetInfo> widget;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ver);
        // writeTypedList writes a null list as a marker that createTypedArrayList turns back into
        // null, so an absent list stays absent after the round trip.
        dest.writeTypedList(this.lv);
        dest.writeTypedList(this.widget);
    }

    public void readFromParcel(Parcel source) {
        this.ver = source.readInt();
        this.lv = source.createTypedArrayList(ResourceUserLevelInfo.CREATOR);
        this.widget = source.createTypedArrayList(ResourceUserWidgetInfo.CREATOR);
    }

    public ResourceAnchorInfo() {
    }

    protected ResourceAnchorInfo(Parcel in) {
        this.ver = in.readInt();
        this.lv = in.createTypedArrayList(ResourceUserLevelInfo.CREATOR);
        this.widget = in.createTypedArrayList(ResourceUserWidgetInfo.CREATOR);
    }
}

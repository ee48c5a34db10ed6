/*
 * Extends ResourceAnchorInfo with a second widget list, enter, and a nameColor list, both appended
 * after the parent's fields in the Parcel. Every write, read and constructor path runs the parent
 * step first, so the layout is ver, lv, widget, enter, nameColor.
 */
package com.lormerex.ruanruan.data.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResourceUserInfo extends ResourceAnchorInfo {

    public List<ResourceUserWidgetInfo> enter;
    public List<ResourceColorInfo> nameColor;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.enter);
        dest.writeTypedList(this.nameColor);
    }

    @Override
    public void readFromParcel(Parcel source) {
        // The parent read must come first. Reading enter before it would consume bytes that belong
        // to ver and the parent lists.
        super.readFromParcel(source);
        this.enter = source.createTypedArrayList(ResourceUserWidgetInfo.CREATOR);
        this.nameColor = source.createTypedArrayList(ResourceColorInfo.CREATOR);
    }

    public ResourceUserInfo() {
    }

    protected ResourceUserInfo(Parcel in) {
        super(in);
        this.enter = in.createTypedArrayList(ResourceUserWidgetInfo.CREATOR);
        this.nameColor = in.createTypedArrayList(ResourceColorInfo.CREATOR);
    }

    public static final Parcelable.Creator<ResourceUserInfo> CREATOR = new Parcelable.Creator<ResourceUserInfo>() {
        @Override
        public ResourceUserInfo createFromParcel(Parcel source) {
            return new ResourceUserInfo(source);
        }

        @Override
        public ResourceUserInfo[] newArray(int size) {
            return new ResourceUserInfo[size];
        }
    };
}

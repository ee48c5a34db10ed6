/*
 * Parcelable entry of begin and end ints plus a file String. It is the element type of both the
 * widget list in ResourceAnchorInfo and the enter list in ResourceUserInfo. The Parcel layout is
 * begin, end, file, the same as ResourceUserLevelInfo, but the class is a separate type with its
 * own CREATOR.
 */
package com.lormerex.ruanruan.data.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceUserWidgetInfo implements Parcelable {

    public int begin;
    public int end;
    public String file;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.begin);
        dest.writeInt(this.end);
        dest.writeString(this.file);
    }

    /**
     * Mirrors writeToParcel field for field, so an instance can be refilled in place.
     */
    public void readFromParcel(Parcel source) {
        this.begin = source.readInt();
        this.end = source.readInt();
        this.file = source.readString();
    }

    public ResourceUserWidgetInfo() {
    }

    protected ResourceUserWidgetInfo(Parcel in) {
        this.begin = in.readInt();
        this.end = in.readInt();
        this.file = in.readString();
    }

    public static final Parcelable.Creator<ResourceUserWidgetInfo> CREATOR = new Parcelable.Creator<ResourceUserWidgetInfo>() {
        @Override
        public ResourceUserWidgetInfo createFromParcel(Parcel source) {
            return new ResourceUserWidgetInfo(source);
        }

        @Override
        public ResourceUserWidgetInfo[] newArray(int size) {
            return new ResourceUserWidgetInfo[size];
        }
    };
}

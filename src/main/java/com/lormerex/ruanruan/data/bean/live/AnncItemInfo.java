/*
 * Carries one announcement-style record across Android Parcels: writeToParcel flattens the five
 * fields in a fixed order, and the Parcel constructor (reached through CREATOR) or readFromParcel
 * reads them back in that same order.
 */
package com.lormerex.ruanruan.data.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

public class AnncItemInfo implements Parcelable {
    public Integer anncid;
    public String title; //公告标题
    public String content; //公告内容
    public int sType; //公告类型
    public int cycleSec;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the boxed Integer, so a null anncid survives the round trip; a plain
        // writeInt could not encode null.
        dest.writeValue(this.anncid);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.sType);
        dest.writeInt(this.cycleSec);
    }

    /**
     * Mirrors the Parcel constructor step for step; any field added to writeToParcel must be read
     * here and there in the same position.
     */
    public void readFromParcel(Parcel source) {
        this.anncid = (Integer) source.readValue(Integer.class.getClassLoader());
        this.title = source.readString();
        this.content = source.readString();
        this.sType = source.readInt();
        this.cycleSec = source.readInt();
    }

    public AnncItemInfo() {
    }

    protected AnncItemInfo(Parcel in) {
        this.anncid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.sType = in.readInt();
        this.cycleSec = in.readInt();
    }

    public static final Creator<AnncItemInfo> CREATOR = new Creator<AnncItemInfo>() {
        @Override
        public AnncItemInfo createFromParcel(Parcel source) {
            return new AnncItemInfo(source);
        }

        @Override
        public AnncItemInfo[] newArray(int size) {
            return new AnncItemInfo[size];
        }
    };
}

/*
 * Package-private holder for five integer live level settings, parcelled as ints in declaration
 * order and nested inside InitDataResInfo.
 */
package com.lormerex.ruanruan.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

class LiveLevelSettingInfo implements Parcelable {
    public int djbs;
    public int gxmp;
    public int ycgxzb;
    public int dzfm;
    public int dzlh;

    public LiveLevelSettingInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format: djbs, gxmp, ycgxzb, dzfm, dzlh. The Parcel constructor must
     * read the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.djbs);
        dest.writeInt(this.gxmp);
        dest.writeInt(this.ycgxzb);
        dest.writeInt(this.dzfm);
        dest.writeInt(this.dzlh);
    }

    protected LiveLevelSettingInfo(Parcel in) {
        this.djbs = in.readInt();
        this.gxmp = in.readInt();
        this.ycgxzb = in.readInt();
        this.dzfm = in.readInt();
        this.dzlh = in.readInt();
    }

    public static final Parcelable.Creator<LiveLevelSettingInfo> CREATOR = new Parcelable.Creator<LiveLevelSettingInfo>() {
        @Override
        public LiveLevelSettingInfo createFromParcel(Parcel source) {
            return new LiveLevelSettingInfo(source);
        }

        @Override
        public LiveLevelSettingInfo[] newArray(int size) {
            return new LiveLevelSettingInfo[size];
        }
    };
}

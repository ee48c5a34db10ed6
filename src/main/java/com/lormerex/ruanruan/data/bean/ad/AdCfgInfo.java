/*
 * Small ad config record made of an id, a long time value and a showType code. It crosses Parcels
 * in that order in writeToParcel, readFromParcel and the Parcel constructor.
 */
package com.lormerex.ruanruan.data.bean.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdCfgInfo implements Parcelable {

    public String id;
    public long time;
    /**
     * Raw int code. AdShowType.mapIntToValue can turn it into an enum constant, giving ALWAYS for
     * any code other than 1 or 2.
     */
    public int showType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.time);
        dest.writeInt(this.showType);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.time = source.readLong();
        this.showType = source.readInt();
    }

    public AdCfgInfo() {
    }

    protected AdCfgInfo(Parcel in) {
        this.id = in.readString();
        this.time = in.readLong();
        this.showType = in.readInt();
    }

    public static final Creator<AdCfgInfo> CREATOR = new Creator<AdCfgInfo>() {
        @Override
        public AdCfgInfo createFromParcel(Parcel source) {
            return new AdCfgInfo(source);
        }

        @Override
        public AdCfgInfo[] newArray(int size) {
            return new AdCfgInfo[size];
        }
    };
}

/*
 * Parcelable holder for one coordinate and its resolved country, province and city, which
 * LocalManager fills, saves to shared preferences and publishes to DataCache.
 */
package com.lormerex.ruanruan.data.manager.local;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalInfo implements Parcelable {

    public double lat;
    public double lng;
    public String country;
    public String province;
    public String city;

    public static final Creator<LocalInfo> CREATOR = new Creator<LocalInfo>() {
        @Override
        public LocalInfo createFromParcel(Parcel in) {
            return new LocalInfo(in);
        }

        @Override
        public LocalInfo[] newArray(int size) {
            return new LocalInfo[size];
        }
    };

    /**
     * Field order here must match the read order in the Parcel constructor, or values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
    }

    public LocalInfo() {
    }

    protected LocalInfo(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        country = in.readString();
        province = in.readString();
        city = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Carries app update details: title, version number and name, download address, update type and
 * text. It moves them between Android components as a Parcelable, writing and reading its six
 * fields in one fixed order.
 */
package com.lormerex.ruanruan.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {
    public String title;
    public int version;
    public String versionName;
    public String appUrl;
    public int updateType;
    public String updateContent;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, because a Parcel stores no field
     * names and a mismatch silently shifts values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(version);
        dest.writeString(versionName);
        dest.writeString(appUrl);
        dest.writeInt(updateType);
        dest.writeString(updateContent);
    }

    public AppInfo() {
    }

    protected AppInfo(Parcel in) {
        title = in.readString();
        version = in.readInt();
        versionName = in.readString();
        appUrl = in.readString();
        updateType = in.readInt();
        updateContent = in.readString();
    }

    /**
     * Android calls this to rebuild instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}

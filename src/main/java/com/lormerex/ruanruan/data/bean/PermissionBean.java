/*
 * Describes one permission entry: its manifest string, name, intro text and whether it is held. It
 * parcels the three strings and then the flag as a single byte.
 */
package com.lormerex.ruanruan.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissionBean implements Parcelable {
    public String manifestStr;
    public String name;
    public String intro;
    public boolean hasPermission;

    public PermissionBean() {
    }

    protected PermissionBean(Parcel in) {
        this.manifestStr = in.readString();
        this.name = in.readString();
        this.intro = in.readString();
        // The flag travels as a byte: writeToParcel stores 1 or 0, and any nonzero byte reads back
        // as true.
        this.hasPermission = in.readByte() != 0;
    }

    public static final Creator<PermissionBean> CREATOR = new Creator<PermissionBean>() {
        @Override
        public PermissionBean createFromParcel(Parcel source) {
            return new PermissionBean(source);
        }

        @Override
        public PermissionBean[] newArray(int size) {
            return new PermissionBean[size];
        }
    };

    /**
     * Writes in the constructor's read order: three strings, then the flag byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.manifestStr);
        dest.writeString(this.name);
        dest.writeString(this.intro);
        dest.writeByte(this.hasPermission ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

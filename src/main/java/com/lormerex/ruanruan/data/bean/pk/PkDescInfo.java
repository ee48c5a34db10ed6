/*
 * Parcelable wrapper around a single desc string. writeToParcel writes it, and CREATOR reads it
 * back through the protected Parcel constructor.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

public class PkDescInfo implements Parcelable {
    public String                         desc; // pk说明

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
    }

    public PkDescInfo() {
    }

    protected PkDescInfo(Parcel in) {
        // This read must stay in step with the single writeString above; if a field is added, it
        // has to be appended at the same point in both methods.
        this.desc = in.readString();
    }

    public static final Creator<PkDescInfo> CREATOR = new Creator<PkDescInfo>() {
        @Override
        public PkDescInfo createFromParcel(Parcel source) {
            return new PkDescInfo(source);
        }

        @Override
        public PkDescInfo[] newArray(int size) {
            return new PkDescInfo[size];
        }
    };
}

/*
 * Groups three PkHzItemInfo values, jr, bz and sz, into one Parcelable. writeToParcel writes each
 * nested object with writeParcelable. The protected constructor reads them back in the same order,
 * using PkHzItemInfo's class loader.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

public class PkHzInfo implements Parcelable {
    public PkHzItemInfo                       jr;
    public PkHzItemInfo                       bz;
    public PkHzItemInfo                       sz;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three writes share the same flags, and the order jr, bz, sz is the only thing that
        // tells the reader which slot each nested item belongs to.
        dest.writeParcelable(this.jr, flags);
        dest.writeParcelable(this.bz, flags);
        dest.writeParcelable(this.sz, flags);
    }

    public PkHzInfo() {
    }

    protected PkHzInfo(Parcel in) {
        // All three slots are read with the PkHzItemInfo class loader, because writeParcelable
        // recorded the item's class name, which must be resolved here.
        this.jr = in.readParcelable(PkHzItemInfo.class.getClassLoader());
        this.bz = in.readParcelable(PkHzItemInfo.class.getClassLoader());
        this.sz = in.readParcelable(PkHzItemInfo.class.getClassLoader());
    }

    public static final Creator<PkHzInfo> CREATOR = new Creator<PkHzInfo>() {
        @Override
        public PkHzInfo createFromParcel(Parcel source) {
            return new PkHzInfo(source);
        }

        @Override
        public PkHzInfo[] newArray(int size) {
            return new PkHzInfo[size];
        }
    };
}

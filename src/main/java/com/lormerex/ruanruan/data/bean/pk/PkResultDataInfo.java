/*
 * Bundles two PkResultInfo values, wf and df, with an int isOver for passing as a Parcelable. Each
 * nested result is handled by PkResultInfo's own writeToParcel and CREATOR, so this parcel holds
 * the two nested records followed by the int.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

public class PkResultDataInfo implements Parcelable {

    public PkResultInfo wf;
    public PkResultInfo df;
    public int isOver;

    public PkResultDataInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the data and accepts null, so wf or df
        // may be absent and is then read back as null.
        dest.writeParcelable(this.wf, flags);
        dest.writeParcelable(this.df, flags);
        dest.writeInt(this.isOver);
    }

    protected PkResultDataInfo(Parcel in) {
        // The class loader lets readParcelable locate PkResultInfo.CREATOR, and wf must be read
        // before df to match the write order.
        this.wf = in.readParcelable(PkResultInfo.class.getClassLoader());
        this.df = in.readParcelable(PkResultInfo.class.getClassLoader());
        this.isOver = in.readInt();
    }

    public static final Creator<PkResultDataInfo> CREATOR = new Creator<PkResultDataInfo>() {
        @Override
        public PkResultDataInfo createFromParcel(Parcel source) {
            return new PkResultDataInfo(source);
        }

        @Override
        public PkResultDataInfo[] newArray(int size) {
            return new PkResultDataInfo[size];
        }
    };
}

/*
 * Parcelable holder of three int fields: isAct, showAct and pkxtsc. They are written and read back
 * as plain ints in declaration order through writeToParcel and the protected Parcel constructor.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

public class PkDataInfo implements Parcelable {
    public int   isAct;
    public int   showAct;
    public int   pkxtsc;

    public PkDataInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three fields are ints, so a swap in order would not fail: it would silently exchange
        // the values between fields.
        dest.writeInt(this.isAct);
        dest.writeInt(this.showAct);
        dest.writeInt(this.pkxtsc);
    }

    protected PkDataInfo(Parcel in) {
        this.isAct = in.readInt();
        this.showAct = in.readInt();
        this.pkxtsc = in.readInt();
    }

    /**
     * CREATOR is the field Android uses to rebuild this type. newArray only allocates the array
     * and leaves the elements null.
     */
    public static final Creator<PkDataInfo> CREATOR = new Creator<PkDataInfo>() {
        @Override
        public PkDataInfo createFromParcel(Parcel source) {
            return new PkDataInfo(source);
        }

        @Override
        public PkDataInfo[] newArray(int size) {
            return new PkDataInfo[size];
        }
    };
}

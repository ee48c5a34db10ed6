/*
 * Parcelable pair of int fields, status and lxsc, written and read in declaration order.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 执行 pk匹配 结果
 */
public class PkMatchInfo implements Parcelable {
    public int status;
    public int lxsc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are ints, so reversing the order in only one method would silently swap
        // status and lxsc.
        dest.writeInt(this.status);
        dest.writeInt(this.lxsc);
    }

    public PkMatchInfo() {
    }

    protected PkMatchInfo(Parcel in) {
        this.status = in.readInt();
        this.lxsc = in.readInt();
    }

    /**
     * CREATOR lets Android rebuild this type, and newArray allocates an array whose elements are
     * null.
     */
    public static final Creator<PkMatchInfo> CREATOR = new Creator<PkMatchInfo>() {
        @Override
        public PkMatchInfo createFromParcel(Parcel source) {
            return new PkMatchInfo(source);
        }

        @Override
        public PkMatchInfo[] newArray(int size) {
            return new PkMatchInfo[size];
        }
    };
}

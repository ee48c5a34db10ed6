/*
 * Simple Parcelable holding two strings, ys and msg. It is the element type of
 * PkResultInfo.msgList, which rebuilds it through CREATOR.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

public class PkResultItemInfo implements Parcelable {

    public String ys;
    public String msg;

    public PkResultItemInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString keeps null distinct from an empty string, so a missing ys or msg is read
        // back as null.
        dest.writeString(this.ys);
        dest.writeString(this.msg);
    }

    /**
     * Must read ys and then msg, the order writeToParcel used; both are strings, so a swap would
     * go unnoticed.
     */
    protected PkResultItemInfo(Parcel in) {
        this.ys = in.readString();
        this.msg = in.readString();
    }

    public static final Parcelable.Creator<PkResultItemInfo> CREATOR = new Parcelable.Creator<PkResultItemInfo>() {
        @Override
        public PkResultItemInfo createFromParcel(Parcel source) {
            return new PkResultItemInfo(source);
        }

        @Override
        public PkResultItemInfo[] newArray(int size) {
            return new PkResultItemInfo[size];
        }
    };
}

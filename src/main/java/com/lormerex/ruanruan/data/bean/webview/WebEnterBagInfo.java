/*
 * Parcelable carrying one boolean flag, enterBag. It is rebuilt through CREATOR from a single
 * byte.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 是否需要进入背包 OUT
 * <p>
 */
public class WebEnterBagInfo implements Parcelable {
    public boolean enterBag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel here stores the boolean as one byte, 1 or 0. The constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.enterBag ? (byte) 1 : (byte) 0);
    }

    public WebEnterBagInfo() {
    }

    protected WebEnterBagInfo(Parcel in) {
        this.enterBag = in.readByte() != 0;
    }

    public static final Parcelable.Creator<WebEnterBagInfo> CREATOR = new Parcelable.Creator<WebEnterBagInfo>() {
        @Override
        public WebEnterBagInfo createFromParcel(Parcel source) {
            return new WebEnterBagInfo(source);
        }

        @Override
        public WebEnterBagInfo[] newArray(int size) {
            return new WebEnterBagInfo[size];
        }
    };
}

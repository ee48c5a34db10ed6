/*
 * Parcelable of two ints, pi and ps. They are written in that order and read back the same way
 * through CREATOR.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class WebPageInfo implements Parcelable {
    public int pi;
    public int ps;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are ints, so reordering writes or reads would swap pi and ps without any
        // error.
        dest.writeInt(this.pi);
        dest.writeInt(this.ps);
    }

    public WebPageInfo() {
    }

    protected WebPageInfo(Parcel in) {
        this.pi = in.readInt();
        this.ps = in.readInt();
    }

    public static final Parcelable.Creator<WebPageInfo> CREATOR = new Parcelable.Creator<WebPageInfo>() {
        @Override
        public WebPageInfo createFromParcel(Parcel source) {
            return new WebPageInfo(source);
        }

        @Override
        public WebPageInfo[] newArray(int size) {
            return new WebPageInfo[size];
        }
    };
}

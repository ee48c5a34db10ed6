/*
 * Parcelable of four values, r, g and b as ints and a as a float. They are written in that order
 * and read back in the same order by the protected constructor through CREATOR.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class WebNavBackgroundColorInfo implements Parcelable {
    public int r;
    public int g;
    public int b;
    public float a;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.r);
        dest.writeInt(this.g);
        dest.writeInt(this.b);
        // a is written as a float, so the constructor must read it with readFloat after the three
        // readInt calls. A mismatched read type would misinterpret the stored bits.
        dest.writeFloat(this.a);
    }

    public WebNavBackgroundColorInfo() {
    }

    protected WebNavBackgroundColorInfo(Parcel in) {
        this.r = in.readInt();
        this.g = in.readInt();
        this.b = in.readInt();
        this.a = in.readFloat();
    }

    public static final Parcelable.Creator<WebNavBackgroundColorInfo> CREATOR = new Parcelable.Creator<WebNavBackgroundColorInfo>() {
        @Override
        public WebNavBackgroundColorInfo createFromParcel(Parcel source) {
            return new WebNavBackgroundColorInfo(source);
        }

        @Override
        public WebNavBackgroundColorInfo[] newArray(int size) {
            return new WebNavBackgroundColorInfo[size];
        }
    };
}

/*
 * Parcelable holding a single float, rate, rebuilt through CREATOR.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class WebRatetInfo implements Parcelable {
    public float rate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a float, so the constructor must use readFloat; readInt would reinterpret the
        // bits.
        dest.writeFloat(this.rate);
    }

    public WebRatetInfo() {
    }

    protected WebRatetInfo(Parcel in) {
        this.rate = in.readFloat();
    }

    public static final Parcelable.Creator<WebRatetInfo> CREATOR = new Parcelable.Creator<WebRatetInfo>() {
        @Override
        public WebRatetInfo createFromParcel(Parcel source) {
            return new WebRatetInfo(source);
        }

        @Override
        public WebRatetInfo[] newArray(int size) {
            return new WebRatetInfo[size];
        }
    };
}

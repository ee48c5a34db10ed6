/*
 * Carries one message string as a Parcelable; the Parcel constructor reads exactly the single
 * string that writeToParcel writes, and CREATOR rebuilds instances from a Parcel.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class WebToastInfo implements Parcelable {

    public String message;

    public WebToastInfo() {
    }

    protected WebToastInfo(Parcel in) {
        // Read order must match writeToParcel; a null message is written and read back as null.
        message = in.readString();
    }

    public static final Creator<WebToastInfo> CREATOR = new Creator<WebToastInfo>() {
        @Override
        public WebToastInfo createFromParcel(Parcel in) {
            return new WebToastInfo(in);
        }

        @Override
        public WebToastInfo[] newArray(int size) {
            return new WebToastInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }
}

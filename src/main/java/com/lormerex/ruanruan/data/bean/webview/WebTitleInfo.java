/*
 * Carries one title string as a Parcelable; the Parcel constructor reads exactly the single string
 * that writeToParcel writes, and CREATOR rebuilds instances from a Parcel on the receiving side.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class WebTitleInfo implements Parcelable {

    public String title;

    public WebTitleInfo() {
    }

    protected WebTitleInfo(Parcel in) {
        // Must read in the same order writeToParcel writes; a null title is written and read back
        // as null.
        title = in.readString();
    }

    public static final Creator<WebTitleInfo> CREATOR = new Creator<WebTitleInfo>() {
        @Override
        public WebTitleInfo createFromParcel(Parcel in) {
            return new WebTitleInfo(in);
        }

        @Override
        public WebTitleInfo[] newArray(int size) {
            return new WebTitleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }
}

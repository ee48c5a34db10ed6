/*
 * Parcelable carrying a url and a title, both strings. They are written and read in that order
 * through CREATOR.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 在app内打开url IN
 * <p>
 */
public class WebOpenURLInAppInfo implements Parcelable {
    /**网页链接*/
    public String url;
    /**网页标题*/
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are strings, so reversing the read order in the constructor would swap url
        // and title silently, with no exception.
        dest.writeString(this.url);
        dest.writeString(this.title);
    }

    public WebOpenURLInAppInfo() {
    }

    protected WebOpenURLInAppInfo(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<WebOpenURLInAppInfo> CREATOR = new Parcelable.Creator<WebOpenURLInAppInfo>() {
        @Override
        public WebOpenURLInAppInfo createFromParcel(Parcel source) {
            return new WebOpenURLInAppInfo(source);
        }

        @Override
        public WebOpenURLInAppInfo[] newArray(int size) {
            return new WebOpenURLInAppInfo[size];
        }
    };
}

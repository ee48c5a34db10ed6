/*
 * Wraps a single text string in a Parcelable. writeToParcel and the protected constructor, reached
 * through CREATOR, write and read that one string.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 复制文字 IN
 * <p>
 */
public class WebCopyTextInfo implements Parcelable {
    public String text;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing text is written as null and read back as null
        // rather than as an empty string.
        dest.writeString(this.text);
    }

    public WebCopyTextInfo() {
    }

    protected WebCopyTextInfo(Parcel in) {
        this.text = in.readString();
    }

    public static final Parcelable.Creator<WebCopyTextInfo> CREATOR = new Parcelable.Creator<WebCopyTextInfo>() {
        @Override
        public WebCopyTextInfo createFromParcel(Parcel source) {
            return new WebCopyTextInfo(source);
        }

        @Override
        public WebCopyTextInfo[] newArray(int size) {
            return new WebCopyTextInfo[size];
        }
    };
}

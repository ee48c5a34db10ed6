/*
 * Parcelable carrying a single long user id, uid. It is rebuilt through CREATOR by reading that
 * one long.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 点击个人头像
 * <p>
 */
public class WebOpenUserHomeInfo implements Parcelable {
    /**用户id*/
    public long uid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only this long; a default uid of 0 is written and restored like any
        // other value.
        dest.writeLong(this.uid);
    }

    public WebOpenUserHomeInfo() {
    }

    protected WebOpenUserHomeInfo(Parcel in) {
        this.uid = in.readLong();
    }

    public static final Parcelable.Creator<WebOpenUserHomeInfo> CREATOR = new Parcelable.Creator<WebOpenUserHomeInfo>() {
        @Override
        public WebOpenUserHomeInfo createFromParcel(Parcel source) {
            return new WebOpenUserHomeInfo(source);
        }

        @Override
        public WebOpenUserHomeInfo[] newArray(int size) {
            return new WebOpenUserHomeInfo[size];
        }
    };
}

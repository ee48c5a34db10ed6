/*
 * Parcelable carrying one bundleId string. It is written and read back as a single possibly-null
 * string through CREATOR.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 是否安装此应用
 */
public class WebIsInstallInfo implements Parcelable {
    public String bundleId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value in the parcel, so the constructor's lone readString must stay paired with
        // this write.
        dest.writeString(this.bundleId);
    }

    public WebIsInstallInfo() {
    }

    protected WebIsInstallInfo(Parcel in) {
        this.bundleId = in.readString();
    }

    public static final Parcelable.Creator<WebIsInstallInfo> CREATOR = new Parcelable.Creator<WebIsInstallInfo>() {
        @Override
        public WebIsInstallInfo createFromParcel(Parcel source) {
            return new WebIsInstallInfo(source);
        }

        @Override
        public WebIsInstallInfo[] newArray(int size) {
            return new WebIsInstallInfo[size];
        }
    };
}

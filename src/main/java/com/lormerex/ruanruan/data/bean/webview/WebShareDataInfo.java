/*
 * Parcelable pairing a nested ShareInfo with an integer platform code. It is written in that order
 * and read back by the protected constructor through CREATOR, or into an existing instance via
 * readFromParcel.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.share.ShareInfo;

/**
 * Description : 分享 IN
 * <p>
 */
public class WebShareDataInfo implements Parcelable {
    public ShareInfo data;
    /**平台 1微信 2朋友圈*/
    public int platform;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its contents, so readers
        // pass ShareInfo's class loader to resolve it. A null data is written as a null marker.
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.platform);
    }

    /**
     * Refills an existing instance in the same order as the constructor: data first, then
     * platform.
     */
    public void readFromParcel(Parcel source) {
        this.data = source.readParcelable(ShareInfo.class.getClassLoader());
        this.platform = source.readInt();
    }

    public WebShareDataInfo() {
    }

    protected WebShareDataInfo(Parcel in) {
        this.data = in.readParcelable(ShareInfo.class.getClassLoader());
        this.platform = in.readInt();
    }

    public static final Parcelable.Creator<WebShareDataInfo> CREATOR = new Parcelable.Creator<WebShareDataInfo>() {
        @Override
        public WebShareDataInfo createFromParcel(Parcel source) {
            return new WebShareDataInfo(source);
        }

        @Override
        public WebShareDataInfo[] newArray(int size) {
            return new WebShareDataInfo[size];
        }
    };
}

/*
 * Parcelable for a resource description made of two integer codes, rType and rCode, and a url. It
 * is written and read back in that order through CREATOR.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class WebDisplayResInfo implements Parcelable {
    /**资源类型 1图片 2视频*/
    public int rType;
    /**App内资源显示编码 (客户端判断逻辑)*/
    public int rCode;
    /**资源链接*/
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both ints come first and share one type, so reordering these writes without the matching
        // reads would silently swap rType and rCode with no error.
        dest.writeInt(this.rType);
        dest.writeInt(this.rCode);
        dest.writeString(this.url);
    }

    public WebDisplayResInfo() {
    }

    protected WebDisplayResInfo(Parcel in) {
        this.rType = in.readInt();
        this.rCode = in.readInt();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<WebDisplayResInfo> CREATOR = new Parcelable.Creator<WebDisplayResInfo>() {
        @Override
        public WebDisplayResInfo createFromParcel(Parcel source) {
            return new WebDisplayResInfo(source);
        }

        @Override
        public WebDisplayResInfo[] newArray(int size) {
            return new WebDisplayResInfo[size];
        }
    };
}

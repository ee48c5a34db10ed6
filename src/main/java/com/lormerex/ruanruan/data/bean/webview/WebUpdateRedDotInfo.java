/*
 * Wraps a single long as a Parcelable. The value can be restored two ways: CREATOR builds a new
 * instance through the Parcel constructor, and readFromParcel refills an existing one.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class WebUpdateRedDotInfo implements Parcelable {

    public long lastMsgId;      //消息小红点（消息最大值）

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lastMsgId);
    }

    /**
     * Reads the same single long the Parcel constructor reads, so both must stay in step with
     * writeToParcel if fields are ever added.
     */
    public void readFromParcel(Parcel source) {
        this.lastMsgId = source.readLong();
    }

    public WebUpdateRedDotInfo() {
    }

    protected WebUpdateRedDotInfo(Parcel in) {
        this.lastMsgId = in.readLong();
    }

    public static final Parcelable.Creator<WebUpdateRedDotInfo> CREATOR = new Parcelable.Creator<WebUpdateRedDotInfo>() {
        @Override
        public WebUpdateRedDotInfo createFromParcel(Parcel source) {
            return new WebUpdateRedDotInfo(source);
        }

        @Override
        public WebUpdateRedDotInfo[] newArray(int size) {
            return new WebUpdateRedDotInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

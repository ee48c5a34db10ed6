/*
 * Parcelable holding one long counter, front. Per its own comment, a value above zero is unread
 * and 0 is read. It can be rebuilt through CREATOR or refilled in place with readFromParcel.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class WebIdAuthenRedDotInfo implements Parcelable {
    /**红色小圆点未读（>0） 0表示已读*/
    public long front;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.front);
    }

    /**
     * Overwrites front on an existing instance, reading the same single long that writeToParcel
     * writes.
     */
    public void readFromParcel(Parcel source) {
        this.front = source.readLong();
    }

    public WebIdAuthenRedDotInfo() {
    }

    protected WebIdAuthenRedDotInfo(Parcel in) {
        this.front = in.readLong();
    }

    public static final Parcelable.Creator<WebIdAuthenRedDotInfo> CREATOR = new Parcelable.Creator<WebIdAuthenRedDotInfo>() {
        @Override
        public WebIdAuthenRedDotInfo createFromParcel(Parcel source) {
            return new WebIdAuthenRedDotInfo(source);
        }

        @Override
        public WebIdAuthenRedDotInfo[] newArray(int size) {
            return new WebIdAuthenRedDotInfo[size];
        }
    };
}

/*
 * Parcelable pairing a long room id, luid, with a pullUrl string. Both are written and read in
 * that order through CREATOR.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 打开直播间 IN
 * <p>
 */
public class WebOpenLiveRoomInfo implements Parcelable {
    /**
     * 直播间id
     */
    public long luid;
    /**
     * 拉流地址
     */
    public String pullUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Long first, then string; the constructor reads luid before pullUrl to match, and a null
        // pullUrl survives as null.
        dest.writeLong(this.luid);
        dest.writeString(this.pullUrl);
    }

    public WebOpenLiveRoomInfo() {
    }

    protected WebOpenLiveRoomInfo(Parcel in) {
        this.luid = in.readLong();
        this.pullUrl = in.readString();
    }

    public static final Parcelable.Creator<WebOpenLiveRoomInfo> CREATOR = new Parcelable.Creator<WebOpenLiveRoomInfo>() {
        @Override
        public WebOpenLiveRoomInfo createFromParcel(Parcel source) {
            return new WebOpenLiveRoomInfo(source);
        }

        @Override
        public WebOpenLiveRoomInfo[] newArray(int size) {
            return new WebOpenLiveRoomInfo[size];
        }
    };
}

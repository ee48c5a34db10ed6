/*
 * Parcelable triple of a long id and two address strings, written as luid, pushUrl, pullUrl and
 * read back in that order by either the Parcel constructor or readFromParcel.
 */
package com.lormerex.ruanruan.data.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveUrlInfo implements Parcelable {
    public long luid; //主播id
    public String pushUrl; //推流地址
    public String pullUrl; //拉流地址

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.luid);
        dest.writeString(this.pushUrl);
        dest.writeString(this.pullUrl);
    }

    /**
     * Refills an existing instance instead of creating one; because both strings share a type,
     * swapping their reads here would exchange the two addresses silently.
     */
    public void readFromParcel(Parcel source) {
        this.luid = source.readLong();
        this.pushUrl = source.readString();
        this.pullUrl = source.readString();
    }

    public LiveUrlInfo() {
    }

    protected LiveUrlInfo(Parcel in) {
        this.luid = in.readLong();
        this.pushUrl = in.readString();
        this.pullUrl = in.readString();
    }

    public static final Creator<LiveUrlInfo> CREATOR = new Creator<LiveUrlInfo>() {
        @Override
        public LiveUrlInfo createFromParcel(Parcel source) {
            return new LiveUrlInfo(source);
        }

        @Override
        public LiveUrlInfo[] newArray(int size) {
            return new LiveUrlInfo[size];
        }
    };
}

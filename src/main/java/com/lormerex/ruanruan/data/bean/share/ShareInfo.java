/*
 * Holds four share strings (title, content, picture and link) and flattens them into a Parcel as
 * four strings in declaration order. The Parcel constructor builds a new object from that order,
 * while readFromParcel refills an existing one. A null or empty string comes back exactly as it
 * was written.
 */
package com.lormerex.ruanruan.data.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareInfo implements Parcelable {
    public String title;
    public String content;
    public String pic;
    public String shareUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.pic);
        dest.writeString(this.shareUrl);
    }

    /**
     * Reuses this instance instead of allocating one; it must read the four strings in the order
     * writeToParcel wrote them, or values shift into the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        this.title = source.readString();
        this.content = source.readString();
        this.pic = source.readString();
        this.shareUrl = source.readString();
    }

    public ShareInfo() {
    }

    protected ShareInfo(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.pic = in.readString();
        this.shareUrl = in.readString();
    }

    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}

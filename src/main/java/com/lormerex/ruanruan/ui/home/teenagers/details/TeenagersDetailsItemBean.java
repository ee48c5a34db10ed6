/*
 * Item holding a video URL, a cover URL and a title, made Parcelable. writeToParcel and the Parcel
 * constructor must handle the three strings in the same order (vUrl, coverUrl, title), or the
 * fields come back swapped.
 */
package com.lormerex.ruanruan.ui.home.teenagers.details;

import android.os.Parcel;
import android.os.Parcelable;

public class TeenagersDetailsItemBean implements Parcelable {
    public String vUrl;
    public String coverUrl;
    public String title;

    public TeenagersDetailsItemBean() {
    }

    protected TeenagersDetailsItemBean(Parcel in) {
        vUrl = in.readString();
        coverUrl = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vUrl);
        dest.writeString(coverUrl);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TeenagersDetailsItemBean> CREATOR = new Creator<TeenagersDetailsItemBean>() {
        @Override
        public TeenagersDetailsItemBean createFromParcel(Parcel in) {
            return new TeenagersDetailsItemBean(in);
        }

        @Override
        public TeenagersDetailsItemBean[] newArray(int size) {
            return new TeenagersDetailsItemBean[size];
        }
    };
}

/*
 * Parcelable of three ints, written and read in the order top, charm, charmDiff; LiveInfo nests it
 * as hTop.
 */
package com.lormerex.ruanruan.data.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

public class TopInfo implements Parcelable {
    public int top; //排名
    /**
     * Unlike the long charm fields in LiveInfo, these are ints, so values above Integer.MAX_VALUE
     * cannot be stored here.
     */
    public int charm;
    public int charmDiff;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.top);
        dest.writeInt(this.charm);
        dest.writeInt(this.charmDiff);
    }

    public TopInfo() {
    }

    protected TopInfo(Parcel in) {
        this.top = in.readInt();
        this.charm = in.readInt();
        this.charmDiff = in.readInt();
    }

    public static final Creator<TopInfo> CREATOR = new Creator<TopInfo>() {
        @Override
        public TopInfo createFromParcel(Parcel source) {
            return new TopInfo(source);
        }

        @Override
        public TopInfo[] newArray(int size) {
            return new TopInfo[size];
        }
    };
}

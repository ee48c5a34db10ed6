/*
 * Live-room attributes of a user (online flag, charm and two rank positions), parcelled as int,
 * long, int, int. There is no readFromParcel here, so a Parcel is read only through the protected
 * constructor reached via CREATOR.
 */
package com.lormerex.ruanruan.data.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveAttributesInfo implements Parcelable {
    public int isOnline;//是否在直播
    public long charm;
    public int dTop;//日榜排名
    public int mTop;//周榜排名


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isOnline);
        // charm is the one long in the layout; reading it with readInt would misalign the two rank
        // fields that follow it.
        dest.writeLong(this.charm);
        dest.writeInt(this.dTop);
        dest.writeInt(this.mTop);
    }

    public LiveAttributesInfo() {
    }

    protected LiveAttributesInfo(Parcel in) {
        this.isOnline = in.readInt();
        this.charm = in.readLong();
        this.dTop = in.readInt();
        this.mTop = in.readInt();
    }

    public static final Parcelable.Creator<LiveAttributesInfo> CREATOR = new Parcelable.Creator<LiveAttributesInfo>() {
        @Override
        public LiveAttributesInfo createFromParcel(Parcel source) {
            return new LiveAttributesInfo(source);
        }

        @Override
        public LiveAttributesInfo[] newArray(int size) {
            return new LiveAttributesInfo[size];
        }
    };
}

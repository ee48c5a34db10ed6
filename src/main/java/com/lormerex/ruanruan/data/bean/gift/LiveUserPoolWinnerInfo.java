/*
 * Parcelable record of a user who won a live-room pool prize: id, name, avatar, a ZwfInfo message
 * and a frame resource. An instance can be built new through CREATOR or refilled in place with
 * readFromParcel. Both follow the order that writeToParcel uses: long, two strings, then two
 * nested Parcelables.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceTypeInfo;

public class LiveUserPoolWinnerInfo  implements Parcelable {
    public long uid;
    public String name;
    public String avatar;

    public ZwfInfo msg;//幸运滚屏

    public ResourceTypeInfo tx;//头像框资源

    public LiveUserPoolWinnerInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        // writeParcelable stores the nested object's class name before its data, so a null msg or
        // tx is written as a null marker and reads back as null.
        dest.writeParcelable(this.msg, flags);
        dest.writeParcelable(this.tx, flags);
    }

    /**
     * Refills an existing instance and must keep the same order as writeToParcel and the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        this.uid = source.readLong();
        this.name = source.readString();
        this.avatar = source.readString();
        this.msg = source.readParcelable(ZwfInfo.class.getClassLoader());
        this.tx = source.readParcelable(ResourceTypeInfo.class.getClassLoader());
    }

    protected LiveUserPoolWinnerInfo(Parcel in) {
        this.uid = in.readLong();
        this.name = in.readString();
        this.avatar = in.readString();
        this.msg = in.readParcelable(ZwfInfo.class.getClassLoader());
        this.tx = in.readParcelable(ResourceTypeInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveUserPoolWinnerInfo> CREATOR = new Creator<LiveUserPoolWinnerInfo>() {
        @Override
        public LiveUserPoolWinnerInfo createFromParcel(Parcel source) {
            return new LiveUserPoolWinnerInfo(source);
        }

        @Override
        public LiveUserPoolWinnerInfo[] newArray(int size) {
            return new LiveUserPoolWinnerInfo[size];
        }
    };
}

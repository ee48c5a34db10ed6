/*
 * Parcelable record of a pool winner: besides id, name and avatar, it holds three ZwfInfo messages
 * and two resources. It is rebuilt through CREATOR from the same field order that writeToParcel
 * uses.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceTypeInfo;

public class PoolWinnerInfo implements Parcelable {
    public long uid;
    public String name;
    public String avatar;

    public ZwfInfo msg;//奖池滚屏
    public ZwfInfo msgS;//包三=奖池滚屏+奖池动画
    public ZwfInfo msgE;//包三=奖池滚屏+奖池动画
    public ResourceTypeInfo tx;//头像框资源
    public ResourceTypeInfo txG;//愚者墨镜

    public PoolWinnerInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        // The three ZwfInfo fields and the two ResourceTypeInfo fields share types, so only their
        // order tells them apart. The constructor must read msg, msgS, msgE, tx and txG in exactly
        // this sequence.
        dest.writeParcelable(this.msg, flags);
        dest.writeParcelable(this.msgS, flags);
        dest.writeParcelable(this.msgE, flags);
        dest.writeParcelable(this.tx, flags);
        dest.writeParcelable(this.txG, flags);
    }

    /**
     * Called by CREATOR. Unlike LiveUserPoolWinnerInfo, this class has no readFromParcel for
     * refilling an existing instance.
     */
    protected PoolWinnerInfo(Parcel in) {
        this.uid = in.readLong();
        this.name = in.readString();
        this.avatar = in.readString();
        this.msg = in.readParcelable(ZwfInfo.class.getClassLoader());
        this.msgS = in.readParcelable(ZwfInfo.class.getClassLoader());
        this.msgE = in.readParcelable(ZwfInfo.class.getClassLoader());
        this.tx = in.readParcelable(ResourceTypeInfo.class.getClassLoader());
        this.txG = in.readParcelable(ResourceTypeInfo.class.getClassLoader());
    }

    public static final Creator<PoolWinnerInfo> CREATOR = new Creator<PoolWinnerInfo>() {
        @Override
        public PoolWinnerInfo createFromParcel(Parcel source) {
            return new PoolWinnerInfo(source);
        }

        @Override
        public PoolWinnerInfo[] newArray(int size) {
            return new PoolWinnerInfo[size];
        }
    };
}

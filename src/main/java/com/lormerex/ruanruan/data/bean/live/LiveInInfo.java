/*
 * Aggregates several nested Parcelables and an announcement list into one object that can pass
 * through a Parcel. writeToParcel emits lInfo, luInfo, uInfo, pkData, lParm, pkInfo and then the
 * typed list, which differs from the field declaration order. Both readFromParcel and the Parcel
 * constructor must follow that write order exactly, so a change to one of the three methods has to
 * be repeated in the other two.
 */
package com.lormerex.ruanruan.data.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.pk.PkDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;

import java.util.List;

public class LiveInInfo implements Parcelable {
    public UserInfo uInfo;
    public UserInfo luInfo;
    public LiveInfo lInfo;
    public PkDataInfo pkData;
    public LiveParmInfo lParm;
    public List<AnncItemInfo> anncList; //公告
    public PkInfo pkInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.lInfo, flags);
        dest.writeParcelable(this.luInfo, flags);
        dest.writeParcelable(this.uInfo, flags);
        dest.writeParcelable(this.pkData, flags);
        dest.writeParcelable(this.lParm, flags);
        dest.writeParcelable(this.pkInfo, flags);
        // writeTypedList stores a count and then each element through its own writeToParcel; a
        // null list is written as a marker that createTypedArrayList turns back into null, not an
        // empty list.
        dest.writeTypedList(this.anncList);
    }

    public void readFromParcel(Parcel source) {
        this.lInfo = source.readParcelable(LiveInfo.class.getClassLoader());
        this.luInfo = source.readParcelable(UserInfo.class.getClassLoader());
        this.uInfo = source.readParcelable(UserInfo.class.getClassLoader());
        this.pkData = source.readParcelable(PkDataInfo.class.getClassLoader());
        this.lParm = source.readParcelable(LiveParmInfo.class.getClassLoader());
        this.pkInfo = source.readParcelable(PkInfo.class.getClassLoader());
        this.anncList = source.createTypedArrayList(AnncItemInfo.CREATOR);
    }

    public LiveInInfo() {
    }

    protected LiveInInfo(Parcel in) {
        this.lInfo = in.readParcelable(LiveInfo.class.getClassLoader());
        // luInfo and uInfo share the UserInfo type, so only their position tells them apart;
        // swapping these two reads would exchange the users without any error.
        this.luInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.uInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.pkData = in.readParcelable(PkDataInfo.class.getClassLoader());
        this.lParm = in.readParcelable(LiveParmInfo.class.getClassLoader());
        this.pkInfo = in.readParcelable(PkInfo.class.getClassLoader());
        this.anncList = in.createTypedArrayList(AnncItemInfo.CREATOR);
    }

    public static final Creator<LiveInInfo> CREATOR = new Creator<LiveInInfo>() {
        @Override
        public LiveInInfo createFromParcel(Parcel source) {
            return new LiveInInfo(source);
        }

        @Override
        public LiveInInfo[] newArray(int size) {
            return new LiveInInfo[size];
        }
    };
}

/*
 * Parcelable pair of a rank position and a user, with a long value. The user is nested through
 * UserInfo's own Parcelable format.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

public class UserRankInfo implements Parcelable {

    public int rank;        //排名
    public UserInfo uInfo;  //用户信息
    public long value;    		//值

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rank);
        // The nested UserInfo sits between rank and value, so the reader must load it in that
        // middle slot using UserInfo's class loader.
        dest.writeParcelable(this.uInfo, flags);
        dest.writeLong(this.value);
    }

    public UserRankInfo() {
    }

     protected UserRankInfo(Parcel in) {
        this.rank = in.readInt();
        this.uInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.value = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserRankInfo> CREATOR = new Creator<UserRankInfo>() {
        @Override
        public UserRankInfo createFromParcel(Parcel source) {
            return new UserRankInfo(source);
        }

        @Override
        public UserRankInfo[] newArray(int size) {
            return new UserRankInfo[size];
        }
    };


}

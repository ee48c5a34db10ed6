/*
 * One ranking entry made of an int rank, a UserInfo and a long value, parcelled in that order. It
 * is the element type of PkUserDataInfo.ranks.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

public class PkUserRankInfo implements Parcelable {

    public int rank;
    public UserInfo uInfo;
    public long value;

    public PkUserRankInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rank);
        // uInfo may be null here, and it is then read back as null.
        dest.writeParcelable(this.uInfo, flags);
        dest.writeLong(this.value);
    }

    /**
     * The read order of int, Parcelable, long must match writeToParcel, or value would be read
     * from the wrong bytes.
     */
    protected PkUserRankInfo(Parcel in) {
        this.rank = in.readInt();
        this.uInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.value = in.readLong();
    }

    public static final Creator<PkUserRankInfo> CREATOR = new Creator<PkUserRankInfo>() {
        @Override
        public PkUserRankInfo createFromParcel(Parcel source) {
            return new PkUserRankInfo(source);
        }

        @Override
        public PkUserRankInfo[] newArray(int size) {
            return new PkUserRankInfo[size];
        }
    };
}

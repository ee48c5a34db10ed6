/*
 * Parcelable holding a user's PK data: a UserInfo, a PkLevelInfo, a long pkVal, an int lscs, a
 * string lsbt and a list of PkUserRankInfo entries. Nested objects are written by their own parcel
 * code. This layout therefore also depends on UserInfo, PkLevelInfo and PkUserRankInfo reading
 * back what they wrote.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

import java.util.List;

public class PkUserDataInfo implements Parcelable {

    public UserInfo uInfo;
    public PkLevelInfo pkLv;
    public long pkVal;
    public int lscs;
    public String lsbt;
    public List<PkUserRankInfo> ranks;

    public PkUserDataInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is uInfo, pkLv, pkVal, lscs, lsbt, then ranks, and the constructor below
        // reads the same sequence.
        dest.writeParcelable(this.uInfo, flags);
        dest.writeParcelable(this.pkLv, flags);
        dest.writeLong(this.pkVal);
        dest.writeInt(this.lscs);
        dest.writeString(this.lsbt);
        // Rank entries are written without a class name, so the reader must supply
        // PkUserRankInfo.CREATOR to rebuild them.
        dest.writeTypedList(this.ranks);
    }

    protected PkUserDataInfo(Parcel in) {
        this.uInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.pkLv = in.readParcelable(PkLevelInfo.class.getClassLoader());
        this.pkVal = in.readLong();
        this.lscs = in.readInt();
        this.lsbt = in.readString();
        // A null ranks list is restored as null, so code using ranks after unparceling can see
        // null rather than an empty list.
        this.ranks = in.createTypedArrayList(PkUserRankInfo.CREATOR);
    }

    public static final Parcelable.Creator<PkUserDataInfo> CREATOR = new Parcelable.Creator<PkUserDataInfo>() {
        @Override
        public PkUserDataInfo createFromParcel(Parcel source) {
            return new PkUserDataInfo(source);
        }

        @Override
        public PkUserDataInfo[] newArray(int size) {
            return new PkUserDataInfo[size];
        }
    };
}

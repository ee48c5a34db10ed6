/*
 * Carries five RightInfo values across Android Parcels. writeToParcel writes them in one fixed
 * order, and both the protected constructor (reached through CREATOR) and readFromParcel read them
 * back in that same order.
 */
package com.lormerex.ruanruan.data.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRightsInfo implements Parcelable {
    public RightInfo jfys;
    public RightInfo bdys;
    public RightInfo smr;
    public RightInfo jfxx;
    public RightInfo kbtzxx;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, jfys, bdys, smr, jfxx then kbtzxx, is the parcel format, and every reader
        // below must follow it or values land in the wrong fields. A null field is written as a
        // null marker and comes back as null.
        dest.writeParcelable(this.jfys, flags);
        dest.writeParcelable(this.bdys, flags);
        dest.writeParcelable(this.smr, flags);
        dest.writeParcelable(this.jfxx, flags);
        dest.writeParcelable(this.kbtzxx, flags);
    }

    /**
     * Refills an existing instance instead of creating one. It repeats the constructor's read
     * sequence, so the two must change together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.jfys = source.readParcelable(RightInfo.class.getClassLoader());
        this.bdys = source.readParcelable(RightInfo.class.getClassLoader());
        this.smr = source.readParcelable(RightInfo.class.getClassLoader());
        this.jfxx = source.readParcelable(RightInfo.class.getClassLoader());
        this.kbtzxx = source.readParcelable(RightInfo.class.getClassLoader());
    }

    public UserRightsInfo() {
    }

    protected UserRightsInfo(Parcel in) {
        this.jfys = in.readParcelable(RightInfo.class.getClassLoader());
        this.bdys = in.readParcelable(RightInfo.class.getClassLoader());
        this.smr = in.readParcelable(RightInfo.class.getClassLoader());
        this.jfxx = in.readParcelable(RightInfo.class.getClassLoader());
        this.kbtzxx = in.readParcelable(RightInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserRightsInfo> CREATOR = new Parcelable.Creator<UserRightsInfo>() {
        @Override
        public UserRightsInfo createFromParcel(Parcel source) {
            return new UserRightsInfo(source);
        }

        @Override
        public UserRightsInfo[] newArray(int size) {
            return new UserRightsInfo[size];
        }
    };
}

/*
 * Carries one comment on a dynamic item: its id, the commenting user, a tuName string, text, time
 * string and status. It can pass between Android components as a Parcelable. The writer and both
 * readers must handle the six fields in one fixed order, and a parcel always carries all six.
 */
package com.lormerex.ruanruan.data.bean.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

/**
 * Fields are public and unvalidated, so any of the object references may be null.
 */
public class CommentItemInfo implements Parcelable {
    public long dtcid;
    public UserInfo uInfo;
    public String tuName;
    public String cont;
    public String dtcTime;
    public int status;

    public CommentItemInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dtcid);
        // A null uInfo is written as a null marker, and readParcelable later returns null for it.
        dest.writeParcelable(this.uInfo, flags);
        dest.writeString(this.tuName);
        dest.writeString(this.cont);
        dest.writeString(this.dtcTime);
        dest.writeInt(this.status);
    }

    /**
     * Refills an existing instance from a parcel positioned at this object's data, using the same
     * sequence as the constructor, so the two must be changed together.
     */
    public void readFromParcel(Parcel source) {
        this.dtcid = source.readLong();
        // UserInfo's class loader is passed so the nested Parcelable's class can be resolved when
        // it is unmarshalled.
        this.uInfo = source.readParcelable(UserInfo.class.getClassLoader());
        this.tuName = source.readString();
        this.cont = source.readString();
        this.dtcTime = source.readString();
        this.status = source.readInt();
    }

    /**
     * Only reached through CREATOR when Android rebuilds the object; each read consumes exactly
     * the value its matching write produced.
     */
    protected CommentItemInfo(Parcel in) {
        this.dtcid = in.readLong();
        this.uInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.tuName = in.readString();
        this.cont = in.readString();
        this.dtcTime = in.readString();
        this.status = in.readInt();
    }

    public static final Creator<CommentItemInfo> CREATOR = new Creator<CommentItemInfo>() {
        @Override
        public CommentItemInfo createFromParcel(Parcel source) {
            return new CommentItemInfo(source);
        }

        @Override
        public CommentItemInfo[] newArray(int size) {
            return new CommentItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}

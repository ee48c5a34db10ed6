/*
 * Carries a PK result record: an id, source, type and status codes, a long pkVal, a UserInfo in
 * mvp, a list of PkResultItemInfo messages, a string lsbt and a PkLevelInfo. Serialization is a
 * fixed run of primitives followed by nested Parcelables. UserInfo, PkResultItemInfo and
 * PkLevelInfo each define their own part of the layout.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

import java.util.List;

public class PkResultInfo implements Parcelable {

    public long pkid;
    public int pkSource;
    public int pkType;
    public long uid;
    public long pkVal;
    public int status;
    public UserInfo mvp;
    public List<PkResultItemInfo> msgList;
    public String lsbt;
    public PkLevelInfo pkLv;

    public PkResultInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A long takes 8 bytes and an int takes 4. Reading pkid as an int, or swapping pkSource
        // with pkType, would shift every later field and corrupt the rest of the object.
        dest.writeLong(this.pkid);
        dest.writeInt(this.pkSource);
        dest.writeInt(this.pkType);
        dest.writeLong(this.uid);
        dest.writeLong(this.pkVal);
        dest.writeInt(this.status);
        dest.writeParcelable(this.mvp, flags);
        // A null msgList survives the round trip as null, while an empty list comes back as an
        // empty ArrayList.
        dest.writeTypedList(this.msgList);
        dest.writeString(this.lsbt);
        dest.writeParcelable(this.pkLv, flags);
    }

    /**
     * Mirrors writeToParcel field for field. The class loaders are needed because readParcelable
     * resolves the CREATOR of the class name stored in the parcel.
     */
    protected PkResultInfo(Parcel in) {
        this.pkid = in.readLong();
        this.pkSource = in.readInt();
        this.pkType = in.readInt();
        this.uid = in.readLong();
        this.pkVal = in.readLong();
        this.status = in.readInt();
        this.mvp = in.readParcelable(UserInfo.class.getClassLoader());
        this.msgList = in.createTypedArrayList(PkResultItemInfo.CREATOR);
        this.lsbt = in.readString();
        this.pkLv = in.readParcelable(PkLevelInfo.class.getClassLoader());
    }

    public static final Creator<PkResultInfo> CREATOR = new Creator<PkResultInfo>() {
        @Override
        public PkResultInfo createFromParcel(Parcel source) {
            return new PkResultInfo(source);
        }

        @Override
        public PkResultInfo[] newArray(int size) {
            return new PkResultInfo[size];
        }
    };
}

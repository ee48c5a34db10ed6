/*
 * Parcelable record of one pk. It carries a pkid, a string, int type and status codes, four long
 * time fields, two nested PkUserDataInfo sides (wf, df) and two long values. writeToParcel writes
 * all fourteen fields in declaration order, and the protected constructor reads them in that same
 * order. PkInviteAnswerInfo and PkMatchResultInfo carry it as a nested Parcelable.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

public class PkInfo implements Parcelable {

    public long                             pkid; // pk ID
    public String                           yxCname;
    public int                              pkSource;
    public int                              pkType;
    public long                             bTime;
    public long                             eTime;
    public long                             sTime;
    public long                             cTime;
    public int                              cfsc;
    public int                              status;
    public PkUserDataInfo                   wf;
    public PkUserDataInfo                   df;
    public long                             pkVal;
    public long                             uPkVal;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The stream mixes longs, ints, a string and Parcelables, so each write must pair with a
        // read of the same width at the same position. A readInt in place of a readLong shifts
        // every field after it.
        dest.writeLong(this.pkid);
        dest.writeString(this.yxCname);
        dest.writeInt(this.pkSource);
        dest.writeInt(this.pkType);
        dest.writeLong(this.bTime);
        dest.writeLong(this.eTime);
        dest.writeLong(this.sTime);
        dest.writeLong(this.cTime);
        dest.writeInt(this.cfsc);
        dest.writeInt(this.status);
        // wf and df are written as nested Parcelables. Each one carries its own class name, which
        // the reader resolves with PkUserDataInfo's class loader.
        dest.writeParcelable(this.wf, flags);
        dest.writeParcelable(this.df, flags);
        dest.writeLong(this.pkVal);
        dest.writeLong(this.uPkVal);
    }

    public PkInfo() {
    }

    protected PkInfo(Parcel in) {
        this.pkid = in.readLong();
        this.yxCname = in.readString();
        this.pkSource = in.readInt();
        this.pkType = in.readInt();
        this.bTime = in.readLong();
        this.eTime = in.readLong();
        this.sTime = in.readLong();
        this.cTime = in.readLong();
        this.cfsc = in.readInt();
        this.status = in.readInt();
        // wf is read before df, mirroring the write order; swapping them would exchange the two
        // sides without any error.
        this.wf = in.readParcelable(PkUserDataInfo.class.getClassLoader());
        this.df = in.readParcelable(PkUserDataInfo.class.getClassLoader());
        this.pkVal = in.readLong();
        this.uPkVal = in.readLong();
    }

    public static final Creator<PkInfo> CREATOR = new Creator<PkInfo>() {
        @Override
        public PkInfo createFromParcel(Parcel source) {
            return new PkInfo(source);
        }

        @Override
        public PkInfo[] newArray(int size) {
            return new PkInfo[size];
        }
    };
}

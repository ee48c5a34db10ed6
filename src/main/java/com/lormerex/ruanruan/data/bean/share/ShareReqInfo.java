/*
 * Request data for a share action, carrying two ids and a share type, parcelled as long, long,
 * int. It extends BaseUserReqInfo, but only the three fields declared here are written or read, so
 * no inherited field goes through the parcel.
 */
package com.lormerex.ruanruan.data.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class ShareReqInfo extends BaseUserReqInfo implements Parcelable {
    public long lid;
    public long luid;
    public int sType;//2-分享直播间 3-分享主播

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lid);
        dest.writeLong(this.luid);
        dest.writeInt(this.sType);
    }

    /**
     * Refills this object in place using the same long, long, int order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.lid = source.readLong();
        this.luid = source.readLong();
        this.sType = source.readInt();
    }

    public ShareReqInfo() {
    }

    protected ShareReqInfo(Parcel in) {
        this.lid = in.readLong();
        this.luid = in.readLong();
        this.sType = in.readInt();
    }

    public static final Parcelable.Creator<ShareReqInfo> CREATOR = new Parcelable.Creator<ShareReqInfo>() {
        @Override
        public ShareReqInfo createFromParcel(Parcel source) {
            return new ShareReqInfo(source);
        }

        @Override
        public ShareReqInfo[] newArray(int size) {
            return new ShareReqInfo[size];
        }
    };
}

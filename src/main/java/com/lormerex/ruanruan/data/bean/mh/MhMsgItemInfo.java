/*
 * Payload of an MhMsgInfo: two strings, uname then pname, parcelled in that order.
 */
package com.lormerex.ruanruan.data.bean.mh;

import android.os.Parcel;
import android.os.Parcelable;

public class MhMsgItemInfo implements Parcelable {
    public String uname;     // 用户名
    public String pname;

    public MhMsgItemInfo() {
    }

    /**
     * Reads uname before pname; both are strings, so swapping the order on one side would swap the
     * values without any error.
     */
    protected MhMsgItemInfo(Parcel in) {
        uname = in.readString();
        pname = in.readString();
    }

    public static final Creator<MhMsgItemInfo> CREATOR = new Creator<MhMsgItemInfo>() {
        @Override
        public MhMsgItemInfo createFromParcel(Parcel in) {
            return new MhMsgItemInfo(in);
        }

        @Override
        public MhMsgItemInfo[] newArray(int size) {
            return new MhMsgItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uname);
        dest.writeString(pname);
    }
}

/*
 * System message about mh: display text plus a nested MhMsgItemInfo with uname and pname.
 */
package com.lormerex.ruanruan.data.bean.mh;

import android.os.Parcel;
import android.os.Parcelable;

public class MhMsgInfo implements Parcelable {

    public String text;     // 系统消息文本
    public MhMsgItemInfo data;   // 消息数据

    public MhMsgInfo() {
    }

    /**
     * Reads the nested item with its own class loader after the text, matching writeToParcel; a
     * null item comes back as null.
     */
    protected MhMsgInfo(Parcel in) {
        text = in.readString();
        data = in.readParcelable(MhMsgItemInfo.class.getClassLoader());
    }

    public static final Creator<MhMsgInfo> CREATOR = new Creator<MhMsgInfo>() {
        @Override
        public MhMsgInfo createFromParcel(Parcel in) {
            return new MhMsgInfo(in);
        }

        @Override
        public MhMsgInfo[] newArray(int size) {
            return new MhMsgInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeParcelable(data, flags);
    }
}

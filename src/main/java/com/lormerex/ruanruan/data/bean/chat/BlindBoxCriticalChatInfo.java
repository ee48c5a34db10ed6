/*
 * Chat message that adds a LiveInfo, an MhBjzDataInfo and a ZwfInfo to the base chat fields and
 * moves them through Parcels.
 */
package com.lormerex.ruanruan.data.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.mh.MhBjzDataInfo;

/*盲盒暴击聊天类型*/
public class BlindBoxCriticalChatInfo extends ChatTypeInfo {
    public LiveInfo lInfo;
    public MhBjzDataInfo bjzInfo;
    public ZwfInfo zwf;

    public BlindBoxCriticalChatInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first so that super(in) in the Parcel constructor reads them before
        // lInfo, bjzInfo and zwf, in this order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.lInfo, flags);
        dest.writeParcelable(this.bjzInfo, flags);
        dest.writeParcelable(this.zwf, flags);
    }


    protected BlindBoxCriticalChatInfo(Parcel in) {
        super(in);
        // Each nested object is read with its own class's loader; a field written as null comes
        // back as null.
        this.lInfo = in.readParcelable(LiveInfo.class.getClassLoader());
        this.bjzInfo = in.readParcelable(MhBjzDataInfo.class.getClassLoader());
        this.zwf = in.readParcelable(ZwfInfo.class.getClassLoader());
    }

    /**
     * A CREATOR on the subclass lets readParcelable rebuild this type rather than a plain
     * ChatTypeInfo.
     */
    public static final Creator<BlindBoxCriticalChatInfo> CREATOR = new Creator<BlindBoxCriticalChatInfo>() {
        @Override
        public BlindBoxCriticalChatInfo createFromParcel(Parcel source) {
            return new BlindBoxCriticalChatInfo(source);
        }

        @Override
        public BlindBoxCriticalChatInfo[] newArray(int size) {
            return new BlindBoxCriticalChatInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

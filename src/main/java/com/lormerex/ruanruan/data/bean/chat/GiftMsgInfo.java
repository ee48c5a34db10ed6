/*
 * Chat message that adds one GiftInfo to the base chat fields and parcels it after them.
 */
package com.lormerex.ruanruan.data.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.gift.GiftInfo;

public class GiftMsgInfo extends ChatTypeInfo {
    public GiftInfo giftInfo;

    public GiftMsgInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, matching the read that follows super(in) in the Parcel
        // constructor.
        dest.writeParcelable(this.giftInfo, flags);
    }


    protected GiftMsgInfo(Parcel in) {
        super(in);
        this.giftInfo = in.readParcelable(GiftInfo.class.getClassLoader());
    }

    /**
     * Lets readParcelable rebuild a GiftMsgInfo with its gift rather than a plain ChatTypeInfo.
     */
    public static final Creator<GiftMsgInfo> CREATOR = new Creator<GiftMsgInfo>() {
        @Override
        public GiftMsgInfo createFromParcel(Parcel source) {
            return new GiftMsgInfo(source);
        }

        @Override
        public GiftMsgInfo[] newArray(int size) {
            return new GiftMsgInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

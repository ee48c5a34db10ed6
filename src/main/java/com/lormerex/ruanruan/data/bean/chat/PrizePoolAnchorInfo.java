/*
 * Chat message that carries a LiveUserPoolWinnerInfo and a GiftInfo on top of the base chat
 * fields.
 */
package com.lormerex.ruanruan.data.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.gift.GiftInfo;
import com.lormerex.ruanruan.data.bean.gift.LiveUserPoolWinnerInfo;

/*主播开启奖池聊天类型*/
public class PrizePoolAnchorInfo extends ChatTypeInfo {
    public LiveUserPoolWinnerInfo poolWinnerInfo;
    public GiftInfo giftInfo;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is base fields, then poolWinnerInfo, then giftInfo; the Parcel constructor
        // reads in the same order, so swapping two writes here would break reading.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.poolWinnerInfo, flags);
        dest.writeParcelable(this.giftInfo, flags);
    }

    public PrizePoolAnchorInfo() {
    }

    protected PrizePoolAnchorInfo(Parcel in) {
        super(in);
        // Each nested object is read with its own class's loader, so both classes need their own
        // Parcelable CREATOR.
        this.poolWinnerInfo = in.readParcelable(LiveUserPoolWinnerInfo.class.getClassLoader());
        this.giftInfo = in.readParcelable(GiftInfo.class.getClassLoader());
    }

    public static final Creator<PrizePoolAnchorInfo> CREATOR = new Creator<PrizePoolAnchorInfo>() {
        @Override
        public PrizePoolAnchorInfo createFromParcel(Parcel source) {
            return new PrizePoolAnchorInfo(source);
        }

        @Override
        public PrizePoolAnchorInfo[] newArray(int size) {
            return new PrizePoolAnchorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Chat message that carries a PoolWinnerInfo and a GiftInfo on top of the base chat fields and can
 * be parceled on Android.
 */
package com.lormerex.ruanruan.data.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.gift.GiftInfo;
import com.lormerex.ruanruan.data.bean.gift.PoolWinnerInfo;

/*普通用户开启奖池聊天类型*/
public class PrizePoolUserInfo extends ChatTypeInfo {
    public PoolWinnerInfo poolWinnerInfo;
    public GiftInfo giftInfo;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // poolWinnerInfo and giftInfo follow the base fields. The Parcel constructor reads them back
        // in the same order, using each class's loader.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.poolWinnerInfo, flags);
        // writeValue puts a type tag before the object, so the reader must use readValue, as the
        // constructor does; readParcelable here would misread the stream.
        dest.writeValue(this.giftInfo);
    }

    public PrizePoolUserInfo() {
    }

    protected PrizePoolUserInfo(Parcel in) {
        super(in);
        this.poolWinnerInfo = in.readParcelable(PoolWinnerInfo.class.getClassLoader());
        // readValue returns Object, hence the cast to GiftInfo; a gift written as null comes back
        // as null.
        this.giftInfo = (GiftInfo) in.readValue(GiftInfo.class.getClassLoader());
    }

    public static final Creator<PrizePoolUserInfo> CREATOR = new Creator<PrizePoolUserInfo>() {
        @Override
        public PrizePoolUserInfo createFromParcel(Parcel source) {
            return new PrizePoolUserInfo(source);
        }

        @Override
        public PrizePoolUserInfo[] newArray(int size) {
            return new PrizePoolUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

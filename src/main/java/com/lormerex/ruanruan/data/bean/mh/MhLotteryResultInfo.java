/*
 * Result of one mh draw: the tier used, the prizes won, a ZwfInfo list and a broadcast message
 * wrapper, with the wrapper carried by Java serialization instead of Parcelable.
 */
package com.lormerex.ruanruan.data.bean.mh;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;

import java.util.List;

public class MhLotteryResultInfo implements Parcelable {

    public int mhType;      // 使用的魔幻类型，见 MhType
    public List<MhPrizeInfo> mhList;     // 抽中的奖品列表
    public List<ZwfInfo> zwfList;
    public HttpMsgWrapperResInfo<MsgInfo> mhMsg;     // 魔幻中的抽奖广播

    public MhLotteryResultInfo() {
    }

    protected MhLotteryResultInfo(Parcel in) {
        mhType = in.readInt();
        // Prizes are rebuilt through MhPrizeInfo.CREATOR, so each gs is 0 here whatever it held
        // before parcelling.
        mhList = in.createTypedArrayList(MhPrizeInfo.CREATOR);
        zwfList = in.createTypedArrayList(ZwfInfo.CREATOR);
        // readSerializable returns Object, hence the cast; it pairs with writeSerializable in
        // writeToParcel, which requires the wrapper type to be Serializable.
        mhMsg = (HttpMsgWrapperResInfo<MsgInfo>) in.readSerializable();
    }

    public static final Creator<MhLotteryResultInfo> CREATOR = new Creator<MhLotteryResultInfo>() {
        @Override
        public MhLotteryResultInfo createFromParcel(Parcel in) {
            return new MhLotteryResultInfo(in);
        }

        @Override
        public MhLotteryResultInfo[] newArray(int size) {
            return new MhLotteryResultInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mhType);
        dest.writeTypedList(mhList);
        dest.writeTypedList(zwfList);
        dest.writeSerializable(mhMsg);
    }
}

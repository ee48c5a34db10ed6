package com.lormerex.ruanruan.data.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;

/*礼物触发红包飞的聊天类型类*/
public class GiftRewardInfo extends ChatTypeInfo {
    public LiveInfo lInfo;
    public ZwfInfo zwf;
    public int uiType;

    /**
     * Only these three fields are set here; the inherited type keeps its default of 1.
     */
    public GiftRewardInfo(LiveInfo lInfo, ZwfInfo zwf, int uiType) {
        this.lInfo = lInfo;
        this.zwf = zwf;
        this.uiType = uiType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first, then lInfo and zwf. The Parcel constructor reads them
        // in that order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.lInfo, flags);
        dest.writeParcelable(this.zwf, flags);
    }

    /**
     * Reads only the two fields this class adds, so the parcel must already be positioned past the
     * base fields.
     */
    public void readFromParcel(Parcel source) {
        this.lInfo = source.readParcelable(LiveInfo.class.getClassLoader());
        this.zwf = source.readParcelable(ZwfInfo.class.getClassLoader());
    }

    protected GiftRewardInfo(Parcel in) {
        super(in);
        this.lInfo = in.readParcelable(LiveInfo.class.getClassLoader());
        this.zwf = in.readParcelable(ZwfInfo.class.getClassLoader());
    }

    public static final Creator<GiftRewardInfo> CREATOR = new Creator<GiftRewardInfo>() {
        @Override
        public GiftRewardInfo createFromParcel(Parcel source) {
            return new GiftRewardInfo(source);
        }

        @Override
        public GiftRewardInfo[] newArray(int size) {
            return new GiftRewardInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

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
        // The base fields are written first, then lInfo, zwf and uiType. The Parcel constructor reads them
        // in that order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.lInfo, flags);
        dest.writeParcelable(this.zwf, flags);
        dest.writeInt(this.uiType);
    }

    /**
     * Reads only the three fields this class adds, so the parcel must already be positioned past the
     * base fields.
     */
    public void readFromParcel(Parcel source) {
        this.lInfo = source.readParcelable(LiveInfo.class.getClassLoader());
        this.zwf = source.readParcelable(ZwfInfo.class.getClassLoader());
        this.uiType = source.readInt();
    }

    protected GiftRewardInfo(Parcel in) {
        super(in);
        this.lInfo = in.readParcelable(LiveInfo.class.getClassLoader());
        this.zwf = in.readParcelable(ZwfInfo.class.getClassLoader());
        this.uiType = in.readInt();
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

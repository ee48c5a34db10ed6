/*
 * Outcome of an ldl exchange: the name, picture url and count of the gift obtained, plus a nested
 * gift card that may be null, since writeParcelable and readParcelable both accept null.
 */
package com.lormerex.ruanruan.data.bean.mh;

import android.os.Parcel;
import android.os.Parcelable;

public class MhLdlDhResultInfo implements Parcelable {

    public String name;     // 流动力兑换成功的礼物名称
    public String pic;      // 流动力兑换成功的礼物图片url
    public int dhgs;        // 流动力兑换成功的礼物数量
    public MhGiftCardInfo gCard;     // 流动力兑换获得的礼品卡

    public MhLdlDhResultInfo() {
    }

    /**
     * Matches the order of writeToParcel: two strings, one int, then the gift card parcel.
     */
    protected MhLdlDhResultInfo(Parcel in) {
        name = in.readString();
        pic = in.readString();
        dhgs = in.readInt();
        gCard = in.readParcelable(MhGiftCardInfo.class.getClassLoader());
    }

    public static final Creator<MhLdlDhResultInfo> CREATOR = new Creator<MhLdlDhResultInfo>() {
        @Override
        public MhLdlDhResultInfo createFromParcel(Parcel in) {
            return new MhLdlDhResultInfo(in);
        }

        @Override
        public MhLdlDhResultInfo[] newArray(int size) {
            return new MhLdlDhResultInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeInt(dhgs);
        dest.writeParcelable(gCard, flags);
    }
}

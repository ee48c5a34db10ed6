/*
 * One prize in an mh tier, with an id, a tier type from MhType, a name, a unit price, a picture
 * and a float pr; lists of it are nested in MhInfo, MhIntroductionInfo and MhLotteryResultInfo.
 */
package com.lormerex.ruanruan.data.bean.mh;

import android.os.Parcel;
import android.os.Parcelable;

public class MhPrizeInfo implements Parcelable {

    public long mhpid;      // 魔幻产品id
    public int mhType;      // 魔幻类型，见 MhType
    public String name;     // 礼物名称
    public int price;       // 礼物单价
    public String pic;      // 礼物的图片url地址
    public float pr;        // 好运率
    /**
     * Both parcel paths leave this out, so any copy rebuilt from a parcel has gs reset to 0.
     */
    public int gs;          // 不参与序列化

    public MhPrizeInfo() {
    }

    protected MhPrizeInfo(Parcel in) {
        mhpid = in.readLong();
        mhType = in.readInt();
        name = in.readString();
        price = in.readInt();
        pic = in.readString();
        pr = in.readFloat();
    }

    public static final Creator<MhPrizeInfo> CREATOR = new Creator<MhPrizeInfo>() {
        @Override
        public MhPrizeInfo createFromParcel(Parcel in) {
            return new MhPrizeInfo(in);
        }

        @Override
        public MhPrizeInfo[] newArray(int size) {
            return new MhPrizeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six fields, ending with pr as a float, and the constructor reads the same six.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mhpid);
        dest.writeInt(mhType);
        dest.writeString(name);
        dest.writeInt(price);
        dest.writeString(pic);
        dest.writeFloat(pr);
    }
}

/*
 * One entry of the mh draw log: its ids, the drawing user's name and avatar, the prize drawn with
 * its price and count, the draw time as a string, the streamer nickname and how the draw was
 * obtained.
 */
package com.lormerex.ruanruan.data.bean.mh;

import android.os.Parcel;
import android.os.Parcelable;

public class MhLogInfo implements Parcelable {

    public long mhlid;      // 魔幻记录id
    public long mhplid;     // 魔幻产品id
    public String uName;    // 魔幻记录用户的name
    public String uAvatar;  // 魔幻记录用户的avatar头像url地址
    public String name;     // 抽中的礼物名称
    public int price;       // 抽中的礼物单价
    public String pic;      // 抽中的礼物的图片url地址
    public int gs;          // 抽中的礼物的数量
    /**
     * Kept as preformatted text, not a timestamp, unlike the long sTime and eTime in
     * MhBjzDataInfo.
     */
    public String cTime;    // 抽中的礼物的时间
    public String luName;   // 直播间主昵称
    public String hqfs;     // 魔幻获取方式

    public MhLogInfo() {
    }

    /**
     * Reads two longs, then strings and ints interleaved exactly as writeToParcel writes them; the
     * two ints, price and gs, sit between strings, so their positions are easy to misplace when
     * editing.
     */
    protected MhLogInfo(Parcel in) {
        mhlid = in.readLong();
        mhplid = in.readLong();
        uName = in.readString();
        uAvatar = in.readString();
        name = in.readString();
        price = in.readInt();
        pic = in.readString();
        gs = in.readInt();
        cTime = in.readString();
        luName = in.readString();
        hqfs = in.readString();
    }

    public static final Creator<MhLogInfo> CREATOR = new Creator<MhLogInfo>() {
        @Override
        public MhLogInfo createFromParcel(Parcel in) {
            return new MhLogInfo(in);
        }

        @Override
        public MhLogInfo[] newArray(int size) {
            return new MhLogInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mhlid);
        dest.writeLong(mhplid);
        dest.writeString(uName);
        dest.writeString(uAvatar);
        dest.writeString(name);
        dest.writeInt(price);
        dest.writeString(pic);
        dest.writeInt(gs);
        dest.writeString(cTime);
        dest.writeString(luName);
        dest.writeString(hqfs);
    }
}

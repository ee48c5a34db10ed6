/*
 * One ldl product: the gift it is priced on and the gift it exchanges for, each with an id, name
 * and picture, plus an exchange count and a unit price. MhDataInfo reads lists of these in bulk
 * through CREATOR.
 */
package com.lormerex.ruanruan.data.bean.mh;

import android.os.Parcel;
import android.os.Parcelable;

public class MhLdlPloyInfo implements Parcelable {

    public long ldlpid;    // 魔幻流动力产品id
    public int dhgs;       // 兑换个数
    public long gid;       // 礼品id
    public String name;    // 礼品名称
    public int price;      // 礼品单价
    public String pic;     // 礼品图片url地址
    public long dhGid;     // 可兑换的礼物id
    public String dhName;  // 可兑换的礼物名称
    public String dhPic;   // 可兑换的礼物图片url地址

    public MhLdlPloyInfo() {
    }

    /**
     * Reads nine fields in writeToParcel order: long, int, long, string, int, string, long,
     * string, string; a wrong type at any step shifts every read after it.
     */
    protected MhLdlPloyInfo(Parcel in) {
        ldlpid = in.readLong();
        dhgs = in.readInt();
        gid = in.readLong();
        name = in.readString();
        price = in.readInt();
        pic = in.readString();
        dhGid = in.readLong();
        dhName = in.readString();
        dhPic = in.readString();
    }

    public static final Creator<MhLdlPloyInfo> CREATOR = new Creator<MhLdlPloyInfo>() {
        @Override
        public MhLdlPloyInfo createFromParcel(Parcel in) {
            return new MhLdlPloyInfo(in);
        }

        @Override
        public MhLdlPloyInfo[] newArray(int size) {
            return new MhLdlPloyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ldlpid);
        dest.writeInt(dhgs);
        dest.writeLong(gid);
        dest.writeString(name);
        dest.writeInt(price);
        dest.writeString(pic);
        dest.writeLong(dhGid);
        dest.writeString(dhName);
        dest.writeString(dhPic);
    }
}

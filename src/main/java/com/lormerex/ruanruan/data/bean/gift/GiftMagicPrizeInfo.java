/*
 * Describes one prize of a magic gift: prize id, charm amount, a float pr, name, picture and icon,
 * plus string-typed item type and code. As a Parcelable it uses a single read path, the Parcel
 * constructor reached through CREATOR, which must mirror writeToParcel field for field.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftMagicPrizeInfo implements Parcelable {

    public long gmpid;
    public int charm;
    /**
     * Held as a float, so it must be written and read with the float calls at this exact position.
     */
    public float pr;
    public String name;
    public String pic;
    public String icon; //奖品图标
    /**
     * A String here, unlike the int mType in GiftInfo, so values cannot be copied between the two
     * without conversion.
     */
    public String mType;// 物品类型
    public String mCode;    // 物品编号

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.gmpid);
        dest.writeInt(this.charm);
        dest.writeFloat(this.pr);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.icon);
        dest.writeString(this.mType);
        dest.writeString(this.mCode);
    }

    public GiftMagicPrizeInfo() {
    }

    /**
     * The only unmarshalling path; there is no readFromParcel on this class to keep in step.
     */
    protected GiftMagicPrizeInfo(Parcel in) {
        this.gmpid = in.readLong();
        this.charm = in.readInt();
        this.pr = in.readFloat();
        this.name = in.readString();
        this.pic = in.readString();
        this.icon = in.readString();
        this.mType = in.readString();
        this.mCode = in.readString();
    }

    public static final Parcelable.Creator<GiftMagicPrizeInfo> CREATOR = new Parcelable.Creator<GiftMagicPrizeInfo>() {
        @Override
        public GiftMagicPrizeInfo createFromParcel(Parcel source) {
            return new GiftMagicPrizeInfo(source);
        }

        @Override
        public GiftMagicPrizeInfo[] newArray(int size) {
            return new GiftMagicPrizeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}

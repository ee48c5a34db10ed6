/*
 * Holds one prize result of a gift send: a prize type id, a prize type code, two counts, a diamond
 * amount, two message texts, a ZwfInfo and an effect resource. It travels between Android
 * components as a Parcelable. A Parcel is a flat stream with no field names, so writeToParcel and
 * the Parcel constructor must handle the same fields in the same order. Android uses CREATOR to
 * rebuild instances from that stream.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceTypeInfo;

public class GiftPrizeInfo implements Parcelable {
    public long gpid;//中奖类型id
    public int mType;//中奖类型  2-角色扮演 3-跑车  4-音效
    public int zjcs;//中奖次数
    public int bzcs;//包装次数
    public int diamond;//钻石
    public String msg;//弹幕文本msg
    public String sMsg;//世界公告文本msg
    public ZwfInfo zwf;//弹幕锁屏ZwfInfo
    public ResourceTypeInfo effect;//特效资源

    public GiftPrizeInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: one long, four ints, two strings, then two nested
        // Parcelables. The Parcel constructor reads back in exactly this order, so a new field has
        // to go in at the same position in both.
        dest.writeLong(this.gpid);
        dest.writeInt(this.mType);
        dest.writeInt(this.zjcs);
        dest.writeInt(this.bzcs);
        dest.writeInt(this.diamond);
        dest.writeString(this.msg);
        dest.writeString(this.sMsg);
        dest.writeParcelable(this.zwf, flags);
        dest.writeParcelable(this.effect, flags);
    }

    protected GiftPrizeInfo(Parcel in) {
        this.gpid = in.readLong();
        this.mType = in.readInt();
        this.zjcs = in.readInt();
        this.bzcs = in.readInt();
        this.diamond = in.readInt();
        this.msg = in.readString();
        this.sMsg = in.readString();
        // The class loader lets the Parcel find the nested type's CREATOR. A null zwf or effect
        // written by writeParcelable reads back as null.
        this.zwf = in.readParcelable(ZwfInfo.class.getClassLoader());
        this.effect = in.readParcelable(ResourceTypeInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data carries no file descriptors.
        return 0;
    }

    public static final Creator<GiftPrizeInfo> CREATOR = new Creator<GiftPrizeInfo>() {
        @Override
        public GiftPrizeInfo createFromParcel(Parcel source) {
            return new GiftPrizeInfo(source);
        }

        @Override
        public GiftPrizeInfo[] newArray(int size) {
            return new GiftPrizeInfo[size];
        }
    };
}

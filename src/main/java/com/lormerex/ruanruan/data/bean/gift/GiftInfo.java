/*
 * Describes one gift and the display data around it: ids, names, type, picture, count, optional
 * effect resources, message text with a formatted variant, and numeric values such as experience
 * and pk value. As a Parcelable it keeps eighteen fields in one order, shared by writeToParcel,
 * readFromParcel and the Parcel constructor. Three of those fields are nested Parcelables, so each
 * may be null and each is resolved with its own class loader on read. Any new field must be added
 * at the same position in all three methods.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceTypeInfo;

/**
 * 礼物的具体信息
 */
public class GiftInfo implements Parcelable {
    /**
     * gid and gmpid are independent longs; each is always written and read, even when it is not
     * meaningful.
     */
    public long gid; // 礼物id
    public long gmpid;// 刮刮乐id
    public String name; // 名称
    public String gName;
    public int gType; // 礼物类型
    public String pic; // 图片
    public int gCount; //礼物的数量
    public int inPP; // 是否参与擂主
    /**
     * effect and effectE are optional nested resources; a null is carried through the parcel and
     * comes back as null.
     */
    public ResourceTypeInfo effect; //礼物特效
    public ResourceTypeInfo effectE;
    public int mType; // 类型
    public String msg; // 展示信息
    public ZwfInfo zwf; // 展示信息 带格式的
    public String msgS;

    /**
     * The only float field, so it needs writeFloat/readFloat; reading it as an int would misread
     * this and every later field.
     */
    public float exp;   // 经验值
    public int pkVal;   // pk值
    public int ltzs;
    public int gs;

    public GiftInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.gid);
        dest.writeLong(this.gmpid);
        dest.writeString(this.name);
        dest.writeString(this.gName);
        dest.writeInt(this.gType);
        dest.writeString(this.pic);
        dest.writeInt(this.gCount);
        dest.writeInt(this.inPP);
        // writeParcelable writes a class name before the object's own fields, which is why the
        // readers supply a class loader for these entries.
        dest.writeParcelable(this.effect, flags);
        dest.writeParcelable(this.effectE, flags);
        dest.writeInt(this.mType);
        dest.writeString(this.msg);
        // zwf is the formatted form of the message; it travels as its own Parcelable after msg and
        // before msgS.
        dest.writeParcelable(this.zwf, flags);
        dest.writeString(this.msgS);
        dest.writeFloat(this.exp);
        dest.writeInt(this.pkVal);
        dest.writeInt(this.ltzs);
        dest.writeInt(this.gs);
    }

    /**
     * Reuses this instance for unmarshalling, in exactly the constructor's order; it overwrites
     * every field, including those left null.
     */
    public void readFromParcel(Parcel source) {
        this.gid = source.readLong();
        this.gmpid = source.readLong();
        this.name = source.readString();
        this.gName = source.readString();
        this.gType = source.readInt();
        this.pic = source.readString();
        this.gCount = source.readInt();
        this.inPP = source.readInt();
        this.effect = source.readParcelable(ResourceTypeInfo.class.getClassLoader());
        this.effectE = source.readParcelable(ResourceTypeInfo.class.getClassLoader());
        this.mType = source.readInt();
        this.msg = source.readString();
        this.zwf = source.readParcelable(ZwfInfo.class.getClassLoader());
        this.msgS = source.readString();
        this.exp = source.readFloat();
        this.pkVal = source.readInt();
        this.ltzs = source.readInt();
        this.gs = source.readInt();
    }

    /**
     * Used by CREATOR; duplicates readFromParcel, so a change to one must be applied to the other.
     */
    protected GiftInfo(Parcel in) {
        this.gid = in.readLong();
        this.gmpid = in.readLong();
        this.name = in.readString();
        this.gName = in.readString();
        this.gType = in.readInt();
        this.pic = in.readString();
        this.gCount = in.readInt();
        this.inPP = in.readInt();
        this.effect = in.readParcelable(ResourceTypeInfo.class.getClassLoader());
        this.effectE = in.readParcelable(ResourceTypeInfo.class.getClassLoader());
        this.mType = in.readInt();
        this.msg = in.readString();
        this.zwf = in.readParcelable(ZwfInfo.class.getClassLoader());
        this.msgS = in.readString();
        this.exp = in.readFloat();
        this.pkVal = in.readInt();
        this.ltzs = in.readInt();
        this.gs = in.readInt();
    }

    public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
        @Override
        public GiftInfo createFromParcel(Parcel source) {
            return new GiftInfo(source);
        }

        @Override
        public GiftInfo[] newArray(int size) {
            return new GiftInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}

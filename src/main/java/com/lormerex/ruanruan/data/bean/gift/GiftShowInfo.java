/*
 * Describes one gift as shown for selection: identity, texts and images, price and limits, prize
 * and magic lists, allowed quantities, and client-side selection state. As a Parcelable,
 * writeToParcel flattens every field, including wzcs, isSelect and gs. Both the Parcel constructor
 * and readFromParcel read those fields back in the same order. readFromParcel refills an existing
 * instance, while CREATOR builds a new one. Any field that is added or moved must change in all
 * three places together.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GiftShowInfo implements Parcelable {
    public long gid;                    //礼物ID
    public String name;                 //名称
    public String label;                //标签
    public String desc;                 //描述
    public int gType;                   //礼物类型
    public int price;                   //价格
    public String icon;                 //icon
    public String pic;                  //图片
    public float exp;                   //经验值
    public int mType;                   //礼物中奖类型,0,什么都不是,1,还原礼物价格,2,显示基数
    public int lvLimit;                 //等级限制
    public int nLimit;                  //数量限制
    public int pkValue;                 //pk值,Stamp时使用
    public int charm;                   //魅力值
    public int inPP;                    //历史期均
    public int sLt;                     //累计礼数
    public int nWin;                    //是否组件包(多次赠送才触发 0- -,1-是)
    public int ptMh;                    //普通幻数
    public int gjMh;                    //高级幻数
    public List<GiftPrizeInfo> prizeList; //奖品
    public List<GiftMagicPrizeInfo> magicList; //魔法

    public List<Integer> gsxz; //礼物数量限制

    //wzcs-本地数据
    public int wzcs;   //猜拳次数

    /**
     * isSelect and gs hold the current quantity choice and are parcelled along with the gift's own
     * fields.
     */
    public boolean isSelect;   //是否选中数量
    public int gs;   //所选数量

    public GiftShowInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.gid);
        dest.writeString(this.name);
        dest.writeString(this.label);
        dest.writeString(this.desc);
        dest.writeInt(this.gType);
        dest.writeInt(this.price);
        dest.writeString(this.icon);
        dest.writeString(this.pic);
        dest.writeFloat(this.exp);
        dest.writeInt(this.mType);
        dest.writeInt(this.lvLimit);
        dest.writeInt(this.nLimit);
        dest.writeInt(this.pkValue);
        dest.writeInt(this.charm);
        dest.writeInt(this.inPP);
        dest.writeInt(this.sLt);
        dest.writeInt(this.nWin);
        dest.writeInt(this.ptMh);
        dest.writeInt(this.gjMh);
        // writeTypedList stores a length, or -1 for null, and then each element through its own
        // writeToParcel. The nested GiftPrizeInfo and GiftMagicPrizeInfo layouts therefore become
        // part of this one. A null list reads back as null and an empty one as an empty list.
        dest.writeTypedList(this.prizeList);
        dest.writeTypedList(this.magicList);
        // writeList tags each element with its type, so the read side must supply a class loader
        // and a target list to fill.
        dest.writeList(this.gsxz);
        dest.writeInt(this.wzcs);
        // The flag is stored as one byte, 1 for true and 0 for false. On reading, any nonzero byte
        // counts as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.gs);
    }

    /**
     * Refills this existing object in the same order writeToParcel wrote it, repeating the Parcel
     * constructor step for step.
     */
    public void readFromParcel(Parcel source) {
        this.gid = source.readLong();
        this.name = source.readString();
        this.label = source.readString();
        this.desc = source.readString();
        this.gType = source.readInt();
        this.price = source.readInt();
        this.icon = source.readString();
        this.pic = source.readString();
        this.exp = source.readFloat();
        this.mType = source.readInt();
        this.lvLimit = source.readInt();
        this.nLimit = source.readInt();
        this.pkValue = source.readInt();
        this.charm = source.readInt();
        this.inPP = source.readInt();
        this.sLt = source.readInt();
        this.nWin = source.readInt();
        this.ptMh = source.readInt();
        this.gjMh = source.readInt();
        this.prizeList = source.createTypedArrayList(GiftPrizeInfo.CREATOR);
        this.magicList = source.createTypedArrayList(GiftMagicPrizeInfo.CREATOR);
        // readList appends into the list it is given, so a fresh list is made first. A null gsxz
        // on the writing side therefore comes back as an empty list, not null.
        this.gsxz = new ArrayList<Integer>();
        source.readList(this.gsxz, Integer.class.getClassLoader());
        this.wzcs = source.readInt();
        this.isSelect = source.readByte() != 0;
        this.gs = source.readInt();
    }

    /**
     * Called by CREATOR; it mirrors readFromParcel field for field.
     */
    protected GiftShowInfo(Parcel in) {
        this.gid = in.readLong();
        this.name = in.readString();
        this.label = in.readString();
        this.desc = in.readString();
        this.gType = in.readInt();
        this.price = in.readInt();
        this.icon = in.readString();
        this.pic = in.readString();
        this.exp = in.readFloat();
        this.mType = in.readInt();
        this.lvLimit = in.readInt();
        this.nLimit = in.readInt();
        this.pkValue = in.readInt();
        this.charm = in.readInt();
        this.inPP = in.readInt();
        this.sLt = in.readInt();
        this.nWin = in.readInt();
        this.ptMh = in.readInt();
        this.gjMh = in.readInt();
        this.prizeList = in.createTypedArrayList(GiftPrizeInfo.CREATOR);
        this.magicList = in.createTypedArrayList(GiftMagicPrizeInfo.CREATOR);
        this.gsxz = new ArrayList<Integer>();
        in.readList(this.gsxz, Integer.class.getClassLoader());
        this.wzcs = in.readInt();
        this.isSelect = in.readByte() != 0;
        this.gs = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftShowInfo> CREATOR = new Creator<GiftShowInfo>() {
        @Override
        public GiftShowInfo createFromParcel(Parcel source) {
            return new GiftShowInfo(source);
        }

        @Override
        public GiftShowInfo[] newArray(int size) {
            return new GiftShowInfo[size];
        }
    };
}

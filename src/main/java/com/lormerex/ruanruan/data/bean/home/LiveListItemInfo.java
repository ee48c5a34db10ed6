/*
 * One live-room entry with eighteen fields, used as the element type of the room lists in the
 * response classes. It moves through a Parcel as a flat sequence of longs, ints and strings, plus
 * one nested ResourceTypeInfo. The same sequence is spelled out three times: writeToParcel,
 * readFromParcel (which refills an existing object) and the protected constructor (which CREATOR
 * uses to build a new one). A field added or moved in one place must be added or moved in all
 * three at the same position.
 */
package com.lormerex.ruanruan.data.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.resource.ResourceTypeInfo;

public class LiveListItemInfo implements Parcelable {
    // 用户ID
    public long uid;
    // 用户头像
    public String avatar;
    // 亮
    public long liang;
    public long luid;
    // 直播流ID
    public long lid;
    // 直播间封面
    public String lPic;
    // 直播间名称
    public String name;
    // 直播间等级
    public int lLv;
    // 城市
    public String city;
    // 直播的标题
    public String title;
    // 直播间角标
    public String labelPic;
    // 热度
    public long top;
    // pk标记
    public String pkPic;
    // 记录
    public String jl;
    // 拉流地址
    public String pullUrl;
    public String tjk;
    // 背景图
    public ResourceTypeInfo bk;
    // 房间是否被置顶
    public int lTop;

    public LiveListItemInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order. Each slot's type must match on the read side;
        // if one read uses a different type or is skipped, every later field is read from the
        // wrong position.
        dest.writeLong(this.uid);
        dest.writeString(this.avatar);
        dest.writeLong(this.liang);
        dest.writeLong(this.luid);
        dest.writeLong(this.lid);
        dest.writeString(this.lPic);
        dest.writeString(this.name);
        dest.writeInt(this.lLv);
        dest.writeString(this.city);
        dest.writeString(this.title);
        dest.writeString(this.labelPic);
        dest.writeLong(this.top);
        dest.writeString(this.pkPic);
        dest.writeString(this.jl);
        dest.writeString(this.pullUrl);
        dest.writeString(this.tjk);
        // bk goes in as a nested Parcelable tagged with its class name, so a null bk is allowed
        // and reads back as null. flags are passed on so the nested write follows the caller's
        // mode.
        dest.writeParcelable(this.bk, flags);
        dest.writeInt(this.lTop);
    }

    /**
     * Repeats the constructor's read sequence so that an object that already exists can be
     * overwritten in place from a parcel.
     */
    public void readFromParcel(Parcel dest) {
        this.uid = dest.readLong();
        this.avatar = dest.readString();
        this.liang = dest.readLong();
        this.luid = dest.readLong();
        this.lid = dest.readLong();
        this.lPic = dest.readString();
        this.name = dest.readString();
        this.lLv = dest.readInt();
        this.city = dest.readString();
        this.title = dest.readString();
        this.labelPic = dest.readString();
        this.top = dest.readLong();
        this.pkPic = dest.readString();
        this.jl = dest.readString();
        this.pullUrl = dest.readString();
        this.tjk = dest.readString();
        // ResourceTypeInfo's class loader is supplied so that the class named in the parcel can be
        // resolved when bk is rebuilt.
        this.bk = dest.readParcelable(ResourceTypeInfo.class.getClassLoader());
        this.lTop = dest.readInt();
    }

    /**
     * Reads the slots in exactly the order writeToParcel wrote them, for example uid as a long
     * first and lTop as an int last.
     */
    protected LiveListItemInfo(Parcel in) {
        this.uid = in.readLong();
        this.avatar = in.readString();
        this.liang = in.readLong();
        this.luid = in.readLong();
        this.lid = in.readLong();
        this.lPic = in.readString();
        this.name = in.readString();
        this.lLv = in.readInt();
        this.city = in.readString();
        this.title = in.readString();
        this.labelPic = in.readString();
        this.top = in.readLong();
        this.pkPic = in.readString();
        this.jl = in.readString();
        this.pullUrl = in.readString();
        this.tjk = in.readString();
        this.bk = in.readParcelable(ResourceTypeInfo.class.getClassLoader());
        this.lTop = in.readInt();
    }

    public static final Creator<LiveListItemInfo> CREATOR = new Creator<LiveListItemInfo>() {
        @Override
        public LiveListItemInfo createFromParcel(Parcel source) {
            return new LiveListItemInfo(source);
        }

        @Override
        public LiveListItemInfo[] newArray(int size) {
            return new LiveListItemInfo[size];
        }
    };
}

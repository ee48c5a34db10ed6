/*
 * Message payload that carries optional sections for different kinds of message: base chat data,
 * gifts, prize winners, titles, mute time, blind box, PK and more. Each message fills only the
 * sections it needs, and the rest stay null or 0. The class can be written with Java serialization
 * and with Android Parcel. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in exactly that order; CREATOR rebuilds instances from a Parcel. Any
 * field added to one side must be added to the other at the same position, or every later field is
 * read from the wrong bytes.
 */
package com.lormerex.ruanruan.data.manager.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftPrizeInfo;
import com.lormerex.ruanruan.data.bean.gift.LiveUserPoolWinnerInfo;
import com.lormerex.ruanruan.data.bean.gift.PoolWinnerInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.mh.MhBjzDataInfo;
import com.lormerex.ruanruan.data.bean.msg.PInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.bean.pk.PkResultDataInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceTypeInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 消息数据
 */
public class MsgInfo implements Serializable, Parcelable {

    // === 消息基础 ===
    public LiveInfo lInfo;
    /**
     * Sender and receiver of the message; either may be null, which readParcelable restores as
     * null.
     */
    public UserInfo sUser;
    public UserInfo rUser;
    public int isWhisper;
    public String content;

    // === 礼物 ===
    public GiftInfo gift;
    public GiftPrizeInfo gp;
    /**
     * Lists are written with writeTypedList, which records a null list as length -1;
     * createTypedArrayList turns that back into null rather than an empty list.
     */
    public List<GiftInfo> gmpList;

    // === 大奖 ===
    public PoolWinnerInfo uWinner;
    public List<LiveUserPoolWinnerInfo> luWinners;

    //=== 座驾 ===
    public ZwfInfo zwf;

    //=== 喇叭 ===
    public String pic;

    // === 头衔 ===
    public List<PInfo> pList;

    // === 守护 ===
    public int swc;

    // === 禁言 ===
    public int secs;

    // == 盲盒 ===
    public long gqsj;
    public int status;
    public ResourceTypeInfo effect;

    // === PK ===
    public PkInfo pkInfo;
    public PkResultDataInfo pkResult;

    //===免单卡===
    public MhBjzDataInfo bjzInfo;

    /**
     * Leaves every reference null and every number 0; callers fill fields by direct assignment.
     */
    public MsgInfo() {

    }

    //=== parcel handle ===
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format that the Parcel constructor reads back; nested objects
     * must themselves be Parcelable, and list elements must have a matching CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.lInfo, flags);
        dest.writeParcelable(this.sUser, flags);
        dest.writeParcelable(this.rUser, flags);
        dest.writeInt(this.isWhisper);
        dest.writeString(this.content);
        dest.writeParcelable(this.gift, flags);
        dest.writeParcelable(this.gp, flags);
        dest.writeTypedList(this.gmpList);
        dest.writeParcelable(this.uWinner, flags);
        dest.writeTypedList(this.luWinners);
        dest.writeParcelable(this.zwf, flags);
        dest.writeString(this.pic);
        dest.writeTypedList(this.pList);
        dest.writeInt(this.swc);
        dest.writeInt(this.secs);
        dest.writeLong(this.gqsj);
        dest.writeInt(this.status);
        dest.writeParcelable(this.effect, flags);
        dest.writeParcelable(this.pkInfo, flags);
        dest.writeParcelable(this.pkResult, flags);
        dest.writeParcelable(this.bjzInfo, flags);
    }

    /**
     * Each nested object is read with its own class's loader, so the concrete class written by
     * writeToParcel can be found when the Parcel is unmarshalled.
     */
    protected MsgInfo(Parcel in) {
        this.lInfo = in.readParcelable(LiveInfo.class.getClassLoader());
        this.sUser = in.readParcelable(UserInfo.class.getClassLoader());
        this.rUser = in.readParcelable(UserInfo.class.getClassLoader());
        this.isWhisper = in.readInt();
        this.content = in.readString();
        this.gift = in.readParcelable(GiftInfo.class.getClassLoader());
        this.gp = in.readParcelable(GiftPrizeInfo.class.getClassLoader());
        // createTypedArrayList needs the element type's CREATOR, so the element types here must
        // match the list types written above.
        this.gmpList = in.createTypedArrayList(GiftInfo.CREATOR);
        this.uWinner = in.readParcelable(PoolWinnerInfo.class.getClassLoader());
        this.luWinners = in.createTypedArrayList(LiveUserPoolWinnerInfo.CREATOR);
        this.zwf = in.readParcelable(ZwfInfo.class.getClassLoader());
        this.pic = in.readString();
        this.pList = in.createTypedArrayList(PInfo.CREATOR);
        this.swc = in.readInt();
        this.secs = in.readInt();
        this.gqsj = in.readLong();
        this.status = in.readInt();
        this.effect = in.readParcelable(ResourceTypeInfo.class.getClassLoader());
        this.pkInfo = in.readParcelable(PkInfo.class.getClassLoader());
        this.pkResult = in.readParcelable(PkResultDataInfo.class.getClassLoader());
        this.bjzInfo = in.readParcelable(MhBjzDataInfo.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild a MsgInfo, or an array of them, from a Parcel, for example when
     * the message is passed inside an Intent or Bundle.
     */
    public static final Creator<MsgInfo> CREATOR = new Creator<MsgInfo>() {
        @Override
        public MsgInfo createFromParcel(Parcel source) {
            return new MsgInfo(source);
        }

        @Override
        public MsgInfo[] newArray(int size) {
            return new MsgInfo[size];
        }
    };
}

/*
 * Holds the state of a gift-pool activity: status, time strings, descriptions, caps and current
 * pool values, the previous winners, two ranking lists and the two current rank entries. As a
 * Parcelable, its twenty fields are written in one fixed order and read back only by the Parcel
 * constructor. Time values stay as server-supplied strings and are not parsed here. Five fields
 * are nested Parcelables or typed lists, so each can be null after a round trip.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GiftPoolActInfo implements Parcelable {
    /**
     * 活动状态
     */
    public int status;
    /**
     * 活动开始时间
     */
    public String bTime;
    /**
     * 活动结束时间
     */
    public String eTime;
    /**
     * 用户榜单说明
     */
    public String uDesc;
    /**
     * 主播榜单说明
     */
    public String luDesc;
    /**
     * 最大魅力值
     */
    public long charmMax;
    /**
     * 最大钻石
     */
    public long diamondMax;
    /**
     * Kept as a String, not a number, so any arithmetic on it needs parsing by the caller.
     */
    public String luRatio;
    /**
     * 当前时间
     */
    public String serverTime;
    /**
     * 上一个擂主结束时间
     */
    public String peTime;
    /**
     * 当前的奖池id
     */
    public long gpid;
    /**
     * 判斷是第幾輪
     */
    public int poolNo;
    /**
     * 魅力值
     */
    public long charm;
    /**
     * 钻石
     */
    public long diamond;
    /**
     * 上一场中奖用户信息
     */
    public WinnerInfo pWinner;
    /**
     * A second WinnerInfo kept beside pWinner; both are optional and are parceled one after the
     * other.
     */
    public WinnerInfo plWinner;
    /**
     * 用户排行榜
     */
    public List<UserRankInfo> uRanks;
    /**
     * 主播排行榜
     */
    public List<UserRankInfo> luRanks;
    /**
     * 用户排行
     */
    public RankInfo uRank;
    /**
     * 主播排行
     */
    public RankInfo luRank;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.bTime);
        dest.writeString(this.eTime);
        dest.writeString(this.uDesc);
        dest.writeString(this.luDesc);
        dest.writeLong(this.charmMax);
        dest.writeLong(this.diamondMax);
        // Written as a string between the long diamondMax and the string serverTime; a change of
        // type must be made here and in the reader.
        dest.writeString(this.luRatio);
        dest.writeString(this.serverTime);
        dest.writeString(this.peTime);
        dest.writeLong(this.gpid);
        dest.writeInt(this.poolNo);
        dest.writeLong(this.charm);
        dest.writeLong(this.diamond);
        dest.writeParcelable(this.pWinner, flags);
        dest.writeParcelable(this.plWinner, flags);
        // Each UserRankInfo is written with its own writeToParcel, so the reader must use
        // UserRankInfo.CREATOR.
        dest.writeTypedList(this.uRanks);
        dest.writeTypedList(this.luRanks);
        dest.writeParcelable(this.uRank, flags);
        dest.writeParcelable(this.luRank, flags);
    }

    public GiftPoolActInfo() {
    }

    /**
     * The only unmarshalling path; it has no readFromParcel counterpart, so updates go through
     * CREATOR and produce a new object.
     */
    protected GiftPoolActInfo(Parcel in) {
        this.status = in.readInt();
        this.bTime = in.readString();
        this.eTime = in.readString();
        this.uDesc = in.readString();
        this.luDesc = in.readString();
        this.charmMax = in.readLong();
        this.diamondMax = in.readLong();
        this.luRatio = in.readString();
        this.serverTime = in.readString();
        this.peTime = in.readString();
        this.gpid = in.readLong();
        this.poolNo = in.readInt();
        this.charm = in.readLong();
        this.diamond = in.readLong();
        // Nested Parcelables are read with their own class loaders; a null marker written for a
        // missing winner yields null here.
        this.pWinner = in.readParcelable(WinnerInfo.class.getClassLoader());
        this.plWinner = in.readParcelable(WinnerInfo.class.getClassLoader());
        // Both lists use UserRankInfo.CREATOR to match writeTypedList above; a list written as
        // null is read back as null.
        this.uRanks = in.createTypedArrayList(UserRankInfo.CREATOR);
        this.luRanks = in.createTypedArrayList(UserRankInfo.CREATOR);
        this.uRank = in.readParcelable(RankInfo.class.getClassLoader());
        this.luRank = in.readParcelable(RankInfo.class.getClassLoader());
    }

    public static final Creator<GiftPoolActInfo> CREATOR = new Creator<GiftPoolActInfo>() {
        @Override
        public GiftPoolActInfo createFromParcel(Parcel source) {
            return new GiftPoolActInfo(source);
        }

        @Override
        public GiftPoolActInfo[] newArray(int size) {
            return new GiftPoolActInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}

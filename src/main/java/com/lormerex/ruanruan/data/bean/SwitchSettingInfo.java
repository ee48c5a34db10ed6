/*
 * Holds six feature on/off flags and parcels each as a single byte, 1 or 0, in declaration order.
 * readFromParcel refreshes an existing object and the constructor builds a new one. Both must read
 * the six bytes in the order they were written.
 */
package com.lormerex.ruanruan.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SwitchSettingInfo implements Parcelable {
    public boolean tjLive;
    public boolean pk;
    public boolean pkInvite;
    public boolean luckyLottery;
    public boolean giftPack;
    public boolean friendInvite;

    public SwitchSettingInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes byte 1 or 0; for example, with only pk true the bytes written are
        // 0,1,0,0,0,0.
        dest.writeByte(this.tjLive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pk ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pkInvite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.luckyLottery ? (byte) 1 : (byte) 0);
        dest.writeByte(this.giftPack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.friendInvite ? (byte) 1 : (byte) 0);
    }

    /**
     * Any nonzero byte reads as true, so the six bytes written above round-trip exactly. Reading
     * fewer or more bytes leaves the Parcel at the wrong position for the next reader.
     */
    public void readFromParcel(Parcel source) {
        this.tjLive = source.readByte() != 0;
        this.pk = source.readByte() != 0;
        this.pkInvite = source.readByte() != 0;
        this.luckyLottery = source.readByte() != 0;
        this.giftPack = source.readByte() != 0;
        this.friendInvite = source.readByte() != 0;
    }

    /**
     * Used by CREATOR; it repeats readFromParcel line for line, so both must change together.
     */
    protected SwitchSettingInfo(Parcel in) {
        this.tjLive = in.readByte() != 0;
        this.pk = in.readByte() != 0;
        this.pkInvite = in.readByte() != 0;
        this.luckyLottery = in.readByte() != 0;
        this.giftPack = in.readByte() != 0;
        this.friendInvite = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SwitchSettingInfo> CREATOR = new Parcelable.Creator<SwitchSettingInfo>() {
        @Override
        public SwitchSettingInfo createFromParcel(Parcel source) {
            return new SwitchSettingInfo(source);
        }

        @Override
        public SwitchSettingInfo[] newArray(int size) {
            return new SwitchSettingInfo[size];
        }
    };
}

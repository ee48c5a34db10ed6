/*
 * Live room audio settings: the selected effect index, the headset monitoring switch and its
 * level, made Parcelable. writeToParcel, readFromParcel and the Parcel constructor all use the
 * order int, byte, float, and the boolean travels as a byte.
 */
package com.lormerex.ruanruan.data.bean.audio;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveRoomAudioCfgInfo implements Parcelable {

    public int selectIndex; // 音效id
    public boolean isEarEnable; //连接耳机 true 开启，false 关闭
    public float earValue; //耳返大小

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.selectIndex);
        // Stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isEarEnable ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.earValue);
    }

    /**
     * Refills this object in place; the Parcel must be positioned at the start of these three
     * fields.
     */
    public void readFromParcel(Parcel source) {
        this.selectIndex = source.readInt();
        // Any nonzero byte reads as true; only 0 gives false.
        this.isEarEnable = source.readByte() != 0;
        this.earValue = source.readFloat();
    }

    public LiveRoomAudioCfgInfo() {
    }

    protected LiveRoomAudioCfgInfo(Parcel in) {
        this.selectIndex = in.readInt();
        this.isEarEnable = in.readByte() != 0;
        this.earValue = in.readFloat();
    }

    public static final Creator<LiveRoomAudioCfgInfo> CREATOR = new Creator<LiveRoomAudioCfgInfo>() {
        @Override
        public LiveRoomAudioCfgInfo createFromParcel(Parcel source) {
            return new LiveRoomAudioCfgInfo(source);
        }

        @Override
        public LiveRoomAudioCfgInfo[] newArray(int size) {
            return new LiveRoomAudioCfgInfo[size];
        }
    };
}

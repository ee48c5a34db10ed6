/*
 * Carries the media-selection options (media type, single-select flag, maximum count) as a
 * Parcelable so they can travel between Android components. Both the parcel constructor and
 * writeToParcel handle the fields in the same fixed order.
 */
package com.base.commcon.media.photo.cfg;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaSelectConfig implements Parcelable {

    public MediaConfig.Type type;

    /**
     * These defaults (single select, at most 9) apply only to the no-argument constructor; the
     * parcel constructor overwrites them.
     */
    private boolean isSingleSelect = true;
    private int mMediaSelectMaxNum = 9;


    public static final Creator<MediaSelectConfig> CREATOR = new Creator<MediaSelectConfig>() {
        @Override
        public MediaSelectConfig createFromParcel(Parcel in) {
            return new MediaSelectConfig(in);
        }

        @Override
        public MediaSelectConfig[] newArray(int size) {
            return new MediaSelectConfig[size];
        }
    };

    public MediaSelectConfig() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them (type, flag byte, max
     * count), or later values are misread.
     */
    protected MediaSelectConfig(Parcel in) {
        int tmpType = in.readInt();
        // -1 encodes a null type; other values are an ordinal, which for Image, Video and Camera
        // equals their int value (0, 1, 2).
        this.type = tmpType == -1 ? null : MediaConfig.Type.values()[tmpType];
        this.isSingleSelect = in.readByte() != 0;
        this.mMediaSelectMaxNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeByte(this.isSingleSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mMediaSelectMaxNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

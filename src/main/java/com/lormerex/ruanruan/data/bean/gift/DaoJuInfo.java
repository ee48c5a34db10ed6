/*
 * Extends GiftShowInfo with one int, djType, and layers it on the parent's parcel format. Each
 * write and read hands off to the parent first and then handles djType last, so the parent's
 * fields always come first in the parcel.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

public class DaoJuInfo extends GiftShowInfo {

    /**
     * 道具类型
     */
    public int djType;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written first, because both readers call super before
        // reading djType.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.djType);
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Overrides the parent's in-place read so the trailing djType is consumed after the
        // parent's fields.
        super.readFromParcel(source);
        this.djType = source.readInt();
    }

    public DaoJuInfo() {
    }

    protected DaoJuInfo(Parcel in) {
        // The parent constructor reads its fields from the parcel before djType is read here.
        super(in);
        this.djType = in.readInt();
    }

    /**
     * A creator of its own makes lists read with DaoJuInfo.CREATOR yield DaoJuInfo objects that
     * include djType.
     */
    public static final Parcelable.Creator<DaoJuInfo> CREATOR = new Parcelable.Creator<DaoJuInfo>() {
        @Override
        public DaoJuInfo createFromParcel(Parcel source) {
            return new DaoJuInfo(source);
        }

        @Override
        public DaoJuInfo[] newArray(int size) {
            return new DaoJuInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

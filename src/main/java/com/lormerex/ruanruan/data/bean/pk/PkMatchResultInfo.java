/*
 * Parcelable result that pairs a status code with a nested PkInfo and a serialized wrapped
 * MsgInfo. writeToParcel writes status, then pkInfo as a Parcelable, then pkMsg through Java
 * serialization. The protected constructor reads them back in the same order.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;

public class PkMatchResultInfo implements Parcelable {
    public int                                  status;
    public PkInfo                               pkInfo;
    public HttpMsgWrapperResInfo<MsgInfo>       pkMsg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three different encodings follow one another, an int, a Parcelable and a Serializable,
        // and the reader must use the matching read call at each position.
        dest.writeInt(this.status);
        dest.writeParcelable(this.pkInfo, flags);
        dest.writeSerializable(this.pkMsg);
    }

    public PkMatchResultInfo() {
    }

    protected PkMatchResultInfo(Parcel in) {
        this.status = in.readInt();
        // PkInfo's class loader resolves the class name recorded by writeParcelable, so the nested
        // PkInfo can be rebuilt.
        this.pkInfo = in.readParcelable(PkInfo.class.getClassLoader());
        // The generic cast is unchecked: the Parcel returns whatever object was serialized, and a
        // type mismatch only surfaces when a MsgInfo is used.
        this.pkMsg = (HttpMsgWrapperResInfo<MsgInfo>) in.readSerializable();
    }

    public static final Creator<PkMatchResultInfo> CREATOR = new Creator<PkMatchResultInfo>() {
        @Override
        public PkMatchResultInfo createFromParcel(Parcel source) {
            return new PkMatchResultInfo(source);
        }

        @Override
        public PkMatchResultInfo[] newArray(int size) {
            return new PkMatchResultInfo[size];
        }
    };
}

/*
 * Parcelable answer to a pk invite, holding a status code, lxsc, two wrapped MsgInfo messages and
 * a nested PkInfo. The messages travel through Java serialization, while PkInfo uses its own
 * Parcelable form. The write order (status, lxsc, imMsg, pkMsg, pkInfo) differs from the
 * declaration order, but the protected constructor reads in that same write order.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;

public class PkInviteAnswerInfo implements Parcelable {
    public int                                      status;
    public PkInfo                                   pkInfo;
    public HttpMsgWrapperResInfo<MsgInfo>           imMsg;
    public HttpMsgWrapperResInfo<MsgInfo>           pkMsg;
    public int                                      lxsc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The serialized order is status, lxsc, imMsg, pkMsg, pkInfo, not the field declaration
        // order; the constructor must follow this order, not the field list.
        dest.writeInt(this.status);
        dest.writeInt(this.lxsc);
        // writeSerializable only accepts a Serializable, so HttpMsgWrapperResInfo has to stay
        // Serializable for this to compile. Its MsgInfo content is serialized along with it.
        dest.writeSerializable(this.imMsg);
        dest.writeSerializable(this.pkMsg);
        dest.writeParcelable(this.pkInfo, flags);
    }

    public PkInviteAnswerInfo() {
    }

    protected PkInviteAnswerInfo(Parcel in) {
        this.status = in.readInt();
        this.lxsc = in.readInt();
        // readSerializable returns a raw Serializable, and the generic cast cannot be checked at
        // runtime, so a wrong payload type only fails later, when a MsgInfo is used.
        this.imMsg = (HttpMsgWrapperResInfo<MsgInfo>) in.readSerializable();
        this.pkMsg = (HttpMsgWrapperResInfo<MsgInfo>) in.readSerializable();
        this.pkInfo = in.readParcelable(PkInfo.class.getClassLoader());
    }

    public static final Creator<PkInviteAnswerInfo> CREATOR = new Creator<PkInviteAnswerInfo>() {
        @Override
        public PkInviteAnswerInfo createFromParcel(Parcel source) {
            return new PkInviteAnswerInfo(source);
        }

        @Override
        public PkInviteAnswerInfo[] newArray(int size) {
            return new PkInviteAnswerInfo[size];
        }
    };
}

/*
 * Parcelable pk invite record holding gqsj, a wrapped MsgInfo message and two int fields, lxsc and
 * ddsc. writeToParcel writes the ints, then the long, then the serialized message; the protected
 * constructor reads them back in exactly that order.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;

public class PkInviteInfo implements Parcelable {
    public long                                     gqsj;
    public HttpMsgWrapperResInfo<MsgInfo>           imMsg;
    public int                                      lxsc;
    public int                                      ddsc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order lxsc, ddsc, gqsj, imMsg differs from the declaration order; the reader
        // depends on this order, so keep both methods aligned.
        dest.writeInt(this.lxsc);
        dest.writeInt(this.ddsc);
        dest.writeLong(this.gqsj);
        dest.writeSerializable(this.imMsg);
    }

    public PkInviteInfo() {
    }

    protected PkInviteInfo(Parcel in) {
        this.lxsc = in.readInt();
        this.ddsc = in.readInt();
        this.gqsj = in.readLong();
        // The unchecked cast trusts that the serialized object is an HttpMsgWrapperResInfo
        // carrying MsgInfo; a different class would only fail when the message is later read.
        this.imMsg = (HttpMsgWrapperResInfo<MsgInfo>) in.readSerializable();
    }

    public static final Creator<PkInviteInfo> CREATOR = new Creator<PkInviteInfo>() {
        @Override
        public PkInviteInfo createFromParcel(Parcel source) {
            return new PkInviteInfo(source);
        }

        @Override
        public PkInviteInfo[] newArray(int size) {
            return new PkInviteInfo[size];
        }
    };
}

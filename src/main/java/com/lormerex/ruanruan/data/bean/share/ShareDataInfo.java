/*
 * Bundles share display data with a wrapped instant message so both can travel together through a
 * Parcel. writeToParcel puts the ShareInfo first as a Parcelable and the message second as a
 * Serializable. The Parcel constructor and readFromParcel read them back in that same order, so
 * all three must change together.
 */
package com.lormerex.ruanruan.data.bean.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;

public class ShareDataInfo implements Parcelable {
    public ShareInfo sInfo;
    public HttpMsgWrapperResInfo<MsgInfo> imMsg;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.sInfo, flags);
        // HttpMsgWrapperResInfo has to be Serializable for this call to compile; the message is
        // stored with Java serialization rather than Parcelable code, so everything it holds must
        // also be serializable at run time.
        dest.writeSerializable(this.imMsg);
    }

    public void readFromParcel(Parcel source) {
        this.sInfo = source.readParcelable(ShareInfo.class.getClassLoader());
        this.imMsg = (HttpMsgWrapperResInfo<MsgInfo>) source.readSerializable();
    }

    public ShareDataInfo() {
    }

    protected ShareDataInfo(Parcel in) {
        this.sInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.imMsg = (HttpMsgWrapperResInfo<MsgInfo>) in.readSerializable();
    }

    public static final Parcelable.Creator<ShareDataInfo> CREATOR = new Parcelable.Creator<ShareDataInfo>() {
        @Override
        public ShareDataInfo createFromParcel(Parcel source) {
            return new ShareDataInfo(source);
        }

        @Override
        public ShareDataInfo[] newArray(int size) {
            return new ShareDataInfo[size];
        }
    };
}

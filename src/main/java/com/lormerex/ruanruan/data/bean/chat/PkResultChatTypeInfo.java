/*
 * Chat message that carries one PkResultItemInfo on top of the base chat fields and parcels it
 * after them.
 */
package com.lormerex.ruanruan.data.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.pk.PkResultItemInfo;

/*一个pk的结果，要展示在礼物消息里面*/
public class PkResultChatTypeInfo extends ChatTypeInfo {
    public PkResultItemInfo pkResultItemInfo;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super writes type, sender, receiver and content first; pkResultItemInfo must stay last
        // to match the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.pkResultItemInfo, flags);
    }

    public PkResultChatTypeInfo() {
    }

    protected PkResultChatTypeInfo(Parcel in) {
        super(in);
        // Uses PkResultItemInfo's class loader to find that type; a null item reads back as null.
        this.pkResultItemInfo = in.readParcelable(PkResultItemInfo.class.getClassLoader());
    }

    public static final Creator<PkResultChatTypeInfo> CREATOR = new Creator<PkResultChatTypeInfo>() {
        @Override
        public PkResultChatTypeInfo createFromParcel(Parcel source) {
            return new PkResultChatTypeInfo(source);
        }

        @Override
        public PkResultChatTypeInfo[] newArray(int size) {
            return new PkResultChatTypeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

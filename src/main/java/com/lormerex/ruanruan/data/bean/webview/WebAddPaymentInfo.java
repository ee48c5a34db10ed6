/*
 * Moves a payment order between components as a Parcelable. writeToParcel writes doid, ddType,
 * payData and payType, and the protected constructor, reached through CREATOR, reads them back in
 * the same order.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 充值对象
 * <p>
 */

public class WebAddPaymentInfo implements Parcelable {
    /**订单id*/
    public String doid;
    /**订单类型 1钻石 2靓号*/
    private int ddType;
    /**支付宝支付时用于请求支付宝接口 支付参数*/
    public String payData;
    /**支付类型（1支付宝 2微信，当传递为0时表示不调用支付渠道）*/
    public int payType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence string, int, string, int is the parcel format. The constructor must read
        // the same sequence, or values land in the wrong fields.
        dest.writeString(this.doid);
        dest.writeInt(this.ddType);
        dest.writeString(this.payData);
        dest.writeInt(this.payType);
    }

    public WebAddPaymentInfo() {
    }

    protected WebAddPaymentInfo(Parcel in) {
        this.doid = in.readString();
        this.ddType = in.readInt();
        this.payData = in.readString();
        this.payType = in.readInt();
    }

    /**
     * Android finds CREATOR by this exact static field name to rebuild instances. newArray only
     * allocates the array and leaves every element null.
     */
    public static final Parcelable.Creator<WebAddPaymentInfo> CREATOR = new Parcelable.Creator<WebAddPaymentInfo>() {
        @Override
        public WebAddPaymentInfo createFromParcel(Parcel source) {
            return new WebAddPaymentInfo(source);
        }

        @Override
        public WebAddPaymentInfo[] newArray(int size) {
            return new WebAddPaymentInfo[size];
        }
    };
}

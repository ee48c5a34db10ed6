/*
 * Holds seven public string fields and moves them through a Parcel. Parcel data carries no field
 * names, so the constructor must read the fields in exactly the order writeToParcel writes them;
 * swapping two lines in only one of the methods would silently swap values rather than fail.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

public class WebWxPayInfo implements Parcelable {

    public String appid;
    public String timestamp;
    public String noncestr;
    public String packageX;
    public String partnerid;
    public String prepayid;
    public String sign;

    public WebWxPayInfo() {
    }

    protected WebWxPayInfo(Parcel in) {
        // Field order here mirrors writeToParcel: appid, timestamp, noncestr, packageX, partnerid,
        // prepayid, sign.
        appid = in.readString();
        timestamp = in.readString();
        noncestr = in.readString();
        packageX = in.readString();
        partnerid = in.readString();
        prepayid = in.readString();
        sign = in.readString();
    }

    public static final Creator<WebWxPayInfo> CREATOR = new Creator<WebWxPayInfo>() {
        @Override
        public WebWxPayInfo createFromParcel(Parcel in) {
            return new WebWxPayInfo(in);
        }

        @Override
        public WebWxPayInfo[] newArray(int size) {
            return new WebWxPayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appid);
        dest.writeString(timestamp);
        dest.writeString(noncestr);
        dest.writeString(packageX);
        dest.writeString(partnerid);
        dest.writeString(prepayid);
        dest.writeString(sign);
    }
}

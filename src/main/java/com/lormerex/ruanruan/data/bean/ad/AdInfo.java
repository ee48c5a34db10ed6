/*
 * One ad item: title, slot, play time, image URL, click action code, its data and a show type
 * code. It is Parcelable with seven fields in the order string, int, int, string, int, string,
 * int, and writeToParcel and the Parcel constructor must stay in step. It has no readFromParcel,
 * so it can only be rebuilt through CREATOR.
 */
package com.lormerex.ruanruan.data.bean.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInfo implements Parcelable {

    public String title;    //标题
    public int adPosition;  //广告位 1-圈子，2-大厅，3-大宝箱，4-直播间
    public int playTime;    //播放时长
    public String imageUrl; //图片链接
    public int clickEvent;  //点击事件，1-打开外链，2-打开内链，3-下载安装包，4-跳转房间，5-打开圈子
    public String clickEventData;   //事件数据,点击事件为1，跳转外链
    public int showType;

    /**
     * Builds an ad from an image reference alone. All other fields keep their defaults (null
     * strings, 0 ints), so clickEvent and showType are both 0.
     */
    public AdInfo(String resource) {
        this.imageUrl = resource;
    }

    public AdInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.adPosition);
        dest.writeInt(this.playTime);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.clickEvent);
        dest.writeString(this.clickEventData);
        dest.writeInt(this.showType);
    }

    /**
     * Reads in exactly writeToParcel's order. Reordering either side would, for example, put the
     * adPosition value into playTime.
     */
    protected AdInfo(Parcel in) {
        this.title = in.readString();
        this.adPosition = in.readInt();
        this.playTime = in.readInt();
        this.imageUrl = in.readString();
        this.clickEvent = in.readInt();
        this.clickEventData = in.readString();
        this.showType = in.readInt();
    }

    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}

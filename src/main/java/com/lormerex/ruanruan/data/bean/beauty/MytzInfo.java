/*
 * Holds one resource item (id, name, icon and applied-image URLs, download URL, version and local
 * path) and moves it through Android Parcels. writeToParcel, readFromParcel and the Parcel
 * constructor all use the same seven-field order. A field added to one of them must be added to
 * all three at the same position, or every later read shifts.
 */
package com.lormerex.ruanruan.data.bean.beauty;

import android.os.Parcel;
import android.os.Parcelable;

/*魔盒中的图章和面具都用这种数据结构，局部资源，和全局资源不同*/
public class MytzInfo implements Parcelable {
    /**
     * 美妆表Id	是	long
     */
    public long mytzid;
    /*图章或者面具名称*/
    public String name;
    /*图章或者面具缩略图*/
    public String icon;
    /*图章或者面具应用图*/
    public String pic;
    /*资源图片的下载路径*/
    public String fileUrl;
    /*资源版本	是	int	美妆资源版本号,客户端接口调用与服务器保持一致*/
    public int version;
    /**
     * Parceled like the other fields; nothing in this class sets it.
     */
    public String localPath;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mytzid);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.pic);
        dest.writeString(this.fileUrl);
        dest.writeInt(this.version);
        dest.writeString(this.localPath);
    }

    /**
     * Refills an existing instance from a parcel written by writeToParcel, while the Parcel
     * constructor builds a new one.
     */
    public void readFromParcel(Parcel source) {
        this.mytzid = source.readLong();
        this.name = source.readString();
        this.icon = source.readString();
        this.pic = source.readString();
        this.fileUrl = source.readString();
        this.version = source.readInt();
        this.localPath = source.readString();
    }

    public MytzInfo() {
    }

    protected MytzInfo(Parcel in) {
        this.mytzid = in.readLong();
        this.name = in.readString();
        this.icon = in.readString();
        this.pic = in.readString();
        this.fileUrl = in.readString();
        this.version = in.readInt();
        this.localPath = in.readString();
    }

    public static final Parcelable.Creator<MytzInfo> CREATOR = new Parcelable.Creator<MytzInfo>() {
        @Override
        public MytzInfo createFromParcel(Parcel source) {
            return new MytzInfo(source);
        }

        @Override
        public MytzInfo[] newArray(int size) {
            return new MytzInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

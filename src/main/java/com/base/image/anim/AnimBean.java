/*
 * Carries the settings for one animation request: source URLs, a resource id or frame list, the
 * target view group, and timing and loop values. Only type, id, svgaUrl, gifUrl, gifRes, list,
 * showTime and times go through a Parcel, so the other fields take their defaults in an
 * unparcelled copy. Nullable Integer fields are written behind a presence byte so that null
 * survives the round trip.
 */
package com.base.image.anim;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import java.util.List;

public class AnimBean implements Parcelable {

    /**
     * Boxed so that an unset value stays null instead of 0.
     */
    public Integer type;
    public String id;
    public String svgaUrl;
    public String gifUrl;
    public Integer gifRes;
    public List<String> list;
    public List<Integer> propertyAnimList;
    public Integer showTime;
    /**
     * yes：自己添加的显示控件，自己销毁
     * no:添加到自己的布局中，自己自动销毁
     */
    public boolean isRemoveAniViewOnFinish = true;
    public ViewGroup viewGroup;
    public Integer times;//循环次数
    public boolean isSaveLastFrame;//是否保持最后一帧
    public int frame;//帧位置

    public AnimBean() {
    }

    /**
     * Sets only type, gifUrl and viewGroup; the other two constructors set an SVGA URL with a loop
     * count, or a frame list with a show time.
     */
    public AnimBean(int type, String gifUrl, ViewGroup viewGroup) {
        this.type = type;
        this.viewGroup = viewGroup;
        this.gifUrl = gifUrl;
    }

    public AnimBean(int type, String svgaUrl, ViewGroup viewGroup, int times) {
        this.type = type;
        this.viewGroup = viewGroup;
        this.svgaUrl = svgaUrl;
        this.times = times;
    }

    public AnimBean(int type, List<String> frameList, ViewGroup viewGroup, int showTime) {
        this.type = type;
        this.list = frameList;
        this.viewGroup = viewGroup;
        this.showTime = showTime;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a byte of 0 means null,
     * anything else means an int follows.
     */
    protected AnimBean(Parcel in) {
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        id = in.readString();
        svgaUrl = in.readString();
        gifUrl = in.readString();
        if (in.readByte() == 0) {
            gifRes = null;
        } else {
            gifRes = in.readInt();
        }
        // Matches the writeStringList call in writeToParcel.
        list = in.createStringArrayList();
        if (in.readByte() == 0) {
            showTime = null;
        } else {
            showTime = in.readInt();
        }
        if (in.readByte() == 0) {
            times = null;
        } else {
            times = in.readInt();
        }
    }

    public static final Creator<AnimBean> CREATOR = new Creator<AnimBean>() {
        @Override
        public AnimBean createFromParcel(Parcel in) {
            return new AnimBean(in);
        }

        @Override
        public AnimBean[] newArray(int size) {
            return new AnimBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are flattened, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence byte first, then the value; the Parcel constructor reads the same layout.
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(type);
        }
        dest.writeString(id);
        dest.writeString(svgaUrl);
        dest.writeString(gifUrl);
        if (gifRes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gifRes);
        }
        dest.writeStringList(list);
        if (showTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(showTime);
        }
        if (times == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(times);
        }
    }

    @Override
    public String toString() {
        // Prints viewGroup through its own toString and leaves out the flag and frame fields.
        return "AnimBean{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", svgaUrl='" + svgaUrl + '\'' +
                ", gifUrl='" + gifUrl + '\'' +
                ", gifRes=" + gifRes +
                ", list=" + list +
                ", propertyAnimList=" + propertyAnimList +
                ", showTime=" + showTime +
                ", viewGroup=" + viewGroup +
                ", times=" + times +
                '}';
    }
}

/*
 * Parcelable record of one live room's settings, counters and stream addresses, with nested
 * TopInfo and PkLevelInfo objects. The write order in writeToParcel follows neither the field
 * declaration order nor any grouping by type, so the Parcel constructor and readFromParcel copy it
 * line for line. Nested objects go through writeParcelable, which also records the class name so
 * that readParcelable can find the right CREATOR.
 */
package com.lormerex.ruanruan.data.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.pk.PkLevelInfo;

public class LiveInfo implements Parcelable {
    public long lid;//直播间Id
    public long luid;//主播Uid
    public int lType;//直播类型
    public String title;//直播话题
    public String pic;//直播封面
    public int nCount;//当前观看人数
    public long charm; //当前魅力值
    public long lCharm; //本场收益
    public long tCharm;  //总收益
    public String pullUrl; //拉流地址
    public String pullUrlH5;
    public String pushUrl;
    public int priority;
    public TopInfo hTop;
    public long hCharm;

    public String name;
    public String tjk;//推介语
    public String bk;//背景
    public int lLv; //直播间等级
    public PkLevelInfo pkLv;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(lid);
        parcel.writeLong(luid);
        parcel.writeInt(lType);
        parcel.writeString(title);
        parcel.writeString(pic);
        parcel.writeInt(priority);
        // hTop is written mid-stream between priority and charm; a null hTop is written as a null
        // marker and read back as null, so the fields after it stay aligned.
        parcel.writeParcelable(this.hTop, i);
        parcel.writeLong(charm);
        parcel.writeString(name);
        parcel.writeLong(lCharm);
        parcel.writeLong(tCharm);
        parcel.writeLong(hCharm);
        parcel.writeInt(nCount);
        parcel.writeString(pushUrl);
        parcel.writeString(pullUrl);
        parcel.writeString(pullUrlH5);
        parcel.writeString(tjk);
        parcel.writeString(bk);
        parcel.writeInt(lLv);
        // Every new field must be added in the same slot here, in readFromParcel and in the Parcel
        // constructor; otherwise all later reads shift and pick up the wrong types or values.
        parcel.writeParcelable(this.pkLv, i);
    }

    /**
     * Refills an existing instance from a Parcel positioned at a LiveInfo written by
     * writeToParcel; it duplicates the constructor and must change with it.
     */
    public void readFromParcel(Parcel source) {
        this.lid = source.readLong();
        this.luid = source.readLong();
        this.lType = source.readInt();
        this.title = source.readString();
        this.pic = source.readString();
        this.priority = source.readInt();
        this.hTop = source.readParcelable(TopInfo.class.getClassLoader());
        this.charm = source.readLong();
        this.name = source.readString();
        this.lCharm = source.readLong();
        this.tCharm = source.readLong();
        this.hCharm = source.readLong();
        this.nCount = source.readInt();
        this.pushUrl = source.readString();
        this.pullUrl = source.readString();
        this.pullUrlH5 = source.readString();
        this.tjk = source.readString();
        this.bk = source.readString();
        this.lLv = source.readInt();
        this.pkLv = source.readParcelable(PkLevelInfo.class.getClassLoader());
    }

    public LiveInfo() {
    }

    protected LiveInfo(Parcel in) {
        this.lid = in.readLong();
        this.luid = in.readLong();
        this.lType = in.readInt();
        this.title = in.readString();
        this.pic = in.readString();
        this.priority = in.readInt();
        this.hTop = in.readParcelable(TopInfo.class.getClassLoader());
        this.charm = in.readLong();
        this.name = in.readString();
        this.lCharm = in.readLong();
        this.tCharm = in.readLong();
        this.hCharm = in.readLong();
        this.nCount = in.readInt();
        this.pushUrl = in.readString();
        this.pullUrl = in.readString();
        this.pullUrlH5 = in.readString();
        this.tjk = in.readString();
        this.bk = in.readString();
        this.lLv = in.readInt();
        this.pkLv = in.readParcelable(PkLevelInfo.class.getClassLoader());
    }

    /**
     * Parcel and writers of typed arrays or lists use CREATOR to rebuild instances; newArray only
     * allocates the array and leaves every slot null.
     */
    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        public LiveInfo createFromParcel(Parcel source) {
            return new LiveInfo(source);
        }

        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}

/*
 * Parcelable rank snapshot: position, value, the change in each, and a gap value, written as four
 * ints followed by one long.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

public class RankInfo implements Parcelable {


    public int rank;    		//排名
    public int value;    		//值
    public int pRank;    		//排名变化
    public int pValue;    		//值变化
    public long diffValue;   //差距值


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rank);
        dest.writeInt(this.value);
        dest.writeInt(this.pRank);
        dest.writeInt(this.pValue);
        // diffValue is the one long field, so it is written with writeLong. The constructor must
        // use readLong for it, since readInt would return a wrong value.
        dest.writeLong(this.diffValue);
    }

    public RankInfo() {
    }

     /**
      * Reads the four ints and then the long, in the order writeToParcel wrote them.
      */
     protected RankInfo(Parcel in) {
        this.rank = in.readInt();
        this.value = in.readInt();
        this.pRank = in.readInt();
        this.pValue = in.readInt();
        this.diffValue = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RankInfo> CREATOR = new Creator<RankInfo>() {
        @Override
        public RankInfo createFromParcel(Parcel source) {
            return new RankInfo(source);
        }

        @Override
        public RankInfo[] newArray(int size) {
            return new RankInfo[size];
        }
    };
}

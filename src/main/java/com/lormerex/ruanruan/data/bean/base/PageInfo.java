/*
 * Paging state, defaulting to page 1 of size 10, that can travel between Android components in a
 * Parcel.
 */
package com.lormerex.ruanruan.data.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

public class PageInfo implements Parcelable {
    //    pi	页数
    public int pi = 1;
    //    ps	每页条数
    public int ps = 10;
    //    pc	总页数
    public int pc;
    //    dc	总条数
    public int dc;

    public boolean ilp;

    public PageInfo() {
    }

    /**
     * Reads pc, pi, ps, dc, then ilp, in exactly the order writeToParcel writes them; changing
     * only one of the two would shift every value.
     */
    protected PageInfo(Parcel in) {
        pc = in.readInt();
        pi = in.readInt();
        ps = in.readInt();
        dc = in.readInt();
        ilp = in.readByte() != 0;
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pc);
        dest.writeInt(pi);
        dest.writeInt(ps);
        dest.writeInt(dc);
        // The boolean is stored as a single byte, 1 or 0, and is read back as true for any nonzero
        // byte.
        dest.writeByte((byte) (ilp ? 1 : 0));
    }
}

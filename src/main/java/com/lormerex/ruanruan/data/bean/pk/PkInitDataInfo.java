/*
 * Parcelable holder for pk setup values: a desc string, five int fields (djssc, pksc, cfsc, ddsc,
 * lxsc), a title string, and the isAct and showAct flags also found in PkDataInfo. writeToParcel
 * and the protected constructor both follow declaration order.
 */
package com.lormerex.ruanruan.data.bean.pk;

import android.os.Parcel;
import android.os.Parcelable;

public class PkInitDataInfo implements Parcelable {
    public String  desc; // pk说明
    public int     djssc;
    public int     pksc;
    public int     cfsc;
    public int     ddsc;
    public int     lxsc;
    public String  title;
    public int     isAct;
    public int     showAct;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two strings sit at positions one and seven, between ints. Any new field must go into
        // both methods at the same position, or reads after it misalign.
        dest.writeString(this.desc);
        dest.writeInt(this.djssc);
        dest.writeInt(this.pksc);
        dest.writeInt(this.cfsc);
        dest.writeInt(this.ddsc);
        dest.writeInt(this.lxsc);
        dest.writeString(this.title);
        dest.writeInt(this.isAct);
        dest.writeInt(this.showAct);
    }

    public PkInitDataInfo() {
    }

    /**
     * These reads mirror writeToParcel step for step: a string, five ints, a string, then two
     * ints.
     */
    protected PkInitDataInfo(Parcel in) {
        this.desc = in.readString();
        this.djssc = in.readInt();
        this.pksc = in.readInt();
        this.cfsc = in.readInt();
        this.ddsc = in.readInt();
        this.lxsc = in.readInt();
        this.title = in.readString();
        this.isAct = in.readInt();
        this.showAct = in.readInt();
    }

    public static final Creator<PkInitDataInfo> CREATOR = new Creator<PkInitDataInfo>() {
        @Override
        public PkInitDataInfo createFromParcel(Parcel source) {
            return new PkInitDataInfo(source);
        }

        @Override
        public PkInitDataInfo[] newArray(int size) {
            return new PkInitDataInfo[size];
        }
    };
}

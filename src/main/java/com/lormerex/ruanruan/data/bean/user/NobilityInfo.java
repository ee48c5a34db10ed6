/*
 * Nobility id and name, parcelled as an int and then a string, with identity taken from the id
 * alone.
 */
package com.lormerex.ruanruan.data.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class NobilityInfo implements Parcelable {
    public int nid;
    public String name;

    public NobilityInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.nid);
        dest.writeString(this.name);
    }

    /**
     * Refills this object in the same int-then-string order that writeToParcel uses.
     */
    public void readFromParcel(Parcel source) {
        this.nid = source.readInt();
        this.name = source.readString();
    }

    protected NobilityInfo(Parcel in) {
        this.nid = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<NobilityInfo> CREATOR = new Creator<NobilityInfo>() {
        @Override
        public NobilityInfo createFromParcel(Parcel source) {
            return new NobilityInfo(source);
        }

        @Override
        public NobilityInfo[] newArray(int size) {
            return new NobilityInfo[size];
        }
    };

    /**
     * Equality looks only at nid, so two objects with nid 5 and different names are equal; this
     * affects list contains checks and set deduplication.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof NobilityInfo)) {
            return false;
        }

        NobilityInfo lw = (NobilityInfo) obj;
        return this.nid == lw.nid;
    }

    /**
     * Returns nid directly, which stays consistent with equals because equal objects share the
     * same nid.
     */
    @Override
    public int hashCode() {
        return nid;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

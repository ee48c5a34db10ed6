/*
 * Groups startup settings: page strings, feature switches, a menu list, a global id and two level
 * setting blocks. It parcels them by nesting each child's own Parcelable code in a fixed order
 * that the constructor reads back.
 */
package com.lormerex.ruanruan.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InitDataResInfo implements Parcelable {
    public PageSettingInfo pageUrls;
    public SwitchSettingInfo switchs;
    public List<MenuInfo> menus;
    public String globalRid;
    public LevelSettingInfo djpz;
    public LiveLevelSettingInfo zbdjpz;

    public InitDataResInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null children are allowed: writeParcelable writes a null marker and readParcelable
        // returns null for it.
        dest.writeParcelable(this.pageUrls, flags);
        dest.writeParcelable(this.switchs, flags);
        // A null menus list is written with a count of -1 and comes back as an empty ArrayList,
        // not null.
        dest.writeList(this.menus);
        dest.writeString(this.globalRid);
        dest.writeParcelable(this.djpz, flags);
        dest.writeParcelable(this.zbdjpz, flags);
    }

    protected InitDataResInfo(Parcel in) {
        // Reads follow the write order above, and each nested object uses its own class's loader
        // so its CREATOR can be found.
        this.pageUrls = in.readParcelable(PageSettingInfo.class.getClassLoader());
        this.switchs = in.readParcelable(SwitchSettingInfo.class.getClassLoader());
        // Allocated first because readList fills an existing list instead of returning a new one.
        this.menus = new ArrayList<MenuInfo>();
        in.readList(this.menus, MenuInfo.class.getClassLoader());
        this.globalRid = in.readString();
        this.djpz = in.readParcelable(LevelSettingInfo.class.getClassLoader());
        this.zbdjpz = in.readParcelable(LiveLevelSettingInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<InitDataResInfo> CREATOR = new Parcelable.Creator<InitDataResInfo>() {
        @Override
        public InitDataResInfo createFromParcel(Parcel source) {
            return new InitDataResInfo(source);
        }

        @Override
        public InitDataResInfo[] newArray(int size) {
            return new InitDataResInfo[size];
        }
    };
}

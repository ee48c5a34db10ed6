/*
 * Parcelable bundle of a list of topic strings and a cover photo object; the cover is written
 * first, then the list, and the constructor reads them in that order.
 */
package com.lormerex.ruanruan.data.bean.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;

import java.util.List;

public class LiveParmInfo implements Parcelable {
    public List<String> titleList; //直播间话题列表
    public UserPhotoInfo uCover; //直播间封面

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(uCover, i);
        // writeStringList handles a null list, which createStringArrayList reads back as null
        // rather than as an empty list, so titleList still needs a null check after unparceling.
        parcel.writeStringList(titleList);
    }

    public LiveParmInfo() {
    }

    protected LiveParmInfo(Parcel in) {
        uCover = in.readParcelable(UserPhotoInfo.class.getClassLoader());
        titleList = in.createStringArrayList();
    }

    public static final Creator<LiveParmInfo> CREATOR = new Creator<LiveParmInfo>() {
        public LiveParmInfo createFromParcel(Parcel source) {
            return new LiveParmInfo(source);
        }

        public LiveParmInfo[] newArray(int size) {
            return new LiveParmInfo[size];
        }
    };
}

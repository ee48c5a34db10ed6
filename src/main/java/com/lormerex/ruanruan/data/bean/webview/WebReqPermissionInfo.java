/*
 * Parcelable holding a list of permission strings. It can be rebuilt through CREATOR or refilled
 * in place via readFromParcel, and both read what writeToParcel writes.
 */
package com.lormerex.ruanruan.data.bean.webview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description : 请求手机权限
 * <p>
 */
public class WebReqPermissionInfo implements Parcelable {
    /**需要请求的权限列表*/
    public List<String> permissions;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList marks a null list as null, and createStringArrayList then returns null.
        // Otherwise it returns a new ArrayList whatever List type was written.
        dest.writeStringList(this.permissions);
    }

    /**
     * Replaces the list reference on an existing instance rather than appending to the old list.
     */
    public void readFromParcel(Parcel source) {
        this.permissions = source.createStringArrayList();
    }

    public WebReqPermissionInfo() {
    }

    protected WebReqPermissionInfo(Parcel in) {
        this.permissions = in.createStringArrayList();
    }

    public static final Parcelable.Creator<WebReqPermissionInfo> CREATOR = new Parcelable.Creator<WebReqPermissionInfo>() {
        @Override
        public WebReqPermissionInfo createFromParcel(Parcel source) {
            return new WebReqPermissionInfo(source);
        }

        @Override
        public WebReqPermissionInfo[] newArray(int size) {
            return new WebReqPermissionInfo[size];
        }
    };
}

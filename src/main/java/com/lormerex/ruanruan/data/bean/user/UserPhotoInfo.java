/*
 * One profile photo (URL and status), parcelled as a string and then an int. There is no
 * readFromParcel; only the protected constructor restores it.
 */
package com.lormerex.ruanruan.data.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPhotoInfo implements Parcelable {
    public String url;
    public int status;
    // UI-only flag, not parceled
    public boolean isUiAdd;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.status);
    }

    public UserPhotoInfo() {
    }

    /**
     * isUiAdd is not read here, so every unparcelled photo has it false, whatever the sender held.
     */
    protected UserPhotoInfo(Parcel in) {
        this.url = in.readString();
        this.status = in.readInt();
    }

    /**
     * UserInfo uses this creator to rebuild its picList through createTypedArrayList.
     */
    public static final Creator<UserPhotoInfo> CREATOR = new Creator<UserPhotoInfo>() {
        @Override
        public UserPhotoInfo createFromParcel(Parcel source) {
            return new UserPhotoInfo(source);
        }

        @Override
        public UserPhotoInfo[] newArray(int size) {
            return new UserPhotoInfo[size];
        }
    };
}

/*
 * Groups the media of one folder: its path, display name, cover image and item count, together
 * with the item list, and can be passed in a Bundle. create derives all of these from a folder
 * path and a list of items.
 */
package com.base.commcon.media.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.commcon.media.photo.cfg.MediaFile;

import java.util.List;

public class MediaDirBean implements Parcelable {
    public String dirName;
    public String dirPath;
    public String dirImage;
    public int fileCount;
    public List<MediaBean> mediaBeanList;

    /**
     * The cover is the first item's path and the count is the list size, so a list of 3 gives
     * fileCount 3; a null or empty list gives "" and 0. The list is stored by reference, and
     * fileCount is not updated if the list changes later.
     */
    public static MediaDirBean create(String dirPath, List<MediaBean> mediaBeanList) {
        MediaDirBean mediaDirBean = new MediaDirBean();
        mediaDirBean.dirPath = dirPath;
        mediaDirBean.dirName = MediaFile.getFileTitle(dirPath);
        mediaDirBean.dirImage = mediaBeanList != null && mediaBeanList.size() > 0 ? mediaBeanList.get(0).path : "";
        mediaDirBean.fileCount = mediaBeanList != null ? mediaBeanList.size() : 0;
        mediaDirBean.mediaBeanList = mediaBeanList;

        return mediaDirBean;
    }

    public MediaDirBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dirName);
        dest.writeString(this.dirPath);
        dest.writeString(this.dirImage);
        dest.writeInt(this.fileCount);
        // Items are written in MediaBean's own parcel format; a null list is written as a marker
        // and reads back as null.
        dest.writeTypedList(this.mediaBeanList);
    }

    protected MediaDirBean(Parcel in) {
        this.dirName = in.readString();
        this.dirPath = in.readString();
        this.dirImage = in.readString();
        this.fileCount = in.readInt();
        this.mediaBeanList = in.createTypedArrayList(MediaBean.CREATOR);
    }

    public static final Creator<MediaDirBean> CREATOR = new Creator<MediaDirBean>() {
        @Override
        public MediaDirBean createFromParcel(Parcel source) {
            return new MediaDirBean(source);
        }

        @Override
        public MediaDirBean[] newArray(int size) {
            return new MediaDirBean[size];
        }
    };
}

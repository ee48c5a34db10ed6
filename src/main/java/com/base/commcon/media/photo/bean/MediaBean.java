/*
 * Describes one listed or picked media item: its type, path, video cover, duration, size, file
 * name and selection state, plus flags for web resources and an add-button placeholder. Equality
 * and hashing use the path alone. clone gives a shallow copy, and the Parcelable methods let a
 * bean travel in a Bundle, as the preview dialog does.
 */
package com.base.commcon.media.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.commcon.media.photo.cfg.MediaConfig.Type;

public class MediaBean implements Cloneable, Parcelable {
    public Type type;//类型
    public String path;
    public String thumbPath;//视频封面图
    public int duration;//视频时长
    public long size;//大小
    public String displayName;//文件名
    public boolean isSelected;//是否被选中
    public int selectNum;//被选中的顺序
    public boolean isWebResource;//是否网络资源
    public boolean isAdd;//是否是添加按钮的图片

    public MediaBean() {
    }

    public MediaBean(Type type, String path, boolean isWebResource) {
        this.type = type;
        this.path = path;
        this.isWebResource = isWebResource;
    }

    /**
     * 视频
     * */
    public MediaBean(Type type, String path, String thumbPath, int duration, long size, String displayName) {
        this.type = type;
        this.path = path;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.size = size;
        this.displayName = displayName;
    }

    /**
     * 文件
     * */
    public MediaBean(Type type, String path, long size, String displayName) {
        this.type = type;
        this.path = path;
        this.size = size;
        this.displayName = displayName;
    }

    /**
     * Shallow copy from Object.clone; every field is a primitive, a String or an enum constant, so
     * the copy shares no mutable state with the source.
     */
    @Override
    public MediaBean clone() throws CloneNotSupportedException {
        return (MediaBean) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans with the same path are equal even when their type or selection state differ,
        // so a newly built bean for the same file matches one already held in a list.
        if (obj instanceof MediaBean) {
            return path.equals(((MediaBean) obj).path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only the path, in step with equals; a null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }

    /**
     * Copies only the selected flag and its order number from the other bean, and leaves the path
     * and media data unchanged.
     */
    public void copyState(MediaBean bean) {
        isSelected = bean.isSelected;
        selectNum = bean.selectNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type is written as its ordinal, or as -1 for null; reordering the constants of
        // MediaConfig.Type would make existing parcels read back as a different type.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.path);
        dest.writeString(this.thumbPath);
        dest.writeInt(this.duration);
        dest.writeLong(this.size);
        dest.writeString(this.displayName);
        // Booleans are written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selectNum);
        dest.writeByte(this.isWebResource ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; for example, a stored
     * ordinal of 2 comes back as Type.values()[2], and -1 comes back as a null type.
     */
    protected MediaBean(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.path = in.readString();
        this.thumbPath = in.readString();
        this.duration = in.readInt();
        this.size = in.readLong();
        this.displayName = in.readString();
        this.isSelected = in.readByte() != 0;
        this.selectNum = in.readInt();
        this.isWebResource = in.readByte() != 0;
        this.isAdd = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MediaBean> CREATOR = new Parcelable.Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel source) {
            return new MediaBean(source);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}

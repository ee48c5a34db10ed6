/*
 * Models one dynamic post: author, text, optional video and pictures, like and comment counts,
 * like avatars and status flags. Identity rests on dtid alone, so collections treat two instances
 * with the same dtid as one post even when their other fields differ. Parcelable writes and reads
 * its seventeen fields in one shared order.
 */
package com.lormerex.ruanruan.data.bean.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

import java.util.List;

/**
 * Mutable public fields, so code that updates a copy such as like or isLike must also refresh any
 * other held copy itself.
 */
public class DynamicItemInfo implements Parcelable {
    public long dtid;
    public UserInfo uInfo;
    public String cont;
    public String dtTime;
    public String p;
    public String c;
    public String vUrl;
    public String vCover;
    public List<String> picList;
    public int isLike;
    public int like;
    public List<UserInfo> likeUsers;
    public List<String> lAvatars;
    public int comment;
    public int status;
    public String ossDir;
    public int isGz;

    public DynamicItemInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        // Reference check first, so comparing an object with itself returns true without reading
        // fields.
        if(this == obj) return true;
        // Rejects null and objects of other types, since instanceof is false for null.
        if(!(obj instanceof DynamicItemInfo)) return false;
        DynamicItemInfo item = (DynamicItemInfo) obj;
        // Only dtid is compared, so an updated post with new counts still equals its earlier copy
        // and replaces or locates it in lists.
        return this.dtid == item.dtid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit dtid into an int, matching the dtid-only equals; for example dtid
        // 4294967301 (high word 1, low word 5) gives 1 XOR 5 = 4.
        return (int) (dtid ^ (dtid >>> 32));
    }

    /**
     * Returns true when the author's uid matches, and false whenever uInfo is null rather than
     * throwing.
     */
    public boolean equalsByUserId(long uid){
        return uInfo != null && uInfo.uid == uid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.dtid);
        dest.writeParcelable(this.uInfo, flags);
        dest.writeString(this.cont);
        dest.writeString(this.dtTime);
        dest.writeString(this.p);
        dest.writeString(this.c);
        dest.writeString(this.vUrl);
        dest.writeString(this.vCover);
        // A null picList is written as a marker, and createStringArrayList rebuilds it as null.
        dest.writeStringList(this.picList);
        dest.writeInt(this.isLike);
        dest.writeInt(this.like);
        // Each UserInfo is written with its own writeToParcel, so it must be read back through
        // UserInfo.CREATOR as below.
        dest.writeTypedList(this.likeUsers);
        dest.writeStringList(this.lAvatars);
        dest.writeInt(this.comment);
        dest.writeInt(this.status);
        dest.writeString(this.ossDir);
        dest.writeInt(this.isGz);
    }

    protected DynamicItemInfo(Parcel in) {
        this.dtid = in.readLong();
        this.uInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.cont = in.readString();
        this.dtTime = in.readString();
        this.p = in.readString();
        this.c = in.readString();
        this.vUrl = in.readString();
        this.vCover = in.readString();
        // createStringArrayList always builds a new ArrayList, or null when null was written.
        this.picList = in.createStringArrayList();
        this.isLike = in.readInt();
        this.like = in.readInt();
        // Uses UserInfo.CREATOR to match writeTypedList above; a list written with nulls is read
        // back with nulls at the same positions.
        this.likeUsers = in.createTypedArrayList(UserInfo.CREATOR);
        this.lAvatars = in.createStringArrayList();
        this.comment = in.readInt();
        this.status = in.readInt();
        this.ossDir = in.readString();
        this.isGz = in.readInt();
    }

    public static final Creator<DynamicItemInfo> CREATOR = new Creator<DynamicItemInfo>() {
        @Override
        public DynamicItemInfo createFromParcel(Parcel source) {
            return new DynamicItemInfo(source);
        }

        @Override
        public DynamicItemInfo[] newArray(int size) {
            return new DynamicItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}

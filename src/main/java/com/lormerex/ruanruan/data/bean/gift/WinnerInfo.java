/*
 * Parcelable record of one pool draw winner: pool number, user id, multiplier, name, avatar, and a
 * probability stored in parts per million.
 */
package com.lormerex.ruanruan.data.bean.gift;

import android.os.Parcel;
import android.os.Parcelable;

public class WinnerInfo implements Parcelable {
	public int 		poolNo;		//0-本地数据（虚假数据），1,2,3,4...开奖哪个池子
	public long 	uid;		//用户id
	public long 	liang;		//中奖倍数
	public String 	name;		//用户昵称
	public String 	avatar;		//用户头像
	public long 	value;		//概率 百万分之

	public WinnerInfo() {
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order on the wire: an int, two longs, two strings, then a long. The Parcel constructor
		// below reads them back in this same order.
		dest.writeInt(this.poolNo);
		dest.writeLong(this.uid);
		dest.writeLong(this.liang);
		dest.writeString(this.name);
		dest.writeString(this.avatar);
		dest.writeLong(this.value);
	}

	protected WinnerInfo(Parcel in) {
		this.poolNo = in.readInt();
		this.uid = in.readLong();
		this.liang = in.readLong();
		this.name = in.readString();
		this.avatar = in.readString();
		this.value = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<WinnerInfo> CREATOR = new Creator<WinnerInfo>() {
		@Override
		public WinnerInfo createFromParcel(Parcel source) {
			return new WinnerInfo(source);
		}

		@Override
		public WinnerInfo[] newArray(int size) {
			return new WinnerInfo[size];
		}
	};
}

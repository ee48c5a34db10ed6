/*
 * Profile of a user, flattened field by field into a Parcel. writeToParcel emits every field in a
 * fixed sequence. The protected Parcel constructor (used by CREATOR) and readFromParcel replay
 * that exact sequence, the latter refilling an existing object. Nested objects (photos, nobility,
 * live attributes, five power entries, another UserInfo and a YyLbInfo) are written through their
 * own Parcelable code. Identity is the uid alone: equals and hashCode ignore every other field.
 */
package com.lormerex.ruanruan.data.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormerex.ruanruan.data.bean.act.YyLbInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Parcelable {
    public long uid;//是 用户 ID
    public String uToken;
    public long liang;//是 用户靓号ID
    public String yxUid;
    public String yxToken;
    public String yxRid;
    public String name;//string 是 昵称
    public String tel;//string 是 电话
    public int gender;//int 是 用户性别 1-男 0-女
    public String avatar;//string 否 头像
    public String avatarHd;
    public String cover;//string 否 封面
    public String uBirth;//string 否 用户生日（女性用户才有此字段）
    public String home;//string 否 用户所在地区（女性用户才有此字段）
    public String height;//string 否 用户身高（女性用户才有此字段）
    /**
     * Parcelled with writeTypedList, so each element is written without its class name and is
     * rebuilt through UserPhotoInfo.CREATOR.
     */
    public List<UserPhotoInfo> picList;
    public int uNew;
    public List<Integer> roles;//【l= 11】 Array 否 用户身份：1-房管理 2-场控 3-超管 6-主播 7-扶持主播8-经治主播 10-灵魂画手 20-视频标用户 21-机器人 22-视频标机器人 25-虚位以待运营30-女性用户(作为管理后台和神秘人头像旁边站位表示)
    public NobilityInfo nobility;
    /**
     * Parcelled recursively as a full UserInfo, including that object's own mTopUser, so each
     * nesting level adds a complete record.
     */
    public UserInfo mTopUser;//日榜第一
    public List<String> dTopUsers;//周榜前3用户头像
    public int isOn;//0未开播 1正在开播
    public long mCd;
    public String pullUrl;
    public int tg;//int 否 推广员 ID
    public int isAuth;//1 未认证
    public int xgsj;//2 后台动态调整 1-24 一键登录的修改时间
    public String dlTime;//string 否 用户登录时间
    public String c;//string 否 用户归属地的城市
    public String p;//string 否
    public int isGz;//int 否 是否关注
    public int isCk;//int 否 是否是爱慕的人
    public int isHmd;//int 否 是否拉黑
    public int isJy;//int 否 是否禁言
    public LiveAttributesInfo lAttr;//Object 否 直播间属性（用户 id 存在时才能获取到的，一般为开播状态）
    public int fans;//int 否 粉丝数
    public int favorites;//int 否 收藏数
    public long diamond;
    public long diamondT;
    public long charm;
    public long charmT;
    public int lv;//int 否 财富等级（女性用户才有此字段）
    public float lvExp;//1.2 float 否 财富等级经验（女性用户才有此字段）
    public int lLv;//int 否 主播等级（女性用户才有此字段）
    public int lLvExp;//2 int 否 主播等级经验（女性用户才有此字段）
    /**
     * lh, xz, zj, txbk and ltbk are five separate UserPowerInfo slots, written one after another
     * with writeParcelable in this order.
     */
    public UserPowerInfo lh;
    public UserPowerInfo xz;
    public UserPowerInfo zj;
    public UserPowerInfo txbk;
    public UserPowerInfo ltbk;
    public int jfys;//否 积分隐藏
    public int bdys;//否 保底钻石隐藏
    public int smr;//否 是否实名
    public int jftsgb;//否 积分提升弹框提示开关 1-关闭
    public int gfrz;//否 是否官方认证
    public int lb;//否 24-用户标榜 25-虚位以待运营
    public int gb;//是否是官方
    public int pkyqgb;
    public int pkbnyq;//非邀请pk 1-可以 2-不可以
    public YyLbInfo hylb;//23-语音交友

    public UserInfo() {
    }

    /**
     * Checks null, then reference identity, then type; because the test is instanceof, a subclass
     * instance with the same uid also compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof UserInfo)) {
            return false;
        }

        UserInfo lw = (UserInfo) obj;
        // Only uid counts, so an outdated copy and a freshly loaded one for the same user are
        // equal, and two objects left at uid 0 are equal too.
        return this.uid == lw.uid;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits the way Long.hashCode does: for uid 0x100000002, uid
        // >>> 32 is 1, the XOR gives 0x100000003, and the int cast keeps 3.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel layout. readFromParcel and the Parcel constructor
     * must read the same types in the same positions, so a new field has to be added at the same
     * spot in all three methods. A Parcel carries no field names, so a mismatch does not fail at
     * once but shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.uToken);
        dest.writeLong(this.liang);
        dest.writeString(this.yxUid);
        dest.writeString(this.yxToken);
        dest.writeString(this.yxRid);
        dest.writeString(this.name);
        dest.writeString(this.tel);
        dest.writeInt(this.gender);
        dest.writeString(this.avatar);
        dest.writeString(this.avatarHd);
        dest.writeString(this.cover);
        dest.writeString(this.uBirth);
        dest.writeString(this.home);
        dest.writeString(this.height);
        // A null picList is written as a length of -1 and comes back null from
        // createTypedArrayList.
        dest.writeTypedList(this.picList);
        dest.writeInt(this.uNew);
        dest.writeList(this.roles);
        // writeParcelable records the class name before the contents; a null nobility is written
        // as a null marker and read back as null.
        dest.writeParcelable(this.nobility, flags);
        dest.writeParcelable(this.mTopUser, flags);
        // On the reading side, createStringArrayList returns a new ArrayList, or null when null
        // was written.
        dest.writeStringList(this.dTopUsers);
        dest.writeInt(this.isOn);
        dest.writeLong(this.mCd);
        dest.writeString(this.pullUrl);
        dest.writeInt(this.tg);
        dest.writeInt(this.isAuth);
        dest.writeInt(this.xgsj);
        dest.writeString(this.dlTime);
        dest.writeString(this.c);
        dest.writeString(this.p);
        dest.writeInt(this.isGz);
        dest.writeInt(this.isCk);
        dest.writeInt(this.isHmd);
        dest.writeInt(this.isJy);
        dest.writeParcelable(this.lAttr, flags);
        dest.writeInt(this.fans);
        dest.writeInt(this.favorites);
        dest.writeLong(this.diamond);
        dest.writeLong(this.diamondT);
        dest.writeLong(this.charm);
        dest.writeLong(this.charmT);
        dest.writeInt(this.lv);
        dest.writeFloat(this.lvExp);
        dest.writeInt(this.lLv);
        dest.writeInt(this.lLvExp);
        dest.writeParcelable(this.lh, flags);
        dest.writeParcelable(this.xz, flags);
        dest.writeParcelable(this.zj, flags);
        dest.writeParcelable(this.txbk, flags);
        dest.writeParcelable(this.ltbk, flags);
        dest.writeInt(this.jfys);
        dest.writeInt(this.bdys);
        dest.writeInt(this.smr);
        dest.writeInt(this.jftsgb);
        dest.writeInt(this.gfrz);
        dest.writeInt(this.lb);
        dest.writeInt(this.gb);
        dest.writeInt(this.pkyqgb);
        dest.writeInt(this.pkbnyq);
        // hylb is written last; any field added after it must also come after hylb in both
        // readers.
        dest.writeParcelable(this.hylb, flags);
    }

    /**
     * Refills this existing object from a Parcel positioned at a UserInfo record; lists and nested
     * objects are replaced with new instances rather than merged into the old ones.
     */
    public void readFromParcel(Parcel source) {
        this.uid = source.readLong();
        this.uToken = source.readString();
        this.liang = source.readLong();
        this.yxUid = source.readString();
        this.yxToken = source.readString();
        this.yxRid = source.readString();
        this.name = source.readString();
        this.tel = source.readString();
        this.gender = source.readInt();
        this.avatar = source.readString();
        this.avatarHd = source.readString();
        this.cover = source.readString();
        this.uBirth = source.readString();
        this.home = source.readString();
        this.height = source.readString();
        this.picList = source.createTypedArrayList(UserPhotoInfo.CREATOR);
        this.uNew = source.readInt();
        // A fresh list is created before readList fills it, so roles is a new non-null ArrayList
        // after reading.
        this.roles = new ArrayList<Integer>();
        source.readList(this.roles, Integer.class.getClassLoader());
        this.nobility = source.readParcelable(NobilityInfo.class.getClassLoader());
        // Uses UserInfo's own class loader for the nested top user, which is rebuilt through
        // CREATOR and the Parcel constructor.
        this.mTopUser = source.readParcelable(UserInfo.class.getClassLoader());
        this.dTopUsers = source.createStringArrayList();
        this.isOn = source.readInt();
        this.mCd = source.readLong();
        this.pullUrl = source.readString();
        this.tg = source.readInt();
        this.isAuth = source.readInt();
        this.xgsj = source.readInt();
        this.dlTime = source.readString();
        this.c = source.readString();
        this.p = source.readString();
        this.isGz = source.readInt();
        this.isCk = source.readInt();
        this.isHmd = source.readInt();
        this.isJy = source.readInt();
        this.lAttr = source.readParcelable(LiveAttributesInfo.class.getClassLoader());
        this.fans = source.readInt();
        this.favorites = source.readInt();
        this.diamond = source.readLong();
        this.diamondT = source.readLong();
        this.charm = source.readLong();
        this.charmT = source.readLong();
        this.lv = source.readInt();
        this.lvExp = source.readFloat();
        this.lLv = source.readInt();
        this.lLvExp = source.readInt();
        // These five reads must keep the order lh, xz, zj, txbk, ltbk; swapping two lines would
        // silently exchange those entries without any error.
        this.lh = source.readParcelable(UserPowerInfo.class.getClassLoader());
        this.xz = source.readParcelable(UserPowerInfo.class.getClassLoader());
        this.zj = source.readParcelable(UserPowerInfo.class.getClassLoader());
        this.txbk = source.readParcelable(UserPowerInfo.class.getClassLoader());
        this.ltbk = source.readParcelable(UserPowerInfo.class.getClassLoader());
        this.jfys = source.readInt();
        this.bdys = source.readInt();
        this.smr = source.readInt();
        this.jftsgb = source.readInt();
        this.gfrz = source.readInt();
        this.lb = source.readInt();
        this.gb = source.readInt();
        this.pkyqgb = source.readInt();
        this.pkbnyq = source.readInt();
        this.hylb = source.readParcelable(YyLbInfo.class.getClassLoader());
    }

    /**
     * Follows the same sequence as readFromParcel but builds a new object; CREATOR calls it,
     * including when a parent's readParcelable reaches the nested mTopUser.
     */
    protected UserInfo(Parcel in) {
        this.uid = in.readLong();
        this.uToken = in.readString();
        this.liang = in.readLong();
        this.yxUid = in.readString();
        this.yxToken = in.readString();
        this.yxRid = in.readString();
        this.name = in.readString();
        this.tel = in.readString();
        this.gender = in.readInt();
        this.avatar = in.readString();
        this.avatarHd = in.readString();
        this.cover = in.readString();
        this.uBirth = in.readString();
        this.home = in.readString();
        this.height = in.readString();
        this.picList = in.createTypedArrayList(UserPhotoInfo.CREATOR);
        this.uNew = in.readInt();
        this.roles = new ArrayList<Integer>();
        in.readList(this.roles, Integer.class.getClassLoader());
        this.nobility = in.readParcelable(NobilityInfo.class.getClassLoader());
        this.mTopUser = in.readParcelable(UserInfo.class.getClassLoader());
        this.dTopUsers = in.createStringArrayList();
        this.isOn = in.readInt();
        this.mCd = in.readLong();
        this.pullUrl = in.readString();
        this.tg = in.readInt();
        this.isAuth = in.readInt();
        this.xgsj = in.readInt();
        this.dlTime = in.readString();
        this.c = in.readString();
        this.p = in.readString();
        this.isGz = in.readInt();
        this.isCk = in.readInt();
        this.isHmd = in.readInt();
        this.isJy = in.readInt();
        this.lAttr = in.readParcelable(LiveAttributesInfo.class.getClassLoader());
        this.fans = in.readInt();
        this.favorites = in.readInt();
        this.diamond = in.readLong();
        this.diamondT = in.readLong();
        this.charm = in.readLong();
        this.charmT = in.readLong();
        this.lv = in.readInt();
        this.lvExp = in.readFloat();
        this.lLv = in.readInt();
        this.lLvExp = in.readInt();
        this.lh = in.readParcelable(UserPowerInfo.class.getClassLoader());
        this.xz = in.readParcelable(UserPowerInfo.class.getClassLoader());
        this.zj = in.readParcelable(UserPowerInfo.class.getClassLoader());
        this.txbk = in.readParcelable(UserPowerInfo.class.getClassLoader());
        this.ltbk = in.readParcelable(UserPowerInfo.class.getClassLoader());
        this.jfys = in.readInt();
        this.bdys = in.readInt();
        this.smr = in.readInt();
        this.jftsgb = in.readInt();
        this.gfrz = in.readInt();
        this.lb = in.readInt();
        this.gb = in.readInt();
        this.pkyqgb = in.readInt();
        this.pkbnyq = in.readInt();
        this.hylb = in.readParcelable(YyLbInfo.class.getClassLoader());
    }

    /**
     * Android finds this field by name when unparcelling UserInfo; newArray returns an array of
     * nulls for typed-array reads.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}

/*
 * Holds thirty-five string settings and moves them through a Parcel. writeToParcel, readFromParcel
 * and the Parcel constructor each walk the same field list in the same order. All three must stay
 * aligned when a field is added, removed or moved, because a mismatch shifts every later string
 * into the wrong field without any error. readFromParcel refills an existing instance, while the
 * constructor, used by CREATOR, builds a new one.
 */
package com.lormerex.ruanruan.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PageSettingInfo implements Parcelable {
    /**
     * Every field may be null; writeString and readString carry null through unchanged.
     */
    public String lAct;
    public String rIndex;
    public String rlGift;
    public String rlPk;
    public String rlCompetition;
    public String sFeedback;
    public String sAdministrators;
    public String sBlacklist;
    public String sFollow;
    public String sFans;
    public String aShopping;
    public String family;
    public String aIndex;
    public String uProfit;
    public String uGrade;
    public String uRecharge;
    public String msg;
    public String uNobility;
    public String glExplain;
    public String glReward;
    public String gbExplain;
    public String uIosRecharge;
    public String uARecharge;
    public String lIosRecharge;
    public String lARecharge;
    public String popularize;
    public String gfExplain;
    public String ruGift;
    public String yyRecharge;
    public String tPrivacyAnchor;//返佣宝典-私密上麦-声明信
    public String tWmgy;//返佣宝典-未满公约
    public String tShqgy;//返佣宝典-私会群-公约
    public String tAdmin;
    public String tPrivacyRegister;//返佣宝典-私密上麦声明信-注册大礼包礼物赠送声明信
    public String tPrivacy;

    public PageSettingInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Position in this sequence is the only key: the first string read back always lands in
        // lAct and the thirty-fifth in tPrivacy.
        dest.writeString(this.lAct);
        dest.writeString(this.rIndex);
        dest.writeString(this.rlGift);
        dest.writeString(this.rlPk);
        dest.writeString(this.rlCompetition);
        dest.writeString(this.sFeedback);
        dest.writeString(this.sAdministrators);
        dest.writeString(this.sBlacklist);
        dest.writeString(this.sFollow);
        dest.writeString(this.sFans);
        dest.writeString(this.aShopping);
        dest.writeString(this.family);
        dest.writeString(this.aIndex);
        dest.writeString(this.uProfit);
        dest.writeString(this.uGrade);
        dest.writeString(this.uRecharge);
        dest.writeString(this.msg);
        dest.writeString(this.uNobility);
        dest.writeString(this.glExplain);
        dest.writeString(this.glReward);
        dest.writeString(this.gbExplain);
        // For example, uIosRecharge is the 22nd string written, so it must be the 22nd string read
        // in both readers.
        dest.writeString(this.uIosRecharge);
        dest.writeString(this.uARecharge);
        dest.writeString(this.lIosRecharge);
        dest.writeString(this.lARecharge);
        dest.writeString(this.popularize);
        dest.writeString(this.gfExplain);
        dest.writeString(this.ruGift);
        dest.writeString(this.yyRecharge);
        // tPrivacyAnchor through tPrivacy fill positions 30 to 35. New fields appended after
        // tPrivacy leave all earlier positions unchanged.
        dest.writeString(this.tPrivacyAnchor);
        dest.writeString(this.tWmgy);
        dest.writeString(this.tShqgy);
        dest.writeString(this.tAdmin);
        dest.writeString(this.tPrivacyRegister);
        dest.writeString(this.tPrivacy);
    }

    /**
     * Overwrites every field of this instance from the Parcel's current position. It must read
     * exactly as many strings as writeToParcel wrote, or the Parcel is left at the wrong position
     * for whatever is read next.
     */
    public void readFromParcel(Parcel source) {
        this.lAct = source.readString();
        this.rIndex = source.readString();
        this.rlGift = source.readString();
        this.rlPk = source.readString();
        this.rlCompetition = source.readString();
        this.sFeedback = source.readString();
        this.sAdministrators = source.readString();
        this.sBlacklist = source.readString();
        this.sFollow = source.readString();
        this.sFans = source.readString();
        this.aShopping = source.readString();
        this.family = source.readString();
        this.aIndex = source.readString();
        this.uProfit = source.readString();
        this.uGrade = source.readString();
        this.uRecharge = source.readString();
        this.msg = source.readString();
        this.uNobility = source.readString();
        this.glExplain = source.readString();
        this.glReward = source.readString();
        this.gbExplain = source.readString();
        this.uIosRecharge = source.readString();
        this.uARecharge = source.readString();
        this.lIosRecharge = source.readString();
        this.lARecharge = source.readString();
        this.popularize = source.readString();
        this.gfExplain = source.readString();
        this.ruGift = source.readString();
        this.yyRecharge = source.readString();
        this.tPrivacyAnchor = source.readString();
        this.tWmgy = source.readString();
        this.tShqgy = source.readString();
        this.tAdmin = source.readString();
        this.tPrivacyRegister = source.readString();
        this.tPrivacy = source.readString();
    }

    /**
     * Same read sequence as readFromParcel, but CREATOR calls only this one, so a change to either
     * reader must be copied into the other.
     */
    protected PageSettingInfo(Parcel in) {
        this.lAct = in.readString();
        this.rIndex = in.readString();
        this.rlGift = in.readString();
        this.rlPk = in.readString();
        this.rlCompetition = in.readString();
        this.sFeedback = in.readString();
        this.sAdministrators = in.readString();
        this.sBlacklist = in.readString();
        this.sFollow = in.readString();
        this.sFans = in.readString();
        this.aShopping = in.readString();
        this.family = in.readString();
        this.aIndex = in.readString();
        this.uProfit = in.readString();
        this.uGrade = in.readString();
        this.uRecharge = in.readString();
        this.msg = in.readString();
        this.uNobility = in.readString();
        this.glExplain = in.readString();
        this.glReward = in.readString();
        this.gbExplain = in.readString();
        this.uIosRecharge = in.readString();
        this.uARecharge = in.readString();
        this.lIosRecharge = in.readString();
        this.lARecharge = in.readString();
        this.popularize = in.readString();
        this.gfExplain = in.readString();
        this.ruGift = in.readString();
        this.yyRecharge = in.readString();
        this.tPrivacyAnchor = in.readString();
        this.tWmgy = in.readString();
        this.tShqgy = in.readString();
        this.tAdmin = in.readString();
        this.tPrivacyRegister = in.readString();
        this.tPrivacy = in.readString();
    }

    /**
     * readParcelable in InitDataResInfo reaches this creator when the pageUrls field is
     * unparcelled.
     */
    public static final Parcelable.Creator<PageSettingInfo> CREATOR = new Parcelable.Creator<PageSettingInfo>() {
        @Override
        public PageSettingInfo createFromParcel(Parcel source) {
            return new PageSettingInfo(source);
        }

        @Override
        public PageSettingInfo[] newArray(int size) {
            return new PageSettingInfo[size];
        }
    };
}

/*
 * Plain holder, not Parcelable, pairing a UserInfo with an int pkInvita and a long downTime.
 */
package com.lormerex.ruanruan.data.bean.pk;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

public class PkInviteUiInfo {
    public UserInfo info;
    public int      pkInvita;
    public long     downTime; // 倒计时时间

    public PkInviteUiInfo(UserInfo info, int pkInvita, long downTime) {
        this.info = info;
        this.pkInvita = pkInvita;
        this.downTime = downTime;
    }

    /**
     * The no-arg constructor leaves info null and both numbers zero.
     */
    public PkInviteUiInfo() {
    }
}

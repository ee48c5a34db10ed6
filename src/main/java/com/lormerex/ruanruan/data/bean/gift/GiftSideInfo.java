/*
 * Bundles what one side gift entry needs: sender, receiver, the gift, a parent gift and a prize
 * result, all set once in the constructor.
 */
package com.lormerex.ruanruan.data.bean.gift;

import com.lormerex.ruanruan.data.bean.user.UserInfo;

public class GiftSideInfo {

    public UserInfo sUser; //支持和排名取这里
    public UserInfo rUser; //礼物列表不用管，用不到
    public GiftInfo gift;
    public GiftInfo parentsGift;

    public GiftPrizeInfo gp;

    public GiftSideInfo(UserInfo sUser, UserInfo rUser, GiftInfo gift, GiftInfo parentsGift, GiftPrizeInfo gp) {
        this.sUser = sUser;
        this.rUser = rUser;
        this.gift = gift;
        this.parentsGift = parentsGift;
        this.gp = gp;
    }
}

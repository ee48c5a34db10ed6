/*
 * Extends the SVG animation descriptor with the user, gift, prize, winner and message data one
 * animation may need. A joined text is also kept, and showType, per its field comment, tells which
 * kind of animation this is.
 */
package com.lormerex.ruanruan.data.bean.gift;

import com.base.image.anim.bean.SvgAnimInfo;
import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;

public class LocalSvgAnimInfo extends SvgAnimInfo {

    public UserInfo userInfo;   //礼物相关

    public GiftInfo giftInfo;   //礼物相关
    public GiftPrizeInfo mPrizeInfo;      //是否是中奖动画,
    public ZwfInfo zwf;//幸运中奖用到

    public PoolWinnerInfo poolWinnerInfo; //喜从天降

    public LiveUserPoolWinnerInfo liveUserPoolWinnerInfo;//幸运中奖

    public String contentl;//内容拼接(喜从天降、幸运中奖等使用该字段)

    public int showType;//0-尊爵 1-喜从天降 2-幸运中奖

}

/*
 * Turns prize-pool and gift-send events from the event bus into LocalSvgAnimInfo descriptors,
 * which the view plays as full-screen animations with sound. Each handler first checks the live
 * room's gift-animation and gift-audio settings. It then resolves a resource type and code through
 * SourceManager to a config, whose file and mp3 entries give the animation path and the audio
 * path. Every descriptor carries a showType number (12, 13 or 14 for pool events, 15 for sent
 * gifts) along with the winner, gift or user data the view needs. Events arrive only between
 * subscribe and unsubscribe, which register and unregister this presenter with Event.
 */
package com.lormerex.ruanruan.ui.live.control.gift.full.cd;

import com.lormerex.ruanruan.data.bean.gift.GiftInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftPrizeInfo;
import com.lormerex.ruanruan.data.bean.gift.LiveUserPoolWinnerInfo;
import com.lormerex.ruanruan.data.bean.gift.LocalSvgAnimInfo;
import com.lormerex.ruanruan.data.bean.gift.PoolWinnerInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceCfgInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceTypeInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.gift.side.GiftSideAnimViewCallBack;
import com.lib.base.util.Util;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftFullAnimCdPresenter extends GiftFullAnimCdContract.Presenter {
    public GiftFullAnimCdPresenter() {
        super();
    }

    /**
     * Takes no setup here; the presenter gets all its work through the event handlers below.
     */
    @Override
    void initData(GiftSideAnimViewCallBack... callBacks) {

    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registering after super.subscribe is what lets prizePool and sendGift receive events;
        // without it neither handler runs.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // Stops event delivery to this presenter, so no further descriptors are pushed to mView
        // from either handler.
        Event.unregister(this);
    }

    /**
     * With ThreadMode.BACKGROUND, EventBus calls this off the main thread, so the resource lookups
     * and the mView.showAnim calls run on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void prizePool(Event.PrizePool info) {
        // Drops the event only when both animation and audio are off; if either one is on,
        // processing goes ahead.
        if (!LiveRoomDataManager.getInstance().getDataModel().isGiftAnimShow() && !LiveRoomDataManager.getInstance().getDataModel().isGiftAudioShow()) {
            return;
        }
        if (info.info != null && info.info.data != null) {
            // One winner feeds two effects: the general pool effect from txG (showType 12, played
            // for everyone) and the personal effect from tx (showType 13, only when the winner is
            // the current user).
            PoolWinnerInfo user = info.info.data.uWinner;
            runAnim(user, 12);
            runAnimPoolUser(user, 13);
            // The luWinners list gets its own pass, with showType 14, and again only entries
            // matching the current user produce an animation.
            runAnimPoolAnchor(info.info.data.luWinners, user, 14);
        }
    }

    private void runAnimPoolUser(PoolWinnerInfo user, int showType) {
//奖池 用户获得奖池的特效
        if (user != null && UserManagerImp.getInstance().getUid() == user.uid) {
            LocalSvgAnimInfo svgAnimInfo = createSvgAnimInfo(user.tx);
            if (svgAnimInfo != null) {
                svgAnimInfo.poolWinnerInfo = user;
                svgAnimInfo.showType = showType;
                mView.showAnim(svgAnimInfo);
            }
        }
    }

    /**
     * Each luWinners entry whose uid matches the logged-in user yields one descriptor, with the
     * entry attached; an empty or null list shows nothing.
     */
    private void runAnimPoolAnchor(List<LiveUserPoolWinnerInfo> users, PoolWinnerInfo user, int showType) {
        if (!Util.isCollectionEmpty(users)) {
            for (LiveUserPoolWinnerInfo userPool : users) {
                if (UserManagerImp.getInstance().getUid() == userPool.uid) {
                    LocalSvgAnimInfo svgAnimInfo = createSvgAnimInfo(userPool.tx);
                    if (svgAnimInfo != null) {
                        svgAnimInfo.liveUserPoolWinnerInfo = userPool;
                        svgAnimInfo.showType = showType;
                        mView.showAnim(svgAnimInfo);
                    }
                }
            }
        }
    }

    /**
     * Returns null when no config exists for the type and code. It also returns null when the
     * lookup throws, for example on a null effect, because the exception is caught and printed.
     * Callers check for null before showing anything.
     */
    private LocalSvgAnimInfo createSvgAnimInfo(ResourceTypeInfo effect) {
        LocalSvgAnimInfo svgAnimInfo = null;
        try {
            ResourceCfgInfo cfgInfo = SourceManager.getInstance().getSourceDataModell().getResourceCfgInfo(effect.rType, effect.rCode);
            if (cfgInfo != null) {
                svgAnimInfo = new LocalSvgAnimInfo();
                svgAnimInfo.type = 2;
                svgAnimInfo.url = SourceManager.getInstance().getSourceDataModell().getResourceFilePath(effect.rType, effect.rCode, cfgInfo.file);
                svgAnimInfo.audioPath = SourceManager.getInstance().getSourceDataModell().getResourceAudioPath(effect.rType, effect.rCode, cfgInfo.mp3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return svgAnimInfo;
    }

    /**
     * Builds the pool effect from the winner's txG with no uid check, so every client in the room
     * plays it. If msgInfo or txG is null, the exception is caught and nothing is shown.
     */
    private void runAnim(PoolWinnerInfo msgInfo, int showType) {
        try {
            ResourceTypeInfo effect = msgInfo.txG;
            ResourceCfgInfo cfgInfo = SourceManager.getInstance().getSourceDataModell().getResourceCfgInfo(effect.rType, effect.rCode);
            if (cfgInfo != null) {
                LocalSvgAnimInfo svgAnimInfo = new LocalSvgAnimInfo();
                svgAnimInfo.type = 2;
                svgAnimInfo.url = SourceManager.getInstance().getSourceDataModell().getResourceFilePath(effect.rType, effect.rCode, cfgInfo.file);
                svgAnimInfo.audioPath = SourceManager.getInstance().getSourceDataModell().getResourceAudioPath(effect.rType, effect.rCode, cfgInfo.mp3);
                svgAnimInfo.poolWinnerInfo = msgInfo;
                svgAnimInfo.showType = showType;
                mView.showAnim(svgAnimInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //礼物动画
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sendGift(Event.SendGift info) {
        try {
            if (!LiveRoomDataManager.getInstance().getDataModel().isGiftAnimShow() && !LiveRoomDataManager.getInstance().getDataModel().isGiftAudioShow()) {
                return;
            }
            // Only the sender's own client acts on a sent gift: the message needs a gift and a
            // sender, and the sender uid must match the logged-in uid.
            if (info.info != null && info.info.data != null && info.info.data.gift != null && info.info.data.sUser != null && UserManagerImp.getInstance().getUid() == info.info.data.sUser.uid) {
                MsgInfo userGiftInfo = info.info.data;
                boolean flag = false;
                // gType 4 or 5 marks a large-gift animation, per the inline comment.
                if (info.info.data.gift.gType == 4 || info.info.data.gift.gType == 5) {//大礼物动画
                    flag = true;
                }
                // Large gifts go ahead only when gp.mType is 2, while other gift types skip this
                // check. For example, gType 4 with mType 1 returns here, but gType 3 always
                // reaches runPrizeAnim.
                if (flag && info.info.data.gp.mType != 2) {
                    return;
                }
                // Plays the prize effect attached to the gift (gp), not the gift's own effect,
                // with showType 15.
                runPrizeAnim(userGiftInfo.gp, userGiftInfo.gift, userGiftInfo.sUser, 15);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a descriptor from the message's own effect and carries the sender, zwf, content and
     * gift through to the view; a null message or effect shows nothing.
     */
    private void runNobUpAnim(MsgInfo mPrizeInfo, int showType) {
        try {
            if (mPrizeInfo != null && mPrizeInfo.effect != null) {
                ResourceTypeInfo prizeResourceTypeInfo = mPrizeInfo.effect;
                ResourceCfgInfo prizeResourceCfgInfo = SourceManager.getInstance().getSourceDataModell().getResourceCfgInfo(prizeResourceTypeInfo.rType, prizeResourceTypeInfo.rCode);
                if (prizeResourceCfgInfo != null) {
                    LocalSvgAnimInfo svgAnimInfo = new LocalSvgAnimInfo();
                    svgAnimInfo.showType = showType;
                    svgAnimInfo.type = 2;
                    svgAnimInfo.url = SourceManager.getInstance().getSourceDataModell().getResourceFilePath(prizeResourceTypeInfo.rType, prizeResourceTypeInfo.rCode, prizeResourceCfgInfo.file);
                    svgAnimInfo.audioPath = SourceManager.getInstance().getSourceDataModell().getResourceAudioPath(prizeResourceTypeInfo.rType, prizeResourceTypeInfo.rCode, prizeResourceCfgInfo.mp3);
                    svgAnimInfo.userInfo = mPrizeInfo.sUser;
                    svgAnimInfo.zwf = mPrizeInfo.zwf;
                    svgAnimInfo.contentl = mPrizeInfo.content;
                    svgAnimInfo.giftInfo = mPrizeInfo.gift;
                    mView.showAnim(svgAnimInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the pool handlers, this does not skip on the settings. It copies them into flags
     * instead, because sendGift has already made sure at least one of animation or audio is on.
     */
    private void runPrizeAnim(GiftPrizeInfo prizeGift, GiftInfo giftInfo, UserInfo userinfo, int showType) {
        try {
            if (prizeGift != null && prizeGift.effect != null) {
                ResourceTypeInfo prizeResourceTypeInfo = prizeGift.effect;
                ResourceCfgInfo prizeResourceCfgInfo = SourceManager.getInstance().getSourceDataModell().getResourceCfgInfo(prizeResourceTypeInfo.rType, prizeResourceTypeInfo.rCode);
                if (prizeResourceCfgInfo != null) {
                    LocalSvgAnimInfo svgAnimInfo = new LocalSvgAnimInfo();
                    svgAnimInfo.type = 2;
                    svgAnimInfo.url = SourceManager.getInstance().getSourceDataModell().getResourceFilePath(prizeResourceTypeInfo.rType, prizeResourceTypeInfo.rCode, prizeResourceCfgInfo.file);
                    svgAnimInfo.audioPath = SourceManager.getInstance().getSourceDataModell().getResourceAudioPath(prizeResourceTypeInfo.rType, prizeResourceTypeInfo.rCode, prizeResourceCfgInfo.mp3);
                    svgAnimInfo.showType = showType;
                    svgAnimInfo.giftInfo = giftInfo;
                    svgAnimInfo.userInfo = userinfo;
                    svgAnimInfo.mPrizeInfo = prizeGift;
                    // For example, with animation off and audio on, the descriptor goes to the
                    // view with isHide true and isAudioHide false.
                    if (!LiveRoomDataManager.getInstance().getDataModel().isGiftAnimShow()) {
                        svgAnimInfo.isHide = true;
                    }
                    if (!LiveRoomDataManager.getInstance().getDataModel().isGiftAudioShow()) {
                        svgAnimInfo.isAudioHide = true;
                    }
                    mView.showAnim(svgAnimInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the gift's own effect rather than a prize effect; any exception is swallowed with no
     * output.
     */
    private void runAnim(MsgInfo userGiftInfo) {
        try {
            GiftInfo giftInfo = userGiftInfo.gift;
            if (giftInfo != null && giftInfo.effect != null) {
                ResourceTypeInfo sourceInfo = giftInfo.effect;
                ResourceCfgInfo cfgInfo = SourceManager.getInstance().getSourceDataModell().getResourceCfgInfo(sourceInfo.rType, sourceInfo.rCode);
                if (cfgInfo != null) {
                    LocalSvgAnimInfo svgAnimInfo = new LocalSvgAnimInfo();
                    svgAnimInfo.type = 2;
                    svgAnimInfo.url = SourceManager.getInstance().getSourceDataModell().getResourceFilePath(sourceInfo.rType, sourceInfo.rCode, cfgInfo.file);
                    svgAnimInfo.audioPath = SourceManager.getInstance().getSourceDataModell().getResourceAudioPath(sourceInfo.rType, sourceInfo.rCode, cfgInfo.mp3);
                    svgAnimInfo.giftInfo = userGiftInfo.gift;
                    mView.showAnim(svgAnimInfo);
                }
            }
        } catch (Exception e) {

        }
    }
}

/*
 * Turns live-room bus events (noble upgrades, anchor and user level-ups, user entrances and sent
 * gifts) into LocalSvgAnimInfo objects and passes each one to mView.showAnim. Every builder looks
 * up a ResourceCfgInfo by resource type and code through SourceManager, then fills the animation
 * and audio paths from that config's file and mp3 names. If no config is found, nothing is shown.
 * The handlers run on a background thread because they use ThreadMode.BACKGROUND. They only
 * receive events between subscribe and unsubscribe. The room's gift animation and audio switches
 * decide whether gift events are dropped or flagged as hidden.
 */
package com.lormerex.ruanruan.ui.live.control.gift.full;

import android.text.TextUtils;

import com.lormerex.ruanruan.data.bean.gift.FullShowType;
import com.lormerex.ruanruan.data.bean.gift.GiftInfo;
import com.lormerex.ruanruan.data.bean.gift.LocalSvgAnimInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceCfgInfo;
import com.lormerex.ruanruan.data.bean.resource.ResourceTypeInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPowerInfo;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.live.control.gift.side.GiftSideAnimViewCallBack;
import com.lib.base.util.Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftFullAnimPresenter extends GiftFullAnimContract.Presenter {

    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    /**
     * Unregisters so that bus events stop reaching this presenter and its view once it is
     * unsubscribed.
     */
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    // 爵位升级
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void nobUpdate(Event.NobUpdate info) {
        // The message is passed straight through, because runNobUpAnim does its own null checks
        // and catches its own exceptions.
        runNobUpAnim(info.info, FullShowType.NOB_UP);
    }

    // 主播等级升级
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void anchorLevelUpdate(Event.AnchorLevelUpdate info) {
        try {
            // The try covers the info.info.data chain, so a null link is printed here instead of
            // being thrown back into the bus.
            runNobUpAnim(info.info.data, FullShowType.LV_UP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 用户等级升级
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void userLevelUpdate(Event.UserLevelUpdate info) {
        try {
            runNobUpAnim(info.info.data, FullShowType.LV_UP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示进场动画
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void userJoin(Event.UserJoin info) {
        try {
            UserInfo userInfo = info.mInfo.data.sUser;
            // The entrance animation plays only when the user carries a zj entry and the room
            // model allows it for this uid. It uses showType 1, the resource type and code from
            // zj, and the message content as text.
            if (userInfo.zj != null&& LiveRoomDataManager.getInstance().getDataModel().isShowZj(userInfo.uid)) {
                UserPowerInfo userPowerInfo = userInfo.zj;
                runAnim(1, userPowerInfo.rType,userPowerInfo.rCode,info.mInfo.data.sUser,info.mInfo.data.content);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sendGift(Event.SendGift info) {
        // The event is dropped only when both the animation and audio switches are off. If just
        // one is off, the builders still run and set isHide or isAudioHide. For example, with
        // animation off and audio on, the gift is queued with isHide true.
        if (!LiveRoomDataManager.getInstance().getDataModel().isGiftAnimShow()
                && !LiveRoomDataManager.getInstance().getDataModel().isGiftAudioShow()) {
            return;
        }
        if (info.info != null
                && info.info.data != null
                && info.info.data.gift != null) {
            MsgInfo msgInfo = info.info.data;

            // Gifts of gType 6 get no main effect here, but their gmpList entries below are still
            // processed.
            if(info.info.data.gift.gType!=6) {
                runAnim(msgInfo.gift, info.info.data.sUser);
            }
            if(!Util.isCollectionEmpty(msgInfo.gmpList)) {
                for (GiftInfo giftInfo : msgInfo.gmpList) {
                    // Only entries with mType 2 get an extra animation. It is built with showType
                    // 3, and the sent gift is passed along so its effectE can be used as a second
                    // layer.
                    if (giftInfo.mType == 2) {
                        runAnim(msgInfo.gift,giftInfo, info.info.data.sUser,3);
                    }
                }
            }
        }
    }
    /**
     * 设置自定义动画
     */
    private void runAnim(int showType,int resType, int code, UserInfo userInfo, String contetn) {
        // Builds a custom animation directly from a resource type and code. Unlike the gift
        // builders, it sets no hide flags, so the room's gift switches do not affect it.
        try {
            ResourceCfgInfo resourceCfgInfo = SourceManager.getInstance().getSourceDataModell().getResourceCfgInfo(resType, code);
            if (resourceCfgInfo != null) {
                LocalSvgAnimInfo localSvgAnimInfo = new LocalSvgAnimInfo();
                localSvgAnimInfo.type = 2;
                // Both paths come from the same type and code, combined with the config's file and
                // mp3 names.
                localSvgAnimInfo.url = SourceManager.getInstance().getSourceDataModell().getResourceFilePath(resType, code, resourceCfgInfo.file);
                localSvgAnimInfo.audioPath = SourceManager.getInstance().getSourceDataModell().getResourceAudioPath(resType, code, resourceCfgInfo.mp3);
                localSvgAnimInfo.userInfo = userInfo;
                localSvgAnimInfo.showType = showType;
                localSvgAnimInfo.contentl = contetn;
                mView.showAnim(localSvgAnimInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the main gift animation, which requires the gift's effect and a resolvable config. It
     * copies the gift and sender, then marks the animation or audio hidden according to the room
     * switches.
     */
    private void runAnim(GiftInfo info, UserInfo userInfo) {
        try {
            if (info != null
                    && info.effect != null) {
                LocalSvgAnimInfo localSvgAnimInfo = new LocalSvgAnimInfo();
                ResourceCfgInfo resourceCfgInfo = SourceManager.getInstance().getSourceDataModell().
                        getResourceCfgInfo(info.effect.rType, info.effect.rCode);
                if (resourceCfgInfo != null) {
                    localSvgAnimInfo.type = 2;
                    localSvgAnimInfo.url = SourceManager.getInstance().getSourceDataModell().getResourceFilePath(info.effect.rType, info.effect.rCode, resourceCfgInfo.file);
                    localSvgAnimInfo.audioPath = SourceManager.getInstance().getSourceDataModell().getResourceAudioPath(info.effect.rType, info.effect.rCode, resourceCfgInfo.mp3);
                    localSvgAnimInfo.giftInfo = info;
                    localSvgAnimInfo.userInfo = userInfo;
                    if (!LiveRoomDataManager.getInstance().getDataModel().isGiftAnimShow()) {
                        localSvgAnimInfo.isHide = true;
                    }
                    if (!LiveRoomDataManager.getInstance().getDataModel().isGiftAudioShow()) {
                        localSvgAnimInfo.isAudioHide = true;
                    }
                    mView.showAnim(localSvgAnimInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a companion-gift animation. The visuals and count come from info (the companion
     * entry), while msgInfo (the sent gift) only supplies the optional second layer url2.
     */
    private void runAnim(GiftInfo msgInfo, GiftInfo info, UserInfo userInfo,int type) {
        try {
            if (info != null
                    && info.effect != null) {
                LocalSvgAnimInfo localSvgAnimInfo = new LocalSvgAnimInfo();
                ResourceCfgInfo resourceCfgInfo = SourceManager.getInstance().getSourceDataModell().
                        getResourceCfgInfo(info.effect.rType, info.effect.rCode);
                if (resourceCfgInfo != null) {
                    localSvgAnimInfo.type = 2;
                    localSvgAnimInfo.url = SourceManager.getInstance().getSourceDataModell().getResourceFilePath(info.effect.rType, info.effect.rCode, resourceCfgInfo.file);
                    localSvgAnimInfo.audioPath = SourceManager.getInstance().getSourceDataModell().getResourceAudioPath(info.effect.rType, info.effect.rCode, resourceCfgInfo.mp3);
                    localSvgAnimInfo.giftInfo = info;
                    localSvgAnimInfo.count = info.gCount;
                    localSvgAnimInfo.userInfo = userInfo;
                    localSvgAnimInfo.showType = type;
                    if (!LiveRoomDataManager.getInstance().getDataModel().isGiftAnimShow()) {
                        localSvgAnimInfo.isHide = true;
                    }
                    if (!LiveRoomDataManager.getInstance().getDataModel().isGiftAudioShow()) {
                        localSvgAnimInfo.isAudioHide = true;
                    }

                }
                // When the config lookup fails, url is never set, so this return stops an
                // animation with no file from being queued.
                if (TextUtils.isEmpty(localSvgAnimInfo.url)) {
                    return;
                }
                // url2 stays unset unless the sent gift has an effectE and its config resolves.
                if (msgInfo.effectE != null) {
                    ResourceCfgInfo resourceCfgInfo2 = SourceManager.getInstance().getSourceDataModell().
                            getResourceCfgInfo(msgInfo.effectE.rType, msgInfo.effectE.rCode);
                    if (resourceCfgInfo2 != null) {
                        localSvgAnimInfo.url2 = SourceManager.getInstance().getSourceDataModell().getResourceFilePath(msgInfo.effectE.rType, msgInfo.effectE.rCode, resourceCfgInfo2.file);
                    }
                }

                mView.showAnim(localSvgAnimInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds noble-upgrade and level-up animations from the effect carried by the message itself.
     * It copies the sender, zwf, content and gift, and showType tells the view whether this is
     * NOB_UP or LV_UP.
     */
    private void runNobUpAnim(MsgInfo msgInfo, int showType) {
        try {
            if (msgInfo != null && msgInfo.effect != null) {
                ResourceTypeInfo info = msgInfo.effect;
                ResourceCfgInfo resourceCfgInfo = SourceManager.getInstance().
                        getSourceDataModell().getResourceCfgInfo(info.rType, info.rCode);
                if (resourceCfgInfo != null) {
                    LocalSvgAnimInfo localSvgAnimInfo = new LocalSvgAnimInfo();
                    localSvgAnimInfo.showType = showType;
                    localSvgAnimInfo.type = 2;
                    localSvgAnimInfo.url = SourceManager.getInstance().getSourceDataModell().getResourceFilePath(info.rType, info.rCode, resourceCfgInfo.file);
                    localSvgAnimInfo.audioPath = SourceManager.getInstance().getSourceDataModell().getResourceAudioPath(info.rType, info.rCode, resourceCfgInfo.mp3);

                    localSvgAnimInfo.userInfo = msgInfo.sUser;
                    localSvgAnimInfo.zwf = msgInfo.zwf;
                    localSvgAnimInfo.contentl = msgInfo.content;
                    localSvgAnimInfo.giftInfo = msgInfo.gift;
                    mView.showAnim(localSvgAnimInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing with the callbacks passed in.
     */
    @Override
    void initData(GiftSideAnimViewCallBack... back) {

    }
}

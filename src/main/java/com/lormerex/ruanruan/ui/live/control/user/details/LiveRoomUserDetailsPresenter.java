/*
 * Drives the user-detail panel inside a live room. It renders the UserInfo passed in the bundle at
 * once, then asks the server for fresh info and renders again on success. Follow, ban-speak,
 * control and black actions show a wait state and send a toggle through DataManager. Their results
 * come back as EventBus events, which arrive only between subscribe and unsubscribe; each handler
 * updates the matching flag in mUserInfo and its button. Which management buttons appear depends
 * on the viewer's role and the target's role. mUserInfo is the state every handler reads, and the
 * server response replaces it.
 */
package com.lormerex.ruanruan.ui.live.control.user.details;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.bean.user.UserPhotoInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.source.SourceManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.tools.util.UiUtil;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomUserDetailsPresenter extends LiveRoomUserDetailsContract.Presenter {
    /**
     * The target user; replaced by the loadData response, with its isGz, isJy, isCk and isHmd
     * flags changed by the result events.
     */
    private UserInfo mUserInfo;

    @Override
    public void initData(Bundle bundle) {
        // The UserInfo is stored under its class name. Rendering it before loadData fills the
        // panel while the request runs.
        mUserInfo = bundle.getParcelable(UserInfo.class.getName());
        initData(mUserInfo);
        loadData(mUserInfo.uid);
    }

    @Override
    public void follow() {
        mView.showWait();
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        // Toggle: isGz 1 sends 0, any other value sends 1. The room's luid and lid go with it, and
        // the Follow event ends the wait.
        DataManager.getInstance().follow(mUserInfo.uid, liveInfo.luid, liveInfo.lid, mUserInfo.isGz == 1 ? 0 : 1);
    }

    @Override
    public void banSpeak() {
        mView.showWait();
        // Same toggle on isJy, sent with the uid from the room's live-user info. The BanSpeak
        // handler dismisses the wait.
        DataManager.getInstance().banSpeak(mUserInfo.uid, LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo().uid, mUserInfo.isJy == 1 ? 0 : 1);
    }

    @Override
    public void controlClick() {
        mView.showWait();
        DataManager.getInstance().controller(mUserInfo.uid, LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo().uid, mUserInfo.isCk == 1 ? 0 : 1);
    }

    @Override
    public void blackClick() {
        mView.showWait();
        DataManager.getInstance().black(mUserInfo.uid, LiveRoomDataManager.getInstance().getDataModel().getLiveUserInfo().uid, mUserInfo.isHmd == 1 ? 0 : 1);
    }

    @Override
    public void userTopClick() {
        // With no top user, the tap does nothing.
        if (mUserInfo.mTopUser!=null){
            mView.showUserDetails(mUserInfo.mTopUser.uid);
        }
    }

    @Override
    public void userAvater() {
        mView.showUserDetails(mUserInfo.uid);
    }

    @Override
    public void homepage() {
        mView.showUserDetails(mUserInfo.uid);
    }


    @Override
    public void ta() {
        mView.showTa(mUserInfo);
    }

    @Override
    public void quietly() {
        mView.showQuietly(mUserInfo);
    }

    @Override
    public void userRank() {
        mView.showUserRank(DataManager.getInstance().getInitDataModel().getRuGiftUrl(),mUserInfo);
    }

    /**
     * Both callers pass mUserInfo itself, so info and mUserInfo here are the same object.
     */
    private void initData(UserInfo info) {
        mView.showUserName(info.name);
        mView.showUserAttribute(info);
        mView.showUserIDPosition(info.liang, mUserInfo.c);
        mView.showFans(mUserInfo.fans);
        mView.showFollow(mUserInfo.favorites);
        // The value shown is diamondT minus diamond; for example, 500 and 120 give 380.
        mView.showSendZs(mUserInfo.diamondT-mUserInfo.diamond);
        mView.showMb(mUserInfo.charmT);

        // The renderer is chosen by file extension; a path ending in anything other than .png,
        // .gif or .svga shows nothing.
        String anchorLvWidgetResId = SourceManager.getInstance().getSourceDataModell().getAnchorLvWidgetResId(mUserInfo.lLv);
        if (!StringUtil.isEmpty(anchorLvWidgetResId)){
            if (anchorLvWidgetResId.endsWith(".png")){
                mView.showGzPng(anchorLvWidgetResId);
            }else if (anchorLvWidgetResId.endsWith(".gif")){
                mView.showGzGift(anchorLvWidgetResId);
            }else if (anchorLvWidgetResId.endsWith(".svga")){
                mView.showGzSvga(anchorLvWidgetResId);
            }
        }

        if (mUserInfo.nobility != null) {
            mView.showNobBk(UiUtil.userNobBkResId(mUserInfo.nobility.nid));
        }
        // The photo URLs come from picList, or from avatarHd alone when picList is empty, so the
        // banner always gets at least one entry.
        List<String> imgs = new ArrayList<>();
        if (!Util.isCollectionEmpty(info.picList)){
            for (UserPhotoInfo picInfo : info.picList) {
                imgs.add(picInfo.url);
            }
        }else {
            imgs.add(info.avatarHd);
        }
        mView.showPhotos(imgs);

        if (mUserInfo.mTopUser != null) {
            if (mUserInfo.mTopUser != null) {
                mView.showMTop(mUserInfo.mTopUser.avatar);
            }
        }
        // Only the first three entries fill the rank slots; any further entries are ignored.
        if (!Util.isCollectionEmpty(mUserInfo.dTopUsers)) {
            int size = mUserInfo.dTopUsers.size();
            if (size > 0) {
                mView.showRank1(mUserInfo.dTopUsers.get(0));
            }
            if (size > 1) {
                mView.showRank2(mUserInfo.dTopUsers.get(1));
            }
            if (size > 2) {
                mView.showRank3(mUserInfo.dTopUsers.get(2));
            }
        }


        // On the viewer's own card, showMine replaces all action buttons and the method stops
        // here.
        if (UserManagerImp.getInstance().isMine(mUserInfo.uid)) {
            mView.showMine();
            return;
        }
        mView.showFollowBtn(info.isGz == 1);
        mView.showBlack(info.isHmd == 1);
        mView.showControl(info.isCk == 1);
        mView.showBan(info.isJy == 1);
        mView.showReport();
        // An anchor looking at a user for whom isXunGuan is false gets the manager option, and the
        // later role checks are skipped.
        if (LiveRoomDataManager.getInstance().getDataModel().isAnchor() && !UiUtil.isXunGuan(mUserInfo)) {
            mView.showManager();
            return;
        }
        mView.showReport();
        mView.hideControl();
        // When the viewer passes isXunGuan: a target that also passes gets nothing more; otherwise
        // manager is shown, with black hidden if the target is the room's anchor.
        if (UiUtil.isXunGuan(LiveRoomDataManager.getInstance().getDataModel().getUserInfo())) {
            if (UiUtil.isXunGuan(mUserInfo)) {
                return;
            }
            if (mUserInfo.uid == LiveRoomDataManager.getInstance().getDataModel().getLiveInfo().luid) {
                mView.hideBlack();
            }
            mView.showManager();
        }
        // A viewer who passes isControl gets manager only for a target that passes neither check
        // and is not the room's anchor.
        if (UiUtil.isControl(LiveRoomDataManager.getInstance().getDataModel().getUserInfo())) {
            if (!UiUtil.isXunGuan(mUserInfo)) {
                if (!UiUtil.isControl(mUserInfo)) {
                    if (mUserInfo.uid != LiveRoomDataManager.getInstance().getDataModel().getLiveInfo().luid) {
                        mView.showManager();
                    }
                }
            }
        }
    }

    /**
     * A null response keeps the current info. The error consumer does nothing, so after a failure
     * the bundle data stays on screen.
     */
    private void loadData(long uid) {
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        mHttpTask.startTask(HttpManager.getInstance().liveUserInfo(liveInfo.luid, liveInfo.lid, uid), new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo info) throws Exception {
                if (info != null) {
                    // Replacing mUserInfo means later toggles start from the server's flags, not
                    // the bundle's.
                    mUserInfo = info;
                    initData(mUserInfo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration lets the @Subscribe methods below receive results; unsubscribe removes
        // them.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    /**
     * The wait is dismissed for every event, even one about another user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void banSpeak(Event.BanSpeak event) {
        mView.dismissWait();
        try {
            // The nested chain event.info.data.rUser sits inside try/catch, so any exception it
            // throws is only printed.
            if (event.info.data.rUser.uid == mUserInfo.uid) {
                if (!event.isFaild) {
                    // The new state is the swc value from the event, not a local flip of the old
                    // flag.
                    mUserInfo.isJy = event.info.data.swc;
                    mView.showBan(mUserInfo.isJy == 1);
                } else {
                    mView.showToast(event.msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void black(Event.Black event) {
        mView.dismissWait();
        // Matching uses event.uid directly, and a failure toast appears only for this user.
        if (event.uid == mUserInfo.uid) {
            if (!event.isFaild) {
                mUserInfo.isHmd = event.type;
                mView.showBlack(mUserInfo.isHmd == 1);
            } else {
                mView.showToast(event.msg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void controll(Event.Controll event) {
        mView.dismissWait();
        try {
            // Unlike the ban handler, a failure toast appears whichever user the event concerns.
            if (event.isFaild) {
                mView.showToast(event.msg);
            } else {
                if (event.info.data.rUser.uid == mUserInfo.uid) {
                    mUserInfo.isCk = event.info.data.swc;
                    mView.showControl(mUserInfo.isCk == 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Follow(Event.Follow event) {
        mView.dismissWait();
        // There is no failure branch: tType is stored whenever the uid matches.
        if (event.uid == mUserInfo.uid) {
            mUserInfo.isGz = event.tType;
            mView.showFollowBtn(mUserInfo.isGz == 1);
        }
    }
}

/*
 * Presenter for the PK waiting screen. It reads the shared PK state from LiveRoomDataManager's PK
 * data model and pushes text, avatars and countdowns to the view. It listens for PK countdown,
 * status, cancel and invite-timeout events on background threads, but only between subscribe and
 * unsubscribe. Button actions call pkClose or pkCancel on the same model.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.pk.PkAbortType;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomPkDataModel;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePkWaitIngPresenter extends LivePkWaitIngContract.Presenter {

    @Override
    public void initData(Bundle bundle) {
        // Any exception in these lookups, such as a missing user info or opponent, is printed and
        // leaves the view partly filled.
        try {
            mView.showUserAvater(UserManagerImp.getInstance().getUserInfo().avatar);
            LiveRoomPkDataModel pkDataModel = LiveRoomDataManager.getInstance().getPkDataModel();
            // Existing PK info means a PK is already running, so the opponent is shown and the
            // button offers to end it.
            if (null != pkDataModel.getPkInfo()) {
                mView.showUserAvaterDf(pkDataModel.getPkInfo().df.uInfo.avatar);
                mView.showContent(true, pkDataModel.getPkInfo().df.uInfo.name);
                mView.showTimeDonw("结束PK");
            } else {
                // With neither PK info nor an invited user, only the own avatar is shown.
                UserInfo pkInviteUserInfo = pkDataModel.getPkInviteUserInfo();
                if (null != pkInviteUserInfo) {
                    mView.showContent(false, pkInviteUserInfo.name);
                    // The countdown label is posted first and then overwritten by the cancel label
                    // below, so after initData the button shows the cancel text.
                    mView.showTimeDown(LiveRoomDataManager.getInstance().getPkDataModel().getCurrPkTimeDown());
                    mView.showUserAvaterDf(pkInviteUserInfo.avatar);
                    mView.showTimeDonw("取消匹配");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pkClose() {
        LiveRoomDataManager.getInstance().getPkDataModel().pkClose(PkAbortType.PK_GIVE_UP);
    }

    @Override
    public void confirmClick() {
        LiveRoomPkDataModel pkDataModel = LiveRoomDataManager.getInstance().getPkDataModel();
        // While an invite or random match is pending, the button cancels matching. Otherwise a
        // running PK is being ended.
        if (pkDataModel.isPkInvite() || pkDataModel.isPkRandom()) {
            mView.showPkMatch();
        } else {
            boolean punishment = LiveRoomDataManager.getInstance().getPkDataModel().isPunishment();
            // During the punishment phase, closing skips the confirmation dialog.
            if (punishment) {
                pkClose();
            } else {
                mView.showPkClose();
            }
        }
    }

    @Override
    public void pkMatch() {
        // The view routes showPkMatch straight back here. The true argument is the same value that
        // pKCancel checks as isReport before closing the view.
        LiveRoomDataManager.getInstance().getPkDataModel().pkCancel(true);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Events are delivered to this presenter only after this registration, and they stop after
        // unsubscribe.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pkTimeDown(Event.PkTimeDown pkTimeDown) {
        updateValue();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pkStatueUpdate(Event.PkStatueUpdate pkTimeDown) {
        updateValue();
    }

    private void updateValue() {
        LiveRoomPkDataModel pkDataModel = LiveRoomDataManager.getInstance().getPkDataModel();
        // Checks run in order: running, then random matching, then invite, so only the first
        // matching state sets the label. With none of them, nothing changes.
        if (pkDataModel.isPkRun()) {
            mView.showTimeDonw("结束PK");
        } else if (pkDataModel.isPkRandom()) {
            mView.showTimeDonw("取消匹配");
        } else if (pkDataModel.isPkInvite()) {
            int currPkTimeDown = pkDataModel.getCurrPkTimeDown();
            mView.showTimeDown(currPkTimeDown);
            // For example, a countdown of 3 shows "3s". At 0 the label becomes "0s" and the view
            // times out back to type choice.
            if (currPkTimeDown <= 0) {
                mView.showPkTimeOut();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pKCancel(Event.PKCancel pkCancel) {
        // Cancels without isReport set leave this screen open.
        if (pkCancel.isReport) {
            mView.close();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pKInviteTimeOut(Event.PKInviteTimeOut pkInviteTimeOut) {
        mView.showPkTimeOut();
    }
}

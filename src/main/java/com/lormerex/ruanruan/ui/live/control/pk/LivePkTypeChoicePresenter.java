/*
 * Prepares the PK mode screen and starts random matching. initData reads the shared pk data model
 * and init flags to show or hide each mode and the invite count. pkRandomClick requests a match
 * for the current live room, stores the result in the pk data model, and then tells the view to
 * move on. While the presenter is subscribed, it listens for PkTimeDown events and refreshes the
 * invite count each time.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import com.lormerex.ruanruan.data.bean.pk.PkInitDataInfo;
import com.lormerex.ruanruan.data.bean.pk.PkMatchInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePkTypeChoicePresenter extends LivePkTypeChoiceContract.Presenter {

    @Override
    public void pkRandomClick() {
        // The wait indicator is dismissed on both the success path and the error path.
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance()
                        .pkMatch(LiveRoomDataManager.getInstance()
                                .getDataModel().getLiveInfo().lid),
                new Consumer<PkMatchInfo>() {
                    @Override
                    public void accept(PkMatchInfo info) throws Exception {
                        mView.dismissWait();
                        // The match result is stored in the shared pk data model before the view
                        // navigates, so the next screen can read it from there.
                        LiveRoomDataManager.getInstance()
                                .getPkDataModel().startPkRandom(info);
                        mView.toPkMatch();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.showToast(HttpErrorHandler.errorHandlerMsg(e));
                        mView.dismissWait();
                    }
                });
    }

    @Override
    public void initData() {
        PkInitDataInfo pkInitDataInfo = LiveRoomDataManager.getInstance().getPkDataModel().getInitDataInfo();
        // The stage competition entry is shown only when the init data exists and isAct is exactly
        // 1.
        if (pkInitDataInfo != null && pkInitDataInfo.isAct == 1) {
            mView.showStageCompetition();
        }
        List<MsgInfo> inviteInfos = LiveRoomDataManager.getInstance().getPkDataModel().getInviteInfos();
        // A null or empty list both count as 0, which hides the badge.
        if (Util.isCollectionEmpty(inviteInfos)) {
            mView.showInviteNum(0);
        } else {
            mView.showInviteNum(inviteInfos.size());
        }
        // The invite and random entries are visible by default and are hidden only when the init
        // data model turns them off.
        if (!DataManager.getInstance().getInitDataModel().isPkInvite()) {
            mView.hidePkInvite();
        }
        if (!DataManager.getInstance().getInitDataModel().isPk()) {
            mView.hidePkRandom();
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registration is paired with unregistration in unsubscribe, so events stop reaching this
        // presenter once its view is detached.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    /**
     * Runs off the main thread, which is why the view's showInviteNum posts its work to the UI
     * thread. It recounts the pending invitations from the shared pk data model.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pkTimeDown(Event.PkTimeDown msgInfo) {
        List<MsgInfo> inviteInfos = LiveRoomDataManager.getInstance().getPkDataModel().getInviteInfos();
        if (Util.isCollectionEmpty(inviteInfos)) {
            mView.showInviteNum(0);
        } else {
            mView.showInviteNum(inviteInfos.size());
        }
    }
}

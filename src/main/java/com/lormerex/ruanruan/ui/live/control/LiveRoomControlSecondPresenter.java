/*
 * Decides what the close button does, in order. If the multi-gift send panel is open, it posts an
 * event and stops. Otherwise, in clear-screen state, it posts a show-or-hide event with false.
 * Otherwise, an anchor with a running PK gets a dialog chosen by punishment phase. Otherwise it
 * posts a close request. isSendGiftShow follows code 3 events while subscribed.
 */
package com.lormerex.ruanruan.ui.live.control;

import com.lormerex.ruanruan.data.bean.pk.PkAbortType;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomPkDataModel;
import com.lormerex.ruanruan.tools.event.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomControlSecondPresenter extends LiveRoomControlSecondContract.Presenter {

    @Override
    public void initData() {

    }

    @Override
    public void closeClick() {
        // The gift-send panel takes precedence over every other close action.
        if (isSendGiftShow) {
            EventBus.getDefault().post(new Event.ShowLiveRoomControlChild(false, null, 0, false));
            return;
        }
        if (LiveRoomDataManager.getInstance().getDataModel().isClearScreenStaue()) {
            EventBus.getDefault().post(new Event.LievRoomControlShowOrHide(false));
            return;
        }
        LiveRoomPkDataModel dataModel = LiveRoomDataManager.getInstance().getPkDataModel();
        // The PK dialog is shown only to the anchor, and only when a PK model exists and its PK is
        // running.
        if (dataModel != null
                && dataModel.isPkRun()
                && LiveRoomDataManager.getInstance().getDataModel().isAnchor()) {
            if (LiveRoomDataManager.getInstance().getPkDataModel().isPunishment()) {
                mView.showPKPunishment();
            } else {
                mView.showPkHint();
            }
        } else {
            EventBus.getDefault().post(new Event.LiveCloseReq());
        }
    }

    @Override
    public void pkClose() {
        // Ends the PK with the give-up reason.
        LiveRoomDataManager.getInstance().getPkDataModel().pkClose(PkAbortType.PK_GIVE_UP);
    }

    /**
     * Set by code 3 events for the multi-gift panel only; single-gift events leave it unchanged.
     */
    private boolean isSendGiftShow;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLiveRoomControlChild(Event.ShowLiveRoomControlChild event) {
        if (event.code == 3) {
            if (!event.isSingle) {
                isSendGiftShow = event.isShow;
            }
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registering is what keeps isSendGiftShow updated.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }
}

/*
 * Drives the control fragment from live-room state and bus events. initData chooses the anchor or
 * viewer layout, schedules a delayed PK check, and uses up any pending blind-box request. While
 * subscribed, it turns bus events into view calls; code 3 events are packed into a bundle for the
 * gift-send panel.
 */
package com.lormerex.ruanruan.ui.live.control;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomControlPresenter extends LiveRoomControlContract.Presenter {

    @Override
    public void initData() {
        // The room's anchor flag decides which set of panels the view adds.
        if (LiveRoomDataManager.getInstance().getDataModel().isAnchor()) {
            mView.initAnchor();
        } else {
            mView.initUser();
        }
        initPk();
        // The static request is read and then cleared, so the blind-box dialog opens once per
        // request even if initData runs again.
        if (LiveRoomDataManager.isOpenBlind) {
            mView.showBlindBox(LiveRoomDataManager.mhType);
        }
        LiveRoomDataManager.isOpenBlind = false;
        LiveRoomDataManager.mhType = 0;
    }

    private void initPk() {
        // Waits one second before reading the room's PK info. Errors from the timer are dropped by
        // the empty error consumer.
        mHttpTask.startTask(
                Observable.timer(1, TimeUnit.SECONDS),
                new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        PkInfo pkInfo = LiveRoomDataManager.getInstance().getDataModel().getPkInfo();
                        if (pkInfo == null) {
                            return;
                        }
                        // The anchor hands the PK to the PK data model's pkStart; a viewer shows
                        // the panel directly.
                        if (LiveRoomDataManager.getInstance().getDataModel().isAnchor()) {
                            LiveRoomDataManager.getInstance().getPkDataModel().pkStart(pkInfo);
                        } else {
                            mView.showPkStart(pkInfo);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }
        );
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Registering lets the @Subscribe methods below receive events; unsubscribe removes them.
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    /**
     * Runs on a background thread. A toast appears only when both the error and its wrapper are
     * present.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sendGiftResult(Event.SendGiftResult event) {
        if (event.httpError != null) {
            if (event.httpError.wrapper != null) {
                mView.showToast(event.httpError.wrapper.msg);
            }
        }
    }

    /**
     * pk开始
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pKStart(Event.PKStart event) {
        mView.showPkStart(event.info);
    }

    /**
     * pk结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pKCompele(Event.PKCompele event) {
        mView.showPKCompele();
    }

    /**
     * 显示子类窗体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLiveRoomControlChild(Event.ShowLiveRoomControlChild event) {
        // Codes 1 and 2 lead to no action.
        if (event.code == 1) {

        } else if (event.code == 2) {

        } else if (event.code == 3) {  //礼物选择
            Bundle bundle = new Bundle();
            bundle.putParcelable(GiftShowInfo.class.getName(), event.giftShowInfo);
            // The gift count is stored under both num and count.
            bundle.putInt("num", event.num);
            bundle.putBoolean("isSingle", event.isSingle);
            bundle.putInt("type", event.giftType);
            bundle.putInt("count", event.num);
            mView.showSendGift(event.isShow, bundle);
        } else if (event.code == 4) {  //输入框
            mView.showInput(event.isShow, event.userInfo, event.chatType);
        } else if (event.code == 5) {   //余额不足
            // Low balance shows a toast and then the recharge page in the pay dialog.
            mView.showToast("您的余额不足，请充值");
            mView.showPay(DataManager.getInstance().getInitDataModel().getLARechargeUrl());
        } else if (event.code == 6) {   //贵族
            mView.toNob(DataManager.getInstance().getInitDataModel().getMineNobleUrl());
        } else if(event.code == 100){
            // Code 100 shows its message only when isShow is set.
            if (event.isShow)
                mView.showToast(event.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keyBordShow(Event.KeyBordShow event) {
        mView.showKeyBord(event.isShow, event.height);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lbyyShow(Event.LbyyShow lbyyShow) {
        mView.showLbyy(lbyyShow.info);
    }
}

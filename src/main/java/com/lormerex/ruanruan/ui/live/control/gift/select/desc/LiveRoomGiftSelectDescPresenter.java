/*
 * Picks which gift description panel to show whenever a gift or Bao selection event arrives on the
 * main thread. Each event hides everything, remembers the gift in mInfo, then shows one main panel
 * by priority and may start network loads for the pool value and the must counters. The async
 * callbacks check mInfo, so replies for an earlier selection are dropped. Events arrive only
 * between subscribe and unsubscribe.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.desc;

import com.lormerex.ruanruan.data.bean.gift.GiftPoolValueInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftType;
import com.lormerex.ruanruan.data.bean.gift.GiftWzInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物描述
 */
public class LiveRoomGiftSelectDescPresenter extends LiveRoomGiftSelectDescContract.Presenter {

    /**
     * Latest selected gift, replaced on every selection event even when the event's info is null
     * or unselected.
     */
    private GiftShowInfo mInfo;

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftSelect(Event.GiftSelect event) {
        // Hiding first means a null or unselected gift leaves every panel gone.
        mView.hide();
        mInfo = event.info;
        if (mInfo != null && mInfo.isSelect) {
            // The pool load is independent of the panel chosen below, so the pool can show beside
            // any main panel.
            if(mInfo.inPP == 1){
                loadLuckPond(mInfo);
            }
            // Order matters: an egg gift with no prizes falls through to the later checks, and the
            // desc check applies only when no typed panel matched.
            if(mInfo.gType == GiftType.EGGS.getIntValue() && !Util.isCollectionEmpty(mInfo.magicList)){
                mView.showEggs(mInfo);
            }else if(mInfo.gType == GiftType.MUST.getIntValue()){
                mView.showMust(mInfo);
                loadMust(mInfo);
            }else if(mInfo.gType == GiftType.LUCKY.getIntValue() || mInfo.gjMh == 1 || mInfo.ptMh == 1){
                mView.showLuck(mInfo);
            }else if(!StringUtil.isEmpty(mInfo.desc)){
                mView.showNone(mInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BaoSelect(Event.BaoSelect event) {
        mView.hide();
        mInfo = event.info;
        if (mInfo != null && mInfo.isSelect) {
            GiftShowInfo info = event.info;
            if(info.inPP == 1){
                loadLuckPond(info);
            }
            // Same order as giftSelect, except that here the luck panel depends on gType alone,
            // not on gjMh or ptMh.
            if(info.gType == GiftType.EGGS.getIntValue() && !Util.isCollectionEmpty(info.magicList)){
                mView.showEggs(info);
            }else if(info.gType == GiftType.MUST.getIntValue()){
                mView.showMust(info);
                loadMust(info);
            }else if(info.gType == GiftType.LUCKY.getIntValue()){
                mView.showLuck(info);
            }else if(!StringUtil.isEmpty(info.desc)){
                mView.showNone(info);
            }
        }
    }

    private void loadLuckPond(GiftShowInfo info) {
        mHttpTask.startTask(HttpManager.getInstance().giftPoolValue(), new Consumer<GiftPoolValueInfo>() {
            @Override
            public void accept(GiftPoolValueInfo value) throws Exception {
                // Reference check: a reply that arrives after another selection, even one carrying
                // the same data in a new object, is dropped.
                if (mInfo == info) {
                    mView.showLuckPond(info, value,info.inPP == 1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private void loadMust(GiftShowInfo info) {
        mHttpTask.startTask(HttpManager.getInstance().giftWzcs(info.gid), new Consumer<GiftWzInfo>() {
            @Override
            public void accept(GiftWzInfo wzInfo) throws Exception {
                // Copies the counters onto mInfo and redraws the must panel with info; a null
                // reply or a different gid leaves both unchanged.
                if(mInfo != null && wzInfo != null && mInfo.gid == wzInfo.gid){
                    mInfo.nWin = wzInfo.nWin;
                    mInfo.wzcs = wzInfo.wzcs;
                    mView.showMust(info);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}

/*
 * Loads the backpack over HTTP as two lists, gift cards first and then items, keeps a single
 * selected item across both lists together with its count, and sends it when confirmed. Selections
 * come from the item pages through mLiveRoomGiftItemSelectCallBack; selectGift then updates every
 * item's isSelect flag, the count and whether the send button is enabled. A BaoSelect event is
 * posted after each change so the item pages can redraw. On confirm, a type 0 item is sent as a
 * gift through the gift data model, and a type 1 item is sent with a separate request.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.bao;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.base.HttpMsgWrapperResInfo;
import com.lormerex.ruanruan.data.bean.gift.BackpackInfo;
import com.lormerex.ruanruan.data.bean.gift.DaoJuInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.im.IMManager;
import com.lormerex.ruanruan.data.manager.im.data.MsgInfo;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.JsonUtil;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物包
 */
public class LiveRoomBaoPagePresenter extends LiveRoomBaoPageContract.Presenter {
    /**
     * Holds the selected item, or null when nothing is selected; selectGift keeps it null whenever
     * the send button is disabled.
     */
    private DaoJuInfo mCurrShowInfo;
    private int mCount = 1;
    private List<List<DaoJuInfo>> mBaoInfo;

    @Override
    public void initData(Bundle data) {
        // Only non-anchor users get the send area; anchors can browse but not send.
        if (!LiveRoomDataManager.getInstance().getDataModel().isAnchor()) {
            //非主播显示发礼物
            mView.showSend();
        }
        mBaoInfo = new ArrayList<>();
        mHttpTask.startTask(HttpManager.getInstance().myBackpack(), new Consumer<BackpackInfo>() {
            @Override
            public void accept(BackpackInfo info) throws Exception {
                // Missing lists become empty ones so both tabs always exist, and the index order
                // (0 gift cards, 1 items) matches the tag order below.
                if (Util.isCollectionEmpty(info.giftCard)) {
                    info.giftCard = new ArrayList<>();
                }
                if (Util.isCollectionEmpty(info.daoJu)) {
                    info.daoJu = new ArrayList<>();
                }
                mBaoInfo.add(info.giftCard);
                mBaoInfo.add(info.daoJu);
                List<String> tags = new ArrayList<>();
                tags.add("礼物卡");
                tags.add("道具");
                mView.addTag(tags);
                mView.showData(mBaoInfo, tags, mLiveRoomGiftItemSelectCallBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
            }
        });
    }

    @Override
    public void confirm() {
        if (mCurrShowInfo == null) {
            mView.showToast("请选择一种礼物");
            return;
        }
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        // djType 0 is sent as a gift with the chosen count; djType 1 goes to loadTjk; any other
        // type does nothing.
        if (mCurrShowInfo.djType == 0) {
            LiveRoomDataManager.getInstance().getGiftDataModel().sendGift(liveInfo.lid, liveInfo.luid, mCurrShowInfo.gid, mCount, 2);
            // Fewer than two count options means a single send; for example, gsxz [1] or an empty
            // list chooses showSingleGiftQuick, while [10, 99] chooses showGiftQuick.
            if (Util.isCollectionEmpty(mCurrShowInfo.gsxz) || mCurrShowInfo.gsxz.size() < 2) {
                //单个送礼
                mView.showSingleGiftQuick(mCurrShowInfo, mCount);
            } else {
                //多个送礼
                mView.showGiftQuick(mCurrShowInfo, mCount);
            }
        } else if (mCurrShowInfo.djType == 1) {
            loadTjk(liveInfo);
        }
    }

    private void loadTjk(LiveInfo liveInfo) {
        mHttpTask.startTaskThred(HttpManager.getInstance().sendTjk(liveInfo.lid, liveInfo.luid), new Consumer<HttpMsgWrapperResInfo<MsgInfo>>() {
            @Override
            public void accept(HttpMsgWrapperResInfo<MsgInfo> msgWrapperResInfo) throws Exception {
                // Only a reply with tType 3 is relayed, as JSON, to the global room's batch
                // message; any successful reply closes the panel, while a failure only shows a
                // toast and leaves the panel open.
                if (msgWrapperResInfo != null && msgWrapperResInfo.tType == 3) {
                    IMManager.getInstance().sendRoomMsgAllBatch(DataManager.getInstance().getInitDataModel().getGlobalRid(), JsonUtil.objectToString(msgWrapperResInfo.msg));
                }
                mView.close();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
            }
        });
    }

    @Override
    public void numItemClick(Integer num) {
        mCount = num;
        mView.showGiftNum(num);
    }

    @Override
    public void selectNumClick() {
        // Offers the count options of the current item; the count button is shown only after an
        // item with two or more options is selected.
        mView.showGiftSelectNum(mCurrShowInfo.gsxz);
    }

    @Override
    public void onPageSelected(int position) {
        // The position is not used: changing page always deselects the current item, posts the
        // cleared item so its page can redraw, and disables sending.
        if (mCurrShowInfo != null) {
            mCurrShowInfo.isSelect = false;
            EventBus.getDefault().post(new Event.BaoSelect(mCurrShowInfo));
            selectGift(mCurrShowInfo, false);
        }
    }

    private void setGiftNum(DaoJuInfo giftInfo, boolean isSelect) {
        // The count button is always hidden first; it is shown again only for a selected item with
        // at least two options.
        mView.hideGiftNum();
        if (giftInfo == null) {
            return;
        }
        // When selecting: with no options the count is 1; with one option it is that value and
        // stays hidden; with more options it is the first value and is shown, for example [10, 99]
        // gives mCount 10.
        if (isSelect) {
            if (Util.isCollectionEmpty(giftInfo.gsxz)) {
                mCount = 1;
            } else if (giftInfo.gsxz.size() < 2) {
                mCount = giftInfo.gsxz.get(0);
            } else {
                mCount = giftInfo.gsxz.get(0);
                mView.showGiftNum(mCount);
            }
        }
    }

    private void selectGift(DaoJuInfo giftInfo, boolean isSelect) {
        mCurrShowInfo = giftInfo;
        setGiftNum(mCurrShowInfo, isSelect);
        for (int i = 0; i < mBaoInfo.size(); i++) {
            List<DaoJuInfo> infos = mBaoInfo.get(i);
            for (int j = 0; j < infos.size(); j++) {
                DaoJuInfo galleryInfo = infos.get(j);
                // Items are matched by gid across both lists, so every entry that shares the gid
                // takes the new flag and all other entries are cleared, which keeps at most one
                // gid selected.
                if (mCurrShowInfo != null && galleryInfo.gid == mCurrShowInfo.gid) {
                    galleryInfo.isSelect = giftInfo.isSelect;
                } else {
                    galleryInfo.isSelect = false;
                }
            }
        }
        if (!isSelect) {
            mView.sendEnable(false);
            mCurrShowInfo = null;
        } else {
            mView.sendEnable(true);
        }
    }

    private LiveRoomBaoItemCallBack mLiveRoomGiftItemSelectCallBack = new LiveRoomBaoItemCallBack() {
        @Override
        public void select(DaoJuInfo info) {
            // The item page passes the item with isSelect already toggled; after a deselect,
            // mCurrShowInfo is null, so the posted event carries null.
            selectGift(info, info.isSelect);
            EventBus.getDefault().post(new Event.BaoSelect(mCurrShowInfo));
        }
    };

    @Override
    public void onShow() {

    }
}

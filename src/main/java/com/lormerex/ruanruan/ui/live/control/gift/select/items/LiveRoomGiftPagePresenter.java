/*
 * Holds the gift-selection state behind the gift page view: the chosen gift, the send count and
 * the filtered label list. A gift is selected when an item page reports it. selectGift then sets
 * the count from the gift's quantity options, previews the experience gain and level, and marks
 * exactly one gift selected across all labels. Page changes and deselection run the same path with
 * select false, which clears the gift and disables sending. confirm checks the balance, sends
 * through the gift data model and tells the view which quick-send path to show.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.gift.GiftLabelInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.level.LevelInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.data.manager.live.LiveRoomDataManager;
import com.lormerex.ruanruan.data.manager.user.UserManagerImp;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomGiftPagePresenter extends LiveRoomGiftPageContract.Presenter {

    /**
     * Send count; it starts at 1 and is reset by setGiftNum when a gift is selected or by
     * numItemClick, and is used by setLevel and confirm.
     */
    private int mCount = 1;
    private List<GiftLabelInfo> mGiftLabelInfos;
    /**
     * Null whenever nothing is selected; selectGift sets it back to null on deselect, and confirm
     * refuses to send in that case.
     */
    private GiftShowInfo mCurrShowInfo;

    @Override
    public void initData(Bundle bundle) {
        // The send area is shown only to viewers; for the anchor it keeps its layout visibility.
        if (!LiveRoomDataManager.getInstance().getDataModel().isAnchor()) {
            mView.showSend();
        }
        initGiftLabelInfos();
        initLevel();
        initDiamond();
    }

    @Override
    public void onShow() {
        initLevel();
        initDiamond();
    }

    private void initDiamond() {
        // Shows the cached balance at once, then replaces it with the server value when the
        // request succeeds; on failure the cached value stays.
        mView.showDiamond(UserManagerImp.getInstance().getUserInfo().diamond);
        Observable<Long> userFriendInfoObservable = HttpManager.getInstance().userDiamond();
        mHttpTask.startTask(userFriendInfoObservable, new Consumer<Long>() {
            @Override
            public void accept(Long result) throws Exception {
                UserManagerImp.getInstance().setUserDiamond(result);
                mView.showDiamond(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    private LiveRoomGiftItemCallBack mLiveRoomGiftItemSelectCallBack = new LiveRoomGiftItemCallBack() {
        @Override
        public void select(GiftShowInfo giftShowInfo) {
            // The item's own isSelect flag decides whether this is a select or a deselect.
            selectGift(giftShowInfo, giftShowInfo.isSelect);
            // Posted after selectGift, so the event carries the new gift, or null after a
            // deselect.
            EventBus.getDefault().post(new Event.GiftSelect(mCurrShowInfo));
        }
    };

    private void initGiftLabelInfos() {

        Observable<List<String>> observable = Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                mGiftLabelInfos = LiveRoomDataManager.getInstance().getGiftDataModel().getGiftLabelInfos();
                List<String> labelNames = new ArrayList<>();
                for (int i = 0; i < mGiftLabelInfos.size(); i++) {
                    // Labels with no gifts are removed; i-- re-checks the element that moved into
                    // the same slot. E.g. [A(2), B(empty), C(1)] becomes [A, C] with names [A, C].
                    if (Util.isCollectionEmpty(mGiftLabelInfos.get(i).list)) {
                        mGiftLabelInfos.remove(i);
                        i--;
                    } else {
                        labelNames.add(mGiftLabelInfos.get(i).name);
                    }
                }
                emitter.onNext(labelNames);
            }
        });

        mHttpTask.startTask(observable, new Consumer<List<String>>() {
            @Override
            public void accept(List<String> labelNames) throws Exception {
                // Tab names are sent before showData, which builds one page per remaining label
                // from the same filtered list.
                mView.addTag(labelNames);
                mView.showData(mGiftLabelInfos, mLiveRoomGiftItemSelectCallBack);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

    private void initLevel() {
        UserInfo userInfo = UserManagerImp.getInstance().getUserInfo();
        List<LevelInfo> levels = DataManager.getInstance().getInitDataModel().getLevels();
        // Uses the level number as the list index; the modulo keeps it in range, e.g. with 10
        // levels level 3 reads index 3 and level 10 wraps to index 0.
        LevelInfo levelInfo = levels.get(userInfo.lv % levels.size());
        // Level span and progress inside it, e.g. expMin 1000, expMax 3000, lvExp 1800 gives exMax
        // 2000 and exn 800, so 1200 is still needed.
        int exMax = (int) (levelInfo.expMax - levelInfo.expMin);
        int exn = (int) (userInfo.lvExp - levelInfo.expMin);
        // experience still missing to reach the next level
        int exUp = exMax - exn;
        mView.showLvExp(exMax, exn, exUp);
        mView.showLv(userInfo.lv);
    }

    @Override
    public void confirm() {
        if (mCurrShowInfo == null) {
            mView.showToast("请选择一种礼物");
            return;
        }
        LiveInfo liveInfo = LiveRoomDataManager.getInstance().getDataModel().getLiveInfo();
        // E.g. 50 diamonds, price 20, count 3 gives 50 - 60 < 0, so the recharge page opens
        // instead of sending.
        if (UserManagerImp.getInstance().getUserInfo().diamond - mCount * mCurrShowInfo.price < 0) {
            mView.showToast("您的余额不足，请充值");
            payClick();
            return;
        }

        // Uses the cached balance checked above; the trailing 1 is passed as given.
        LiveRoomDataManager.getInstance().getGiftDataModel().sendGift(liveInfo.lid, liveInfo.luid, mCurrShowInfo.gid, mCount, 1);

        // Gifts with no or one quantity option take the single quick-send path; two or more
        // options take the other.
        if (Util.isCollectionEmpty(mCurrShowInfo.gsxz) || mCurrShowInfo.gsxz.size() < 2) {
            mView.showSingleGiftQuick(mCurrShowInfo, mCount);
            return;
        }
        mView.showGiftQuick(mCurrShowInfo, mCount);
    }

    @Override
    public void numItemClick(Integer integer) {
        mCount = integer;
        if (mCurrShowInfo != null) {
            // The preview depends on mCount, so it is recomputed with the new count.
            setLevel(mCurrShowInfo, true);
        }
        mView.showGiftNum(integer);
    }

    @Override
    public void openNoble() {
        mView.showOpenNoble(DataManager.getInstance().getInitDataModel().getMineNobleUrl());
    }

    @Override
    public void payClick() {
        mView.showPay(DataManager.getInstance().getInitDataModel().getLARechargeUrl());
    }

    @Override
    public void selectNumClick() {
        mView.showGiftSelectNum(mCurrShowInfo.gsxz);
    }

    @Override
    public void onPageSelected(int position) {
        // The position is not used; any page change only clears the current gift and posts its
        // now-false state so lists redraw.
        if (mCurrShowInfo != null) {
            mCurrShowInfo.isSelect = false;
            EventBus.getDefault().post(new Event.GiftSelect(mCurrShowInfo));
            selectGift(mCurrShowInfo, false);
        }
    }

    private void setGiftNum(GiftShowInfo mCurrShowInfo, boolean select) {
        // The count button is hidden first and reappears only for a gift with two or more options.
        mView.hideGiftNum();
        if (mCurrShowInfo == null) {
            return;
        }
        if (select) {
            // No options means a count of 1; one option uses that value with the button hidden;
            // more options use the first, e.g. [10, 66, 188] gives 10 and shows it. A deselect
            // leaves mCount as it was.
            if (Util.isCollectionEmpty(mCurrShowInfo.gsxz)) {
                mCount = 1;
                return;
            }
            if (mCurrShowInfo.gsxz.size() < 2) {
                mCount = mCurrShowInfo.gsxz.get(0);
                return;
            }
            mCount = mCurrShowInfo.gsxz.get(0);
            mView.showGiftNum(mCount);
        }
    }

    private void selectGift(GiftShowInfo giftShowInfo, boolean select) {
        mCurrShowInfo = giftShowInfo;

        // Must run before setLevel, which multiplies the gift's experience by mCount.
        setGiftNum(mCurrShowInfo, select);

        setLevel(mCurrShowInfo, select);
        // Matches by gid across every label, so the same gift listed under two tabs gets the same
        // state and every other gift is unselected.
        for (int i = 0; i < mGiftLabelInfos.size(); i++) {
            GiftLabelInfo giftLabelInfo = mGiftLabelInfos.get(i);
            for (int j = 0; j < giftLabelInfo.list.size(); j++) {
                GiftShowInfo giftShowInfo1 = giftLabelInfo.list.get(j);
                if (mCurrShowInfo == null || giftShowInfo1.gid != mCurrShowInfo.gid) {
                    giftShowInfo1.isSelect = false;
                } else {
                    giftShowInfo1.isSelect = giftShowInfo.isSelect;
                }
            }
        }
        // On deselect the send button is disabled and the current gift cleared, so confirm shows
        // the choose-a-gift prompt.
        if (!select) {
            mView.sendEnable(false);
            mCurrShowInfo = null;
        } else {
            mView.sendEnable(true);
        }
    }

    private void setLevel(GiftShowInfo giftShowInfo, boolean select) {
        // Without a selected gift the bar is reset through initLevel, which also clears the
        // secondary preview.
        if (giftShowInfo == null || !select) {
            initLevel();
            return;
        }
        // Computed in long so exp times count does not overflow int.
        long addLvExp = (long) giftShowInfo.exp * mCount;
        long userLvExp = (long) UserManagerImp.getInstance().getUserInfo().lvExp;
        long totalLvExp = addLvExp + userLvExp;
        int currLv = UserManagerImp.getInstance().getUserInfo().lv;
        int lv = currLv;
        List<LevelInfo> levels = DataManager.getInstance().getInitDataModel().getLevels();
        // Scans from the current level for the first one whose expMax is above the new total; if
        // none is, lv stays the current level. E.g. lvExp 1800 plus 10 x 100 gives 2800; if index
        // 3 has expMax 3000, the level is unchanged and showDes is used.
        for (int i = currLv; i < levels.size(); i++) {
            LevelInfo levelInfo = levels.get(i);
            if (totalLvExp < levelInfo.expMax) {
                lv = levelInfo.lv;
                break;
            }
        }
        mView.showPreExp(addLvExp);
        if (currLv == lv) {
            mView.showDes(addLvExp);
        } else {
            mView.showUpDes(addLvExp, lv);
        }
    }

}

/*
 * Declares the View and abstract Presenter for the main blind-box panel. The Presenter receives a
 * Bundle in initData, a type in openBox, card clicks and selection by position, the alchemy entry
 * and visibility changes. The View exposes display calls for box info, a time string, card counts,
 * scrolling titles, lottery results, payment, gift counts and closing.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.contract;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.mh.MhInfo;
import com.lormerex.ruanruan.data.bean.mh.MhPrizeInfo;
import com.lormerex.ruanruan.ui.live.control.blindbox.presenter.LiveRoomBlindBoxRoatePresenter;
import com.lormerex.ruanruan.ui.live.control.blindbox.ui.LiveRoomBlindBoxGiftNoEnoughDialog;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface LiveRoomBlindBoxContract {
    public interface View extends IBaseView {

        public void showMhInfo(MhInfo mhInfo, int type);

        public void showBjTime(String time);

        public void showBjAnim();

        public void showBjValue(int cickCardNum, int maxNum);

        public void selectBoxCard(int position);

        public void hideBjTime();

        public void showScroll(List<ZwfInfo> list);

        public void showAlchemy(int type);

        /**
         * The callback type is the one LiveRoomBlindBoxRoatePresenter declares, so this contract
         * depends on that presenter class; the View receives the callback together with the prize
         * list.
         */
        public void showRoateAnim(List<MhPrizeInfo> prizeList, LiveRoomBlindBoxRoatePresenter.RoateCallBack callBack);

        public void showMhCardNums(List<Integer> nums, int type);

        /**
         * This takes ArrayList rather than List, so callers must supply that concrete type.
         */
        public void showMhLotteryResult(ArrayList<MhPrizeInfo> prizeList, int mhType);

        public void showPay(String coin);

        public void showGiftNums(GiftShowInfo showInfo, int nums);

        /**
         * This takes the callback type declared by LiveRoomBlindBoxGiftNoEnoughDialog, along with
         * the gift and an int count.
         */
        public void showNoEnoughCardNum(GiftShowInfo giftShowInfo, int gdCount, LiveRoomBlindBoxGiftNoEnoughDialog.BlindBoxGiftNoEnoughCallBack callBack);

        public void showStartOpen();
        public void close();
        public void showMhScrollTitle(int type);
        public void showMhCs(String cs);
        public void showView(boolean isShow);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Bundle bundle);

        public abstract void openBox(int type);

        public abstract void clickCard();

        public abstract void selectCard(int position);

        public abstract void alchemyClick();

        public abstract void onHiddenChanged(boolean isShow);
    }
}

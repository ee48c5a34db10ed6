/*
 * Contract for the whole gift panel: the view shows level, experience, balance, send state, gift
 * categories, count choices and quick-send displays, and the presenter reacts to page changes,
 * paying, confirming, choosing a count and openNoble.
 */
package com.lormerex.ruanruan.ui.live.control.gift.select.items;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.gift.GiftLabelInfo;
import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface LiveRoomGiftPageContract {

    interface View extends IBaseView {

        void showLv(int level);

        void showLvExp(int level, int preExp, int maxExp);

        void showPay(String pay);

        void showSend();

        void showDes(long des);

        void showDiamond(Long diamond);

        void showPreExp(long exp);

        void sendEnable(boolean enable);

        /**
         * The callback comes with the categories so it can be handed down to each category's
         * pages.
         */
        void showData(List<GiftLabelInfo> labelInfos, LiveRoomGiftItemCallBack callBack);

        void showGiftNum(int num);

        void hideGiftNum();

        void addTag(List<String> strings);

        void showUpDes(long diamond, int num);

        void showSingleGiftQuick(GiftShowInfo info, int num);

        void showGiftQuick(GiftShowInfo info, int num);

        /**
         * Takes the same kind of count list that LiveRoomGiftNumDialog.getInstance accepts.
         */
        void showGiftSelectNum(List<Integer> nums);

        /**
         * 开通贵族
         */
        void showOpenNoble(String url);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData(Bundle bundle);

        public abstract void onShow();

        public abstract void payClick();


        public abstract void confirm();

        public abstract void onPageSelected(int position);

        public abstract void selectNumClick();

        /**
         * 开通贵族
         */
        public abstract void openNoble();

        public abstract void numItemClick(Integer item);

    }


}

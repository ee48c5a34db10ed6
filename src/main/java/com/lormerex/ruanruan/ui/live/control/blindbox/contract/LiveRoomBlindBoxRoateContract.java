/*
 * Declares a prize-selection contract. The Presenter receives a prize list, a selected position
 * and a completion call. The View shows the prizes, the chosen prize with its info, the start of
 * an animation, and a gift with a count.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.contract;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.gift.GiftShowInfo;
import com.lormerex.ruanruan.data.bean.mh.MhPrizeInfo;
import com.lormerex.ruanruan.ui.live.control.blindbox.presenter.LiveRoomBlindBoxRoatePresenter;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface LiveRoomBlindBoxRoateContract {
    public interface View extends IBaseView {
        void showMhPrize(List<MhPrizeInfo> prizeInfos, int type);

        void showSelect(int position, MhPrizeInfo info);

        void showRoatAnimStart();

        void showGift(GiftShowInfo showInfo, int nums);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Bundle data);

        public abstract void prize(List<MhPrizeInfo> prizeList);

        public abstract void comp();

        public abstract void select(int position);

        /**
         * This takes the callback type that LiveRoomBlindBoxRoatePresenter itself declares, the
         * same type LiveRoomBlindBoxContract.View.showRoateAnim receives.
         */
        public abstract void setCallBack(LiveRoomBlindBoxRoatePresenter.RoateCallBack callBack);

        /**
         * The implementing presenter decides which prize this index refers to.
         */
        public abstract int getPrizeIndex();
    }
}

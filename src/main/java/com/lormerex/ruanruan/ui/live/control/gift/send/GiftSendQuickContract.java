/*
 * Defines the quick-send gift panel's view and presenter roles. The presenter reads the launch
 * bundle in initData, then answers the send button and the three quantity choices by telling the
 * view which choice is selected and what balance or gift total to show.
 */
package com.lormerex.ruanruan.ui.live.control.gift.send;

import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface GiftSendQuickContract {
    interface View extends IBaseView {

        void showData(List<Integer> data);

        void showSelect(int num, int count);

        void showDiamond(long diamond);
        void showGiftTotalCount(int GiftTotalCount);

    }

    abstract class Presenter extends BasePresenter<GiftSendQuickContract.View> {

        abstract void initData(Bundle bundle);

        public abstract void click();

        public abstract void rightClick();

        public abstract void midClick();

        public abstract void leftClick();

    }
}

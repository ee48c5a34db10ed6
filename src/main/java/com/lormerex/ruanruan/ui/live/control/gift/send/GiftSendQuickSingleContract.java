/*
 * Defines the single-choice quick-send panel: its presenter reads a bundle in initData and handles
 * the send click, and its view shows the count, a diamond balance or gift total, and a gift
 * picture.
 */
package com.lormerex.ruanruan.ui.live.control.gift.send;

import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface GiftSendQuickSingleContract {
    interface View extends IBaseView {


        void showCount(int count);
        void showDiamond(long diamond);
        void showGiftTotalCount(int GiftTotalCount);

        void showGiftPic(String gsred);
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void initData(Bundle bundle);

        public abstract void click();
    }
}

/*
 * Declares the second control layer's MVP pair: the view shows two PK confirmation dialogs, and
 * the presenter handles the close button, giving up the PK, and initData.
 */
package com.lormerex.ruanruan.ui.live.control;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomControlSecondContract {

    interface View extends IBaseView {

        void showPkHint();
        void showPKPunishment();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void closeClick();

        public abstract void pkClose();

        public abstract void initData();
    }
}

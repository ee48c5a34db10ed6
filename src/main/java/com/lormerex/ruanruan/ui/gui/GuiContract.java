/*
 * Contract between the splash screen and its presenter: View holds the screen actions the
 * presenter triggers, and Presenter holds the events the screen forwards, such as skips,
 * permission results and countdown ticks.
 */
package com.lormerex.ruanruan.ui.gui;

import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface GuiContract {
    interface View extends IBaseView {
        void showPermission();

        void showTimeDown(int time);

        void showGuiHint();

        void showLogin();

        void showProfile();

        void showMain();

        void showAd(String imageUrl);

        void showAdEvent(AdInfo adInfo);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void skip();

        abstract void initData();

        abstract void permissionSuccess();

        public abstract void permissionFaild();

        abstract void guiHint();

        /**
         * Returns false once the countdown reaches zero, which stops the tick loop.
         */
        abstract boolean downTime();

        abstract void adClick();
    }
}

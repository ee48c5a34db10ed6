/*
 * Contract between the home screen and its presenter: the view shows the tab menu, the VIP page
 * and the follow tip, and the presenter loads data and handles the VIP click and closing the tip.
 */
package com.lormerex.ruanruan.ui.home.home;

import com.lormerex.ruanruan.data.bean.MenuInfo;
import com.lormerex.ruanruan.data.bean.home.GzTipInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface HomeContract {

    interface View extends IBaseView {
        public void showMenu(List<MenuInfo> menuInfos);

        public void showHomeVip(String url);

        void follow(GzTipInfo gzTipInfo);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData();

        public abstract void homeVipClick();

        /**
         * Called when the user closes the follow tip, so later refreshes stop reloading it.
         */
        public abstract void closeFollow();
    }
}

/*
 * Pairs the settings screen's view callbacks with the presenter actions behind them: SetFragment
 * implements View and forwards its taps and switch changes to a Presenter. The Presenter then
 * answers through the View methods.
 */
package com.lormerex.ruanruan.ui.home.set;

import com.lormerex.ruanruan.data.bean.AppInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface SetContract {
    interface View extends IBaseView {

        void showModifyTelItem();

        void showModifyTel(UserInfo userInfo);

        void showLiveJoin(boolean isJoin);

        void showLogin();

        void showMyControl(String mUrl);

        void showBlackList(String mUrl);

        /**
         * SetFragment treats exactly 100 as finished and any other value as a progress percentage
         * to display.
         */
        void showSourcePro(float v);

        void showVersion(String newVersion, boolean isHasNew);

        void showCacheSize(String cacheSize);

        /**
         * Called after the cache is cleared; SetFragment responds by showing a zero size after a
         * delay.
         */
        void showCacheSizeDe();

        void showVersionDialog(AppInfo info);
    }

    public abstract class Presenter extends BasePresenter<SetContract.View> {


        abstract public void loginoutClick();


        abstract public void initData();

        abstract public void joinMsg(boolean isJoin);

        public abstract void updatePwdClick();

        abstract public void myControlClick();

        abstract public void blackListClick();

        abstract public void sourceClearClick();

        abstract public void updateVersionClick();

        abstract public void sourceDownClick();

        abstract public void notification(boolean isNotification);
    }
}

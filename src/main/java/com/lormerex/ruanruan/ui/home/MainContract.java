/*
 * Pairs the home screen's presenter and view. The presenter exposes one startup load, and the view
 * exposes the dialogs and the red dot that this load and later events can trigger.
 */
package com.lormerex.ruanruan.ui.home;

import com.lormerex.ruanruan.data.bean.AppInfo;
import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface MainContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData();
    }

    interface View extends IBaseView {
        void showTeenagers();

        void showVersionDialog(AppInfo info);

        void showAdInfos(AdInfo info);

        void showHylb(YyLbInfo info);

        void shoRedDot(boolean isShow);
    }
}

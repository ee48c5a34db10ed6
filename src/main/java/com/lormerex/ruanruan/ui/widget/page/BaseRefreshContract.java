/*
 * Declares the minimal refresh contract: a presenter that can refresh, and a view told whether
 * that load failed, succeeded or came back empty.
 */
package com.lormerex.ruanruan.ui.widget.page;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface BaseRefreshContract {
    public abstract class Presenter<V extends BaseRefreshContract.View> extends BasePresenter<V> {
        public abstract void refresh();
    }

    public interface View extends IBaseView {
        void showLoadError();

        void showLoadSuccess();

        void showLoadEmpty();

    }
}

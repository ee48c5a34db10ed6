/*
 * Contract for the PK dialog: the view only needs close(), and the presenter adds nothing to
 * BasePresenter.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LivePkContract {

    public interface View extends IBaseView {
        void close();
    }

    public abstract class Presenter extends BasePresenter<View> {

    }
}

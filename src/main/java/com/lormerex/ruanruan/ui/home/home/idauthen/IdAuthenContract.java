/*
 * Binds an empty view interface to an abstract presenter typed on that view, for use by
 * IdAuthenActivity and IdAuthenPresenter.
 */
package com.lormerex.ruanruan.ui.home.home.idauthen;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface IdAuthenContract {
    interface View extends IBaseView {
    }

    abstract class Presenter extends BasePresenter<IdAuthenContract.View> {
    }
}

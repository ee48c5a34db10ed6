/*
 * MVP contract for the hint dialog; its view and presenter add nothing to their base types.
 */
package com.lormerex.ruanruan.ui.home.teenagers;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface TeenagersHintContract {
    interface View extends IBaseView {

    }

    abstract class Presenter extends BasePresenter<View> {
    }
}

/*
 * Empty MVP contract: View adds nothing to IBaseView, and Presenter is an abstract BasePresenter
 * typed to that View.
 */
package com.lormerex.ruanruan.ui.home.dynamic.head;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface DynamicVideoContract {
    interface View extends IBaseView {}
    abstract class Presenter extends BasePresenter<View>{
    }
}

/*
 * Pairs an empty view interface with an abstract presenter that is typed to that view.
 */
package com.lormerex.ruanruan.ui.home.dynamic;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface DynamicContract {
    interface View extends IBaseView{}
    abstract class Presenter extends BasePresenter<View>{}
}

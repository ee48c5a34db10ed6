/*
 * MVP contract for the details screen: the presenter's initData builds the items and hands them to
 * the view through setData.
 */
package com.lormerex.ruanruan.ui.home.teenagers.details;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface TeenagersDetailsContract {
    interface View extends IBaseView {
        void setData(List<TeenagersDetailsItemBean> beans);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData();
    }
}

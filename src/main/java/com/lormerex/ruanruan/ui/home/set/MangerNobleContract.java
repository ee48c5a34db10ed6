/*
 * Pairs the presenter and view for the privilege switch screen: the presenter takes the three
 * toggle events and an initial load, and the view exposes, for each switch, one method for
 * visibility and one for checked state.
 */
package com.lormerex.ruanruan.ui.home.set;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface MangerNobleContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void ysClick(boolean isChecked);
        public abstract void bdClick(boolean isChecked);
        public abstract void smrClick(boolean isChecked);

        public abstract void initData();

    }

    interface View extends IBaseView {
        void showYs(boolean visible);
        void showYsOpen(boolean open);
        void showBdys(boolean visible);
        void showBdysOpen(boolean open);
        void showSmr(boolean visible);
        void showSmrOpen(boolean open);
    }
}

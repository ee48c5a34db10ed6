/*
 * Pairs a float view that shows one item at a time with a presenter whose next() supplies the
 * following item once the view is free.
 */
package com.lormerex.ruanruan.ui.live.control.screenfloat.base;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface BaseFloatContract {
    interface View extends IBaseView {
        void showData(Object info);

        boolean isShow();

        void noShow();
    }

    abstract class Presenter<V extends View> extends BasePresenter<V> {
        public abstract void next();
    }
}

/*
 * The Presenter takes a list of ZwfInfo through setData and steps through it with next. The View
 * renders one untyped data object and reports through isShow whether it is showing.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.contract;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.ZwfInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface LiveRoomBlindBoxScrollTitleContract {
    public interface View extends IBaseView {

        /**
         * The parameter is typed Object, so the View must cast it to whatever the presenter sends.
         */
        public void showData(Object data);

        public boolean isShow();

    }

    public static abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Bundle data);

        public abstract void setData(List<ZwfInfo> list);

        public abstract void next();

    }
}

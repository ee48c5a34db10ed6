/*
 * Contract between the PK record screen and its presenter. The presenter loads data once through
 * initData, then uses thisDay, thisWeek or lastWeek to choose the period whose totals are pushed
 * to the view through the four show methods.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LivePkRecordContract {

    interface View extends IBaseView {

        void showCs(int cs);

        /**
         * The parameter is reused under the same name, but it carries the second count, which the
         * view shows in a separate field.
         */
        void showHs(int cs);

        void showSl(String s);

        void showSl1(String s);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void thisWeek();

        public abstract void lastWeek();

        public abstract void thisDay();

        public abstract void initData(Bundle arguments);
    }
}

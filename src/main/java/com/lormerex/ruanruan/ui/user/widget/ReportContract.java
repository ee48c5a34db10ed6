/*
 * MVP contract for the report dialog: the view can show success or close, and the presenter takes
 * the dialog arguments and sends the chosen reason.
 */
package com.lormerex.ruanruan.ui.user.widget;

import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface ReportContract {
    int USER = 0; //举报用户
    int DYNAMIC = 1;//举报动态


    interface View extends IBaseView {
        void showSuccess();
        void close();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Bundle arguments);
        public abstract void conform(String reportContType);
    }


}

/*
 * Pairs the report dialog, which can only close itself, with a presenter that takes the dialog's
 * arguments and sends the chosen reason.
 */
package com.lormerex.ruanruan.ui.live.control.user.dlg;

import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomUserReportContract {
    interface View extends IBaseView {
        void close();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Bundle arguments);

        public abstract void conform(String report);
    }
}

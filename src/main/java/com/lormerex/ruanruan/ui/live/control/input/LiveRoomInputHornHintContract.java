/*
 * Couples a hint view that opens a link with a presenter that receives the dialog arguments and
 * handles the open click.
 */
package com.lormerex.ruanruan.ui.live.control.input;

import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomInputHornHintContract {
    interface View extends IBaseView {
        void toOpenNob(String url);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void initData(Bundle arguments);
        public abstract void openClick();
    }
}

/*
 * The Presenter needs only initData. LiveRoomBlindBoxExPresenter uses the Bundle to pick one of
 * the View's page methods and, for one type value, also calls showSenior.
 */
package com.lormerex.ruanruan.ui.live.control.blindbox.contract;

import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomBlindBoxExContract {
    public interface View extends IBaseView {
        public void showAlchemy(int type);

        public void showMineRecord();

        public void showExplain(String gbExplain);

        public void showSenior();

        public void showRecord();
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Bundle data);
    }
}

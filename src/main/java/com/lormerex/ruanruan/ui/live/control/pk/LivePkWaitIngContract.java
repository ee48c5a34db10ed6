/*
 * Contract between the PK waiting screen and its presenter. The presenter takes its starting data
 * from arguments, reacts to the confirm, match and close actions, and drives the view's avatars,
 * status states, content text, countdown and closing.
 */
package com.lormerex.ruanruan.ui.live.control.pk;

import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LivePkWaitIngContract {

    interface View extends IBaseView {

        void showUserAvater(String avatar);

        void showUserAvaterDf(String avatar);

        void showPkMatch();

        void showPkClose();

        void showPkTimeOut();

        void showContent(boolean visible, String content);

        void close();

        /**
         * Two countdown methods exist: this one takes text that is already formatted, and
         * showTimeDown takes a plain int.
         */
        void showTimeDonw(String s);

        void showTimeDown(int i);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void confirmClick();

        public abstract void initData(Bundle arguments);

        public abstract void pkMatch();

        public abstract void pkClose();
    }
}

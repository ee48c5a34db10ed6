/*
 * Pairs the close-summary view, whose setters each fill one field of the anchor's end-of-broadcast
 * screen, with a presenter that builds that screen from a Bundle of fragment arguments.
 */
package com.lormerex.ruanruan.ui.live.anchor.close;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomCloseContract {

    interface View extends IBaseView {

        void showCharm(long charm);

        void showLCharm(long lCharm);

        void showTCharm(long tCharm);

        void showTime(String time);

        void showUserAvater(UserInfo userInfo);

        void showUserName(String name);

        void showUserId(long sId);

        void showBg(String hd);
    }

    abstract class Presenter extends BasePresenter<LiveRoomCloseContract.View> {

        /**
         * Receives the fragment's arguments. LiveRoomClosePresenter expects a LiveCloseInfo stored
         * under its class name.
         */
        public abstract void initData(Bundle bundle);
    }
}

/*
 * Declares the MVP pair for the live-room control layer. View lists the actions the presenter can
 * ask for: filling the anchor or viewer panels, adding or removing the PK panel, opening dialogs
 * and web pages, and moving views for the keyboard. Presenter adds initData, which starts this
 * setup.
 */
package com.lormerex.ruanruan.ui.live.control;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.act.YyLbInfo;
import com.lormerex.ruanruan.data.bean.pk.PkInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.live.control.chat.ChatType;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomControlContract {

    interface View extends IBaseView {

        void initAnchor();
        void initUser();
        void showPkStart(PkInfo pkInfo);
        void showPKCompele();
        void showBlindBox(int type);
        void showInput(boolean isShow, UserInfo userInfo, ChatType type);
        void showPay(String url);
        /**
         * height is the keyboard height in pixels, and isShow tells whether the keyboard is
         * opening or closing.
         */
        void showKeyBord(boolean isShow, int height);

        void toNob(String url);
        void showLbyy(YyLbInfo info);
        void showSendGift(boolean show, Bundle bundle);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData();
    }
}

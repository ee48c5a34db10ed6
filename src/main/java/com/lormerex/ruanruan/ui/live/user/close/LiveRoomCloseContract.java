/*
 * Pairs the screen for a closed live room, which shows background, duration, avatar, name and id,
 * with a presenter that fills it from bundle arguments.
 */
package com.lormerex.ruanruan.ui.live.user.close;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

/**
 * 针对 User端 直播间关闭的 Fragment
 * <p>
 * 契约类
 */
public interface LiveRoomCloseContract {
    interface View extends IBaseView {
        void showBg(String avatarHd);

        void showTime(String time);

        void showUserAvater(UserInfo userInfo);

        void showUserId(long id);

        void showUserName(String name);
    }

    /**
     * initData receives the fragment's arguments.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Bundle arguments);
    }
}

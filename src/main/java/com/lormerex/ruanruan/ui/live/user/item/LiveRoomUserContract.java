/*
 * Defines the two sides of one live room page: the presenter loads a room from a list item, read
 * from a Bundle or passed in directly, and drives the view to show data, the controls, the follow
 * prompt, the close screen or a forced finish.
 */
package com.lormerex.ruanruan.ui.live.user.item;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomUserContract {

    interface View extends IBaseView {
        void showData(LiveInInfo info);

        void showPull(String pullUrl);

        void showControl(boolean show);

        void showClose(UserInfo sUser);

        void foceFinsh();

        void showFollow();


    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void initData(Bundle arguments);

        public abstract void initData(LiveListItemInfo info);

    }

}

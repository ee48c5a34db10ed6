/*
 * Defines how the live-start dialog and its presenter talk: the presenter offers starting a room
 * and publishing a video, and the view answers by opening the anchor room, the publishing screen
 * or an authentication screen.
 */
package com.lormerex.ruanruan.ui.home.start;

import com.lormerex.ruanruan.data.bean.auth.UserAuthsInfo;
import com.lormerex.ruanruan.data.bean.live.LiveInInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomStartContract {

    interface View extends IBaseView {
        void showLiveRoomAnchor(LiveInInfo info);

        void showDynamicPulish();

        void showAuthing(UserAuthsInfo info);
        void showAuthFaild(UserAuthsInfo info);
    }

    abstract class Presenter extends BasePresenter<LiveRoomStartContract.View> {

        public abstract void roomStart();

        public abstract void publicVideo();
    }
}

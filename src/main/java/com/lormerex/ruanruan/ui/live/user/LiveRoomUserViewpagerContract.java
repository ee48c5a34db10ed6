/*
 * Pairs the live-room pager screen's presenter with its view: the presenter starts from the launch
 * intent and handles closing, while the view shows the rooms and the overlay panels.
 */
package com.lormerex.ruanruan.ui.live.user;

import android.content.Intent;

import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface LiveRoomUserViewpagerContract {


    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData(Intent intent);
        public abstract void closeClick();
    }

    public interface View extends IBaseView {

        /**
         * position is an index into list; the view maps it onto the pager.
         */
        void showData(int position, List<LiveListItemInfo> list);

        void showLiveRoomUserLoadSuccess();

        void finsh();

        void showGiftSelect(boolean isPrize, boolean isShow);


        void showGui();


    }
}

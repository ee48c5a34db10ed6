/*
 * Pairs a dialog view that shows a name and an avatar and can close itself with a presenter that
 * loads that data and handles the confirm tap.
 */
package com.lormerex.ruanruan.ui.live.control.user.dlg;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

public interface LiveRoomUserFollowContract {
    interface View extends IBaseView {
        void close();

        void setName(String userName);

        void setAvater(String avater);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData();

        public abstract void conform();
    }
}

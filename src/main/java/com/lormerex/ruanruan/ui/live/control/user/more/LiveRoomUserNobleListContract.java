/*
 * Extends the refreshable-list contract for the noble list. The view gains two display hooks, and
 * the presenter handles a VIP click and an add click on a row at a given position.
 */
package com.lormerex.ruanruan.ui.live.control.user.more;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.widget.page.BaseHeaderRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BaseHeaderRefreshPresenter;

public interface LiveRoomUserNobleListContract {
    interface View extends BaseHeaderRefreshContract.View {
        void showVip(String money);

        void showNob();
    }

    abstract class Presenter extends BaseHeaderRefreshPresenter<View> {
        public abstract void vipClick();

        /**
         * Package-private, so only code in this package can call it.
         */
        abstract void addClick(UserInfo item, int position);
    }
}

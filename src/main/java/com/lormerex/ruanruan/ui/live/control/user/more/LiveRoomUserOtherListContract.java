/*
 * Pairs the paged other-users view with a presenter that must also handle a follow-button tap for
 * a given row.
 */
package com.lormerex.ruanruan.ui.live.control.user.more;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

public interface LiveRoomUserOtherListContract {
    interface View extends BasePageRefreshContract.View{

    }
    abstract class Presenter extends BasePageRefreshPresenter<LiveRoomUserOtherListContract.View> {

        abstract void addClick(UserInfo data, int position);
    }
}

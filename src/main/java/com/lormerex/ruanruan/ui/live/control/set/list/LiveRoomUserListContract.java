/*
 * Declares the paged user list screen. The presenter loads from the fragment arguments, handles
 * button taps on a row and takes a search keyword. The view learns the list type through
 * showItemClick.
 */
package com.lormerex.ruanruan.ui.live.control.set.list;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

public interface LiveRoomUserListContract {

    interface View extends BasePageRefreshContract.View {

        void showItemClick(LiveRoomUserListType mType);

    }

    abstract class Presenter extends BasePageRefreshPresenter<View> {

        public abstract void initData(Bundle bundle);

        public abstract void btnItemClick(UserInfo mInfo, int position);

        public abstract void select(String content);

    }

}

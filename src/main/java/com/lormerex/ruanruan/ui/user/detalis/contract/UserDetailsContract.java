/*
 * Declares the two sides of the user-details screen. The View methods let a presenter draw a
 * profile header, the follow state and a paged list of dynamic items. The abstract Presenter is
 * driven by the screen through the opening Intent, refresh and paging calls, and clicks.
 */
package com.lormerex.ruanruan.ui.user.detalis.contract;

import android.content.Intent;

import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.bean.user.UserInfo;
import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

import java.util.List;

public interface UserDetailsContract {

    interface View extends IBaseView {

        void showUserDetailsEdit();
        void showUserDetailsPulish();
        void showUserDetails(UserInfo info);
        void showUserAvater(UserInfo info);
        void showUserName(String name);
        void showReport(UserInfo info);
        void showUserEdit();
        void showFollow(boolean follow);

        void showFinishRefresh(boolean hasMore);
        void showFinishLoadMore(boolean hasMore);
        void showLoadError();

        void addItems(List<DynamicItemInfo> list);
        void showData(List<DynamicItemInfo> list);

    }

    abstract class Presenter extends BasePresenter<UserDetailsContract.View> {
        /**
         * Takes the Intent that opened the screen; the presenter reads the target user id from it.
         */
        public abstract void initData(Intent intent);
        public abstract void refresh();
        public abstract void loadNext();

        public abstract void reportEditClick();
        public abstract void followClick();
    }
}

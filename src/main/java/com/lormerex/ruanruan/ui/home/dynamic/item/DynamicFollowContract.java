/*
 * Contract for the followed-users feed. Its view also shows a row of followed users, and its
 * presenter reuses the shared dynamic presenter behavior.
 */
package com.lormerex.ruanruan.ui.home.dynamic.item;

import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;

import java.util.List;

public interface DynamicFollowContract {

    interface View extends BaseDynamicContract.View {
        void showFollowUserData(List<LiveListItemInfo> infoList);
    }

    abstract class Presenter extends BaseDynamicPresenter<View> {
    }
}

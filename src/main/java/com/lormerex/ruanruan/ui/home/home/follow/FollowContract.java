/*
 * Contract for the follow tab, which loads in a single request rather than by page. The view
 * receives two separate lists, the followed rooms and the recommended ones, and each is null when
 * the response was null.
 */
package com.lormerex.ruanruan.ui.home.home.follow;

import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.widget.page.BaseRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BaseRefreshPresenter;

import java.util.List;

public interface FollowContract {
    interface View extends BaseRefreshContract.View {
        /**
         * 显示我的关注内容
         *
         * @param liveListItemInfos
         */
        void showFollow(List<LiveListItemInfo> liveListItemInfos);

        /**
         * 显示推荐内容
         *
         * @param liveListItemInfos
         */
        void showRecommend(List<LiveListItemInfo> liveListItemInfos);
    }

    abstract class Presenter extends BaseRefreshPresenter<View> {

    }
}

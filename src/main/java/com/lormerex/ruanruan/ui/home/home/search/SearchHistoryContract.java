/*
 * Defines the pre-search page's view, which fills a recommend list and a nearby list, and a
 * presenter that can also clear the nearby list.
 */
package com.lormerex.ruanruan.ui.home.home.search;

import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.widget.page.BaseRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BaseRefreshPresenter;

import java.util.List;

public interface SearchHistoryContract {
    interface View extends BaseRefreshContract.View {

        void showRecommend(List<LiveListItemInfo> tjList);

        void showNearby(List<LiveListItemInfo> hxList);

    }

    abstract class Presenter extends BaseRefreshPresenter<View> {

        /**
         * Declared package-private, so only classes in this package can implement or call it.
         */
        abstract void clearNow();
    }
}

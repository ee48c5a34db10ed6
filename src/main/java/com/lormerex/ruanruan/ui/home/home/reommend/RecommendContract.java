/*
 * Declares the view and presenter pair for the recommend list. The presenter decides, from each
 * loaded page, whether to show or remove the ad and recommend headers, and the view renders them
 * and opens a live room when asked.
 */
package com.lormerex.ruanruan.ui.home.home.reommend;

import com.lormerex.ruanruan.data.bean.ad.AdInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshContract;
import com.lormerex.ruanruan.ui.widget.page.BasePageRefreshPresenter;

import java.util.List;

public interface RecommendContract {
    interface View extends BasePageRefreshContract.View {
        void showAdd(List<AdInfo> adList);

        void showRecommend(List<LiveListItemInfo> tjList);

        void hideRecommend();

        void hideAdd();

        void toLiveRoom(LiveListItemInfo info);
    }

    abstract class Presenter extends BasePageRefreshPresenter<View> {
        public abstract void initData();
    }
}

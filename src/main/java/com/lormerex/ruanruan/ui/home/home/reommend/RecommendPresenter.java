/*
 * Drives the recommend feed through the shared home data model for menu 0 rather than its own HTTP
 * paging. refresh and loadNext only ask DataManager's model to load. The result arrives later as
 * an Event.HomeListUpdate handled on the main thread. homeListUpdateSuccess turns that event into
 * view calls: page 1 rebuilds the headers and replaces the list, and later pages append. Event
 * registration is tied to subscribe and unsubscribe.
 */
package com.lormerex.ruanruan.ui.home.home.reommend;

import android.os.Bundle;

import com.lormerex.ruanruan.data.bean.home.LiveListResInfo;
import com.lormerex.ruanruan.data.manager.DataManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lib.base.util.StringUtil;
import com.lib.base.util.Util;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendPresenter extends RecommendContract.Presenter {

    @Override
    protected Observable createHttpObservable(int pageIndex, int pageSize) {
        return null;
    }

    @Override
    public void loadNext() {
        DataManager.getInstance().getHomeDataModel(0L).load();
    }

    @Override
    public void refresh() {
        DataManager.getInstance().getHomeDataModel(0L).refer();
        // Also posts a RefreshFollow event, so its subscribers refresh together with this list.
        EventBus.getDefault().post(new Event.RefreshFollow());
    }

    @Override
    public void itemClick(int position) {
        // The position is used directly as an index into the model's mDataList, so it must match
        // the order of the items the adapter shows.
        mView.toLiveRoom(DataManager.getInstance().getHomeDataModel(0L).mDataList.get(position));
    }

    @Override
    public void initData() {
        refresh();
    }

    @Override
    public void subscribe() {
        super.subscribe();
        Event.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        Event.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeListUpdateSuccess(Event.HomeListUpdate home) {
        // Events carrying any menu other than 0 are ignored, since this presenter loads model 0.
        if (home.menu != 0L) return;

        // A failure with a message shows it as a toast and an error state. A failure with an empty
        // message falls through to the checks below.
        if (home.isFaild && !StringUtil.isEmpty(home.errorMsg)) {
            mView.showToast(home.errorMsg);
            mView.showLoadError();
            return;
        }

        LiveListResInfo info = home.info;

        if (info == null) {
            mView.showLoadError();
            return;
        }

        // Without paging info the event is dropped, and the view keeps what it already shows.
        if (info.page == null) return;

        mPage = info.page;
        // Page index 1 means a refresh: headers follow this response and the list is replaced. Any
        // other page appends. For example, page 2 with an empty list adds nothing but still ends
        // load-more with mPage.ilp.
        if (mPage.pi == 1) {
            if (!Util.isCollectionEmpty(home.info.adList)) {
                mView.showAdd(home.info.adList);
            } else {
                mView.hideAdd();
            }

            if (!Util.isCollectionEmpty(home.info.tjList)) {
                mView.showRecommend(home.info.tjList);
            } else {
                mView.hideRecommend();
            }

            mDatas = info.list;
            mView.showItems(mDatas);
            mView.showFinishRefresh(mPage.ilp);
            // Only a null list brings up the empty view; an empty but non-null list is shown as
            // zero items without it.
            if(mDatas == null){
                mView.showLoadEmpty();
            }
        } else {
            if (!Util.isCollectionEmpty(info.list)) {
                mView.addItems(info.list);
            }
            mView.showFinishLoadMore(mPage.ilp);
        }
    }

    @Override
    public void initData(Bundle bundle) {
    }

}

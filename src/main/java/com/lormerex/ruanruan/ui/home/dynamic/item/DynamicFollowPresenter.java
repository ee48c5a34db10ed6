/*
 * Loads pages of the followed-users feed and sends each result to the view. load requests dtGzList
 * for the page and handles the answer in two callbacks. On success it stores the page info in
 * mPage. For the first page it pushes the followed users to the header, replaces mDatas with the
 * feed list, and shows either the empty state or the items. Later pages are appended. Failures go
 * through HttpErrorHandler before the load error is shown. createHttpObservable returns null, and
 * load does not call it.
 */
package com.lormerex.ruanruan.ui.home.dynamic.item;

import com.lormerex.ruanruan.data.bean.dynamic.DynamicFollowResInfo;
import com.lormerex.ruanruan.data.bean.home.LiveListItemInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lib.base.util.Util;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DynamicFollowPresenter extends DynamicFollowContract.Presenter {
    @Override
    protected void load(int pageIndex, int pageSize) {
        mHttpTask.startTask(HttpManager.getInstance().dtGzList(pageIndex, pageSize), new Consumer<DynamicFollowResInfo>() {
            @Override
            public void accept(DynamicFollowResInfo info) throws Exception {
                // A null response or page is reported to the view as a load error.
                if (info == null || info.page == null) {
                    mView.showLoadError();
                    return;
                }
                mPage = info.page;
                // A pi of 1 marks the first page, so header data and the list are both replaced
                // rather than extended.
                if (mPage.pi == 1) {
                    // A fresh list is built so the header always gets a non-null list even when
                    // gzList is null. An empty list then makes DynamicFollowHeadView hide itself.
                    List<LiveListItemInfo> followDatas = new ArrayList<>();
                    if (info.gzList != null) {
                        followDatas.addAll(info.gzList);
                    }
                    mView.showFollowUserData(followDatas);
                    mDatas = info.list;
                    // An empty feed shows the empty state and returns before showItems and
                    // showFinishRefresh are called, though the header has already been updated.
                    if (Util.isCollectionEmpty(info.list) && Util.isCollectionEmpty(mDatas)) {
                        mView.showLoadEmpty();
                        return;
                    }
                    mView.showItems(mDatas);
                    mView.showFinishRefresh(mPage.ilp);
                } else {
                    // For later pages mDatas is only created if it is still null. The new items go
                    // to the view through addItem.
                    if (mDatas == null) {
                        mDatas = new ArrayList<>();
                    }
                    mView.addItem(info.list);
                    mView.showFinishLoadMore(mPage.ilp);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error handler runs first, and the view then switches to its error state.
                HttpErrorHandler.errorHandlerMsg(throwable);
                mView.showLoadError();
            }
        });
    }

    @Override
    protected Observable createHttpObservable(int pageIndex, int pageSize) {
        return null;
    }
}

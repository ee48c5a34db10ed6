/*
 * Loads one user's dynamic items page by page over HTTP and feeds them to the list view, keeping
 * the last returned page in mPage and the merged items in mDataList. refresh and loadNext both go
 * through load, and the answer's page number decides whether the items replace or extend the list.
 * While subscribed, publish and delete events also update the list.
 */
package com.lormerex.ruanruan.ui.user.detalis.presenter;

import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.base.PageInfo;
import com.lormerex.ruanruan.data.bean.dynamic.DynamicItemInfo;
import com.lormerex.ruanruan.data.http.HttpError;
import com.lormerex.ruanruan.data.http.HttpManager;
import com.lormerex.ruanruan.tools.event.Event;
import com.lormerex.ruanruan.ui.user.detalis.contract.UserDetailsDynamicContract;
import com.lib.base.util.Util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDetailsDynamicPresenter extends UserDetailsDynamicContract.Presenter {

    /**
     * Last page the server returned; it stays null until the first successful answer that carries
     * page data.
     */
    private PageInfo mPage;
    private long mUid;
    private List<DynamicItemInfo> mDataList;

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

    @Override
    public void initData(long uid) {
        mUid = uid;
    }

    @Override
    public void itemClick(int index) {

    }

    @Override
    public void refresh() {
        // A new PageInfo starts again from its default page. mPage is only set by a successful
        // answer, so a failed refresh leaves the last loaded page for loadNext.
        PageInfo page = new PageInfo();
        load(page.pi, page.ps);
    }

    @Override
    public void loadNext() {
        // Nothing has loaded yet, so there is no page to follow; loadNext does nothing until a
        // refresh succeeds.
        if (mPage == null) {
            return;
        }
        // If the server last returned page 2, this asks for page 3 with the same page size.
        load(mPage.pi + 1, mPage.ps);
    }

    private void load(int pi, int ps) {
        mHttpTask.startTask(HttpManager.getInstance().userDtList(pi, ps, mUid), new Consumer<ListPageResInfo<DynamicItemInfo>>() {
            @Override
            public void accept(ListPageResInfo<DynamicItemInfo> info) throws Exception {
                if (info == null) {
                    mView.showFinishRefresh(true);
                    return;
                }

                // An empty list ends both the refresh and load-more indicators and shows the empty
                // view; mPage and mDataList keep their values.
                if (Util.isCollectionEmpty(info.list)) {
                    mView.showEmptyView();
                    mView.showFinishRefresh(true);
                    mView.showFinishLoadMore(true);
                    return;
                }

                if (info.page != null) {
                    mPage = info.page;
                    // Page 1 replaces the whole list, and any later page is appended; ilp from the
                    // answer is passed to the matching finish call.
                    if (mPage.pi == 1) {
                        mDataList = info.list;
                        mView.showData(mDataList);
                        mView.showFinishRefresh(mPage.ilp);
                    } else {
                        if (mDataList == null) {
                            mDataList = new ArrayList<>();
                        }
                        mDataList.addAll(info.list);
                        mView.addItems(info.list);
                        mView.showFinishLoadMore(mPage.ilp);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only an HttpError that carries a wrapper produces a toast with the server
                // message; every failure still ends in showLoadError.
                if (throwable instanceof HttpError) {
                    HttpError error = (HttpError) throwable;
                    if (error.wrapper != null) {
                        mView.showToast(error.wrapper.msg);
                    }
                }
                mView.showLoadError();

            }
        });
    }

    /**
     * Delivered on the main thread; a publish event that carries info reloads the list from the
     * first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicPulish(Event.DynamicPulish event) {
        if (event != null && event.info != null) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicDelete(Event.DynamicDelete event) {
        if (event != null && event.info != null) {
            mView.delDtItem(event.info.dtid);
        }
    }
}

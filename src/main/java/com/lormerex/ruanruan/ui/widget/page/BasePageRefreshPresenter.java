/*
 * Drives paging for a BasePageRefreshContract view. refresh asks for the page a fresh PageInfo
 * starts at, and loadNext asks for the page after the last one received. Both send the subclass's
 * observable through mHttpTask with shared success and error consumers. loadSuccess keeps the
 * latest page in mPage and the first page's list in mDatas, then either replaces the view's list
 * or appends to it.
 */
package com.lormerex.ruanruan.ui.widget.page;

import com.lormerex.ruanruan.data.bean.base.ListPageResInfo;
import com.lormerex.ruanruan.data.bean.base.PageInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lib.base.util.Util;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class BasePageRefreshPresenter<V extends BasePageRefreshContract.View> extends BasePageRefreshContract.Presenter<V> {

    protected PageInfo mPage;

    protected List mDatas;


    @Override
    public void refresh() {
        PageInfo page = new PageInfo();
        load(page.pi, page.ps);
    }

    @Override
    public void loadNext() {
        // No page has arrived yet, so there is no index to advance from.
        if (mPage == null) {
            return;
        }
        // Example: after a response with pi 2 and ps 20, this loads pi 3 with ps 20.
        load(mPage.pi + 1, mPage.ps);
    }


    protected void load(int pi, int ps) {
        mHttpTask.startTask(createHttpObservable(pi, ps), new SuccessConsumer(), new ErrorConsumner());
    }

    protected abstract Observable createHttpObservable(int pi, int ps) ;


    protected class SuccessConsumer implements Consumer<ListPageResInfo> {

        @Override
        public void accept(ListPageResInfo resInfo) throws Exception {
            loadSuccess(resInfo);
        }
    }

    protected void loadSuccess(ListPageResInfo resInfo) {
        // A null response or a null page is reported to the view as a load error.
        if (resInfo == null || resInfo.page == null) {
            mView.showLoadError();
            return;
        }
        mPage = resInfo.page;

        // A first page replaces the list. If both the new list and the list held so far are empty,
        // the view is told the result is empty instead. mPage.ilp is handed to the view as its
        // noMoreData flag.
        if (mPage.pi == 1) {
            if (Util.isCollectionEmpty(resInfo.list) && Util.isCollectionEmpty(mDatas)) {
                mView.showLoadEmpty();
                return;
            }
            mDatas = resInfo.list;
            mView.showItems(mDatas);
            mView.showFinishRefresh(mPage.ilp);
        } else {
            mView.addItems(resInfo.list);
            mView.showFinishLoadMore(mPage.ilp);
        }
    }

    public class ErrorConsumner implements Consumer<Throwable> {

        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
            mView.showLoadError();
        }
    }

}

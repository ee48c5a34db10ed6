/*
 * A presenter base that loads a whole list in one request for the header-refresh page. refresh
 * passes the subclass's observable to mHttpTask with a success and an error consumer. On success,
 * loadSuccess stores the list and shows it, then ends the refresh with noMore true. On error, a
 * message from HttpErrorHandler is shown as a toast and the load is reported as failed.
 */
package com.lormerex.ruanruan.ui.widget.page;

import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lib.base.util.Util;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class BaseHeaderRefreshPresenter<V extends BaseHeaderRefreshContract.View> extends BaseHeaderRefreshContract.Presenter<V> {
    protected List mDatas;

    @Override
    public void refresh() {
        mHttpTask.startTask(createHttpObservable(), new SuccessConsumer(), new ErrorConsumner());
    }

    protected abstract Observable createHttpObservable();

    protected void loadSuccess(List datas) {
        // An empty result counts as empty only when nothing was loaded before. For example, with 5
        // items held and 0 returned, mDatas becomes the empty list and showItems clears the
        // screen.
        if (Util.isCollectionEmpty(datas)&&Util.isCollectionEmpty(mDatas)) {
            mView.showLoadEmpty();
            return;
        }
        mDatas = datas;
        mView.showItems(mDatas);
        mView.showFinishRefresh(true);
    }


    public class ErrorConsumner implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
            mView.showLoadError();
        }
    }

    protected class SuccessConsumer implements Consumer<List> {
        @Override
        public void accept(List list) throws Exception {
            loadSuccess(list);
        }
    }
}

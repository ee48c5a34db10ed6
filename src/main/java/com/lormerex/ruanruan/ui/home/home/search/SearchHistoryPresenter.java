/*
 * Loads the pre-search page in one request through the base refresh presenter and splits the
 * response into the nearby and recommend lists. clearNow sends a clear request and empties the
 * nearby list once it succeeds.
 */
package com.lormerex.ruanruan.ui.home.home.search;

import com.lormerex.ruanruan.data.bean.home.SearchInitDataResInfo;
import com.lormerex.ruanruan.data.http.HttpErrorHandler;
import com.lormerex.ruanruan.data.http.HttpManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class SearchHistoryPresenter extends SearchHistoryContract.Presenter {
    @Override
    public void clearNow() {
        // The wait dialog is dismissed on both the success and error paths, so neither leaves it
        // open.
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().hxClear(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.dismissWait();
                // Passing null empties the nearby list locally instead of reloading the page.
                mView.showNearby(null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
                mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
            }
        });
    }

    @Override
    protected Observable createHttpObservable() {
        return HttpManager.getInstance().searchInitData();
    }

    @Override
    protected void loadSuccess(Object o) {
        // A null response still resets both lists to null rather than keeping the previous data.
        if (o != null) {
            SearchInitDataResInfo info = (SearchInitDataResInfo) o;
            mView.showNearby(info.hxList);
            mView.showRecommend(info.tjList);
        } else {
            mView.showNearby(null);
            mView.showRecommend(null);
        }

    }
}

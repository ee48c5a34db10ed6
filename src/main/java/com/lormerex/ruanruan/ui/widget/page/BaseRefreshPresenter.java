/*
 * Runs one non-paged load per refresh through mHttpTask and turns the outcome into a view state. A
 * non-null result finishes the refresh as successful and goes to the subclass's loadSuccess. A
 * null result is shown as empty, and an error shows a toast from HttpErrorHandler followed by a
 * load error.
 */
package com.lormerex.ruanruan.ui.widget.page;

import com.lormerex.ruanruan.data.http.HttpErrorHandler;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public abstract class BaseRefreshPresenter<V extends BaseRefreshContract.View> extends BaseRefreshContract.Presenter<V> {
    @Override
    public void refresh() {
        mHttpTask.startTask(createHttpObservable(), new SuccessConsumer(), new ErrorConsumner());
    }

    protected abstract Observable createHttpObservable() ;

    protected class SuccessConsumer implements Consumer<Object> {

        @Override
        public void accept(Object resInfo) throws Exception {
            if (resInfo != null) {
                // The header is closed before the subclass handles the data.
                mView.showLoadSuccess();
                loadSuccess(resInfo);
            } else {
                mView.showLoadEmpty();
            }

        }
    }

    protected abstract void loadSuccess(Object resInfo);


    protected class ErrorConsumner implements Consumer<Throwable> {

        @Override
        public void accept(Throwable throwable) throws Exception {
            mView.showToast(HttpErrorHandler.errorHandlerMsg(throwable));
            mView.showLoadError();
        }
    }

}

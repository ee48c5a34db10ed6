package com.lib.base.mvp.presenter;

import com.base.net.http.HttpTask;
import com.lib.base.mvp.view.IBaseView;

/**
 * Presenter base. The page binds its view with setView, then calls subscribe when it is created
 * and unsubscribe when it is destroyed; requests started through mHttpTask are dropped after that.
 */
public abstract class BasePresenter<V extends IBaseView> {
    protected V mView;
    protected HttpTask mHttpTask = new HttpTask();

    public void setView(V view) {
        mView = view;
    }

    public void subscribe() {
        mHttpTask.subscribe();
    }

    public void unsubscribe() {
        mHttpTask.unsubscribe();
    }
}

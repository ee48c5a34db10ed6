package com.lib.base.mvp.page;

import android.os.Bundle;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

/**
 * Dialog fragment base with a presenter: mPresenter comes from getPresenter, is bound to
 * getMvpView and subscribed in onCreate, and is unsubscribed in onDestroy.
 */
public abstract class BaseMVPFragmentDialog<P extends BasePresenter<V>, V extends IBaseView> extends BaseFragmentDialog {
    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
        mPresenter.setView(getMvpView());
        mPresenter.subscribe();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    protected abstract P getPresenter();

    /**
     * The view bound to the presenter; by default the page itself, which implements V.
     */
    @SuppressWarnings("unchecked")
    protected V getMvpView() {
        return (V) this;
    }
}

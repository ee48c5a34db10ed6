package com.lib.base.mvp.page;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

/**
 * Activity base with a presenter: mPresenter comes from getPresenter, is bound to getMvpView and
 * subscribed before initView, and is unsubscribed in onDestroy.
 */
public abstract class BaseMVPActivity<P extends BasePresenter<V>, V extends IBaseView> extends BaseActivity {
    protected P mPresenter;

    @Override
    void bindPresenter() {
        mPresenter = getPresenter();
        mPresenter.setView(getMvpView());
        mPresenter.subscribe();
    }

    @Override
    protected void onDestroy() {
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

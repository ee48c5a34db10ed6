package com.lib.base.mvp.page;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

/**
 * Custom view base with a presenter: mPresenter comes from getPresenter and is bound to getMvpView
 * while the view is constructed; it is subscribed while the view is attached to a window.
 */
public abstract class BaseMVPView<P extends BasePresenter<V>, V extends IBaseView> extends BaseView {
    protected P mPresenter;

    public BaseMVPView(Context context) {
        super(context);
    }

    public BaseMVPView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMVPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void bindPresenter() {
        mPresenter = getPresenter();
        mPresenter.setView(getMvpView());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        mPresenter.unsubscribe();
        super.onDetachedFromWindow();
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

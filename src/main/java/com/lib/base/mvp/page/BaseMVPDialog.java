package com.lib.base.mvp.page;

import android.content.Context;
import android.content.DialogInterface;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.IBaseView;

/**
 * Dialog base with a presenter: mPresenter comes from getPresenter and is bound to getMvpView in
 * onCreate; it is subscribed while the dialog is shown (onStart to onStop).
 */
public abstract class BaseMVPDialog<P extends BasePresenter<V>, V extends IBaseView> extends BaseDialog {
    protected P mPresenter;

    public BaseMVPDialog(Context context) {
        super(context);
    }

    public BaseMVPDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseMVPDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    void bindPresenter() {
        mPresenter = getPresenter();
        mPresenter.setView(getMvpView());
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.subscribe();
    }

    @Override
    protected void onStop() {
        mPresenter.unsubscribe();
        super.onStop();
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

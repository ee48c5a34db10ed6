package com.lib.base.mvp.page;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Dialog base. In onCreate mContentView is inflated from getLayoutId and set as the content, then
 * initView and initData run.
 */
public abstract class BaseDialog extends Dialog {
    protected View mContentView;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(mContentView);
        bindPresenter();
        initView();
        initData();
    }

    /**
     * Binds the presenter of the MVP variant before the view hooks run.
     */
    void bindPresenter() {
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }
}

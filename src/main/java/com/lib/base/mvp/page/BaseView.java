package com.lib.base.mvp.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Custom view base: the layout of getLayoutId is inflated into this FrameLayout as mContentView
 * while the view is constructed, then initView, initData and initListener run.
 */
public abstract class BaseView extends FrameLayout {
    protected View mContentView;

    public BaseView(Context context) {
        super(context);
        init();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mContentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        addView(mContentView);
        bindPresenter();
        initView();
        initData();
        initListener();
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

    protected void initListener() {
    }
}

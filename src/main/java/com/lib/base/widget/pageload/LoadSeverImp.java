package com.lib.base.widget.pageload;

import android.view.View;

/**
 * Page-state switcher around a content view: builds the loading, failed and empty views of a
 * LoadView in the content's parent, and shows one state at a time. A tap on the failed view asks
 * the LoadCallBack to reload.
 */
public class LoadSeverImp {
    private final View mContentView;
    private final View mLoadingView;
    private final View mFailedView;
    private final View mEmptyView;

    public LoadSeverImp(LoadView loadView, final LoadCallBack callBack) {
        mContentView = loadView.contentView();
        View parent = (View) mContentView.getParent();
        mLoadingView = loadView.loadingView(parent);
        mFailedView = loadView.failedView(parent);
        mEmptyView = loadView.emptyView(parent);
        mFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                callBack.onPageReload(v);
            }
        });
        showLoading();
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showSuccess() {
        show(mContentView);
    }

    public void showFailed() {
        show(mFailedView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    private void show(View view) {
        for (View v : new View[]{mContentView, mLoadingView, mFailedView, mEmptyView}) {
            v.setVisibility(v == view ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Concrete page-state provider that returns the wrapped content view and inflates the loading,
 * failure and empty layouts. Each one is attached to the given parent through the base addView.
 * Only the loading view keeps its inflated visibility; the failure and empty views start GONE, so
 * callers keep the returned reference to reveal them. Each call inflates and attaches a new view.
 */
package com.base.commcon.widget.pageload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.base.commcon.R;

import pl.droidsonroids.gif.GifImageView;

/**
 *
 * <描述功能>  首页通用状态
 */
public class LoadViewImp extends BaseLoadViewImp {

    public LoadViewImp(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    public View contentView() {
        return mContentView;
    }

    @Override
    public View loadingView(View parentView) {
        // Inflating with a null root leaves layout params to addView, which sizes the view to fill
        // the parent.
        View loadingView = LayoutInflater.from(mContext).inflate(R.layout.view_page_load, null);
        GifImageView gifImageView = (GifImageView) loadingView.findViewById(R.id.page_load);
        /**@see BaseLoadViewImp.addView */
        addView(loadingView, parentView);
        return loadingView;
    }

    @Override
    public View failedView(View parentView) {
        View errorView =
                LayoutInflater.from(mContext).inflate(R.layout.view_page_error, null);
        // The view is hidden before it is attached, so it stays out of sight over the content
        // until the caller shows it.
        errorView.setVisibility(View.GONE);
        addView(errorView, parentView);
        return errorView;
    }

    @Override
    public View emptyView(View parentView) {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_page_empty, null);
        emptyView.setVisibility(View.GONE);
        addView(emptyView, parentView);
        return emptyView;
    }
}

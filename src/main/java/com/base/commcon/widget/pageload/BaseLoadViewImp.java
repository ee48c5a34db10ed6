/*
 * Base for page-state providers that inflate state views and attach them over a content area. It
 * keeps the context and content view given at construction for subclasses to use. Its addView adds
 * a state view to a RelativeLayout, LinearLayout or FrameLayout parent, then makes the view fill
 * that parent and centers it. Subclasses implement the LoadView methods and call addView for each
 * view they create.
 */
package com.base.commcon.widget.pageload;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lib.base.widget.pageload.LoadView;

/**
 * <描述功能>  首页通用状态
 */
public abstract class BaseLoadViewImp implements LoadView {

    protected View mContentView;
    protected Context mContext;

    public BaseLoadViewImp(Context context, View contentView) {
        mContext = context;
        mContentView = contentView;
    }

    /**
     * <将view加入父控件>
     *
     * @param view 要加入的view
     */
    protected void addView(View view, View parentView) {
        // A null parent leaves the view unattached and raises no error, so the caller still gets
        // back a view that is in no layout.
        if (parentView != null) {
            if (parentView instanceof RelativeLayout) {
                ((RelativeLayout) parentView).addView(view);
                // The view is added before its params are read: a view inflated without a root has
                // no layout params until addView gives it the parent's defaults. Those defaults
                // are copied into the typed params here, so each branch must add first.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());
                // -1 is RelativeLayout.TRUE, so this rule centers the view. With MATCH_PARENT on
                // both sides the view covers the whole parent.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(layoutParams);
            } else if (parentView instanceof LinearLayout) {
                ((LinearLayout) parentView).addView(view);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                view.setLayoutParams(layoutParams);
            } else if (parentView instanceof FrameLayout) {
                ((FrameLayout) parentView).addView(view);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(view.getLayoutParams());
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                view.setLayoutParams(layoutParams);
            } else {
                // Any other parent type is rejected before the view is added to it.
                throw new IllegalArgumentException("ParentView must be a RelativeLayout or LinearLayout!!!");
            }
        }
    }
}

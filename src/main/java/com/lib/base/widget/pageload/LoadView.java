package com.lib.base.widget.pageload;

import android.view.View;

/**
 * The views of a loading page: the content, and the loading, failed and empty views, each added to
 * the given parent.
 */
public interface LoadView {

    View contentView();

    View loadingView(View parentView);

    View failedView(View parentView);

    View emptyView(View parentView);
}

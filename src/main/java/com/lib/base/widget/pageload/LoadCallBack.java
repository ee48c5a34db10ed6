package com.lib.base.widget.pageload;

import android.view.View;

/**
 * Told when the user taps the failed page to load again.
 */
public interface LoadCallBack {

    void onPageReload(View view);
}

/* Stand-in for the AgentWeb library (not served by any registry): passes the page's lifecycle to its WebView. */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Pauses, resumes and finally destroys the hosted WebView along with its page.
 */
public class WebLifeCycle {
    private final WebView mWebView;

    WebLifeCycle(WebView webView) {
        mWebView = webView;
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }

    /** Stops loading, takes the WebView out of its parent and destroys it. */
    public void onDestroy() {
        mWebView.stopLoading();
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}

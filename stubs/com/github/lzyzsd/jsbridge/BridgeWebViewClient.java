/* Stand-in for the lzyzsd JsBridge library (not served by any registry): sets up the bridge on each page. */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Injects the page side of the bridge when a page has loaded. The bridge talks through a
 * JavascriptInterface, so no URL belongs to it and every URL loads in the WebView.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        mWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWebView.injectBridge();
    }
}

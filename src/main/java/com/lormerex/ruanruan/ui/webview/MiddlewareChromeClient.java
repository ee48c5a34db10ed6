/*
 * Chrome-client middleware that passes JavaScript alerts and progress updates straight to its base
 * class and adds no behaviour of its own.
 */
package com.lormerex.ruanruan.ui.webview;

import android.webkit.JsResult;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

public class MiddlewareChromeClient extends MiddlewareWebChromeBase {
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}

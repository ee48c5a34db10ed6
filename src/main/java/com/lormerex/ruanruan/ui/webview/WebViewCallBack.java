/*
 * Hooks the web fragment uses to retitle, recolour or close its host.
 */
package com.lormerex.ruanruan.ui.webview;

import com.lormerex.ruanruan.data.bean.webview.WebNavBackgroundColorInfo;

public interface WebViewCallBack  {
    void setTitle(String title);
    void setNavBackgroundColor(WebNavBackgroundColorInfo bgcolor);
    void close();
}

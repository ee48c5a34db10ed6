/* Stand-in for the AgentWeb library (not served by any registry): the WebView settings applied by AgentWeb. */
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Sets up a WebView's WebSettings before its first page loads.
 */
public interface IAgentWebSettings {
    void toSetting(WebView webView);
}

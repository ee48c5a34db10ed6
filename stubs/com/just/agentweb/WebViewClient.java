/* Stand-in for the AgentWeb library (not served by any registry): the page-loading client AgentWeb installs. */
package com.just.agentweb;

/**
 * A plain {@link android.webkit.WebViewClient}; the app overrides what it needs and calls super.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}

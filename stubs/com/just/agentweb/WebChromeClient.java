/* Stand-in for the AgentWeb library (not served by any registry): the chrome client AgentWeb installs. */
package com.just.agentweb;

/**
 * A plain {@link android.webkit.WebChromeClient} (progress, JS dialogs, titles).
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}

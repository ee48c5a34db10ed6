/* Stand-in for the AgentWeb library (not served by any registry): the usual settings for app web pages. */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Turns on JavaScript and DOM storage and fits the page to the view width; subclasses get the built
 * host through {@link #bindAgentWebSupport(AgentWeb)}.
 */
public abstract class AbsAgentWebSettings implements IAgentWebSettings {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);
}

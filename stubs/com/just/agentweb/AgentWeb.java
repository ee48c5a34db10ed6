/* Stand-in for the AgentWeb library (not served by any registry): a small WebView host over
 * android.webkit.WebView with the builder chain, lifecycle and back-key handling the app uses. */
package com.just.agentweb;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Puts a WebView into a parent view, inside a FrameLayout with the id {@code web_parent_layout_id},
 * sets it up and loads a page. Built with {@link #with(Fragment)}.
 */
public class AgentWeb {

    public enum SecurityType {
        /** Only methods marked @JavascriptInterface reach Java, which the platform WebView already enforces. */
        STRICT_CHECK
    }

    private final WebView mWebView;
    private final WebLifeCycle mWebLifeCycle;

    private AgentWeb(AgentBuilder builder) {
        Context context = builder.mParent != null ? builder.mParent.getContext() : builder.mFragment.getActivity();
        mWebView = builder.mWebView != null ? builder.mWebView : new WebView(context);
        FrameLayout frame = new FrameLayout(context);
        int id = context.getResources().getIdentifier("web_parent_layout_id", "id", context.getPackageName());
        if (id != 0) {
            frame.setId(id);
        }
        frame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.mParent != null) {
            builder.mParent.addView(frame, builder.mLayoutParams);
        }
        if (builder.mWebViewClient != null) {
            mWebView.setWebViewClient(builder.mWebViewClient);
        }
        if (builder.mWebChromeClient != null) {
            mWebView.setWebChromeClient(builder.mWebChromeClient);
        }
        mWebLifeCycle = new WebLifeCycle(mWebView);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /**
     * Back goes one page back in the WebView's history when it can; returns true when it did.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Collects the parent, WebView, settings and clients; {@link #createAgentWeb()} builds the host.
     */
    public static class AgentBuilder {
        private final Fragment mFragment;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private IAgentWebSettings mSettings;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private WebView mWebView;

        AgentBuilder(Fragment fragment) {
            mFragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /** No progress indicator is drawn by this host, so there is nothing to switch off. */
        public AgentBuilder closeIndicator() {
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this), mSettings);
        }
    }

    /**
     * A built host that has not loaded a page yet.
     */
    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;
        private final IAgentWebSettings mSettings;

        PreAgentWeb(AgentWeb agentWeb, IAgentWebSettings settings) {
            mAgentWeb = agentWeb;
            mSettings = settings;
        }

        /** Applies the settings to the WebView and hands the host to them. */
        public PreAgentWeb ready() {
            if (mSettings != null) {
                mSettings.toSetting(mAgentWeb.mWebView);
                if (mSettings instanceof AbsAgentWebSettings) {
                    ((AbsAgentWebSettings) mSettings).bindAgentWebSupport(mAgentWeb);
                }
            }
            return this;
        }

        /** Loads the url (nothing when it is empty) and returns the host. */
        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                mAgentWeb.mWebView.loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}

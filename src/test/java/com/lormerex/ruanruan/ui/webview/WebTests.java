package com.lormerex.ruanruan.ui.webview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lormerex.ruanruan.AppStart;

import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The page side of the JS bridge, for the web view tests. */
public final class WebTests {

    private static final Pattern BRIDGE_CALL = Pattern.compile("callHandler\\('JSInvoker', (\\{.*\\})\\);");

    private WebTests() {
    }

    /** The first WebView in the activity's views. */
    public static WebView webView(Activity activity) {
        return webView(activity.getWindow().getDecorView());
    }

    /** The first WebView in view or under it. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * What page script does with WebViewJavascriptBridge.callHandler("JSInvoker", data, cb): a call
     * of the bridge's JavascriptInterface (the WebView here runs no script); callbackId "" when the
     * page passes no callback.
     */
    public static void call(WebView web, String data, String callbackId) throws Exception {
        Object port = Shadows.shadowOf(web).getJavascriptInterface("__bridge");
        Method send = port.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(port, "JSInvoker", data, callbackId);
        AppStart.idle();
    }

    /** The JSInvoker calls the script of the page at url makes once the bridge is ready. */
    public static List<String> pageCalls(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            in.transferTo(out);
        }
        List<String> calls = new ArrayList<>();
        Matcher m = BRIDGE_CALL.matcher(new String(out.toByteArray(), StandardCharsets.UTF_8));
        while (m.find()) {
            calls.add(m.group(1));
        }
        return calls;
    }
}

/* Stand-in for the lzyzsd JsBridge library (not served by any registry): a small two-way bridge between
 * page JavaScript and Java over a JavascriptInterface. */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a JS bridge. Page script calls {@code WebViewJavascriptBridge.callHandler(name, data, cb)}
 * to reach a handler registered with {@link #registerHandler}, and the handler's answer comes back to
 * {@code cb}; {@link #callHandler} calls a handler the page registered with
 * {@code WebViewJavascriptBridge.registerHandler(name, fn)}. The page side is injected by
 * {@link BridgeWebViewClient#onPageFinished}. Handlers and callbacks run on the main thread.
 */
public class BridgeWebView extends WebView {
    private static final String JS_INTERFACE = "__bridge";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=0,cbs={},hs={},p=window." + JS_INTERFACE + ";"
            + "function s(d){return d==null?null:typeof d=='string'?d:JSON.stringify(d);}"
            + "window.WebViewJavascriptBridge={init:function(){},"
            + "registerHandler:function(name,fn){hs[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='js_'+(++n);cbs[id]=cb;}p.send(name,s(data),id);},"
            + "_reply:function(id,d){var c=cbs[id];if(c){delete cbs[id];c(d);}},"
            + "_call:function(name,data,id){var h=hs[name];if(h)h(data,function(r){if(id)p.response(id,s(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private int mNextId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsPort(), JS_INTERFACE);
    }

    public void registerHandler(String name, BridgeHandler handler) {
        mHandlers.put(name, handler);
    }

    /**
     * Calls the page's handler {@code name} with {@code data}; its answer goes to {@code callBack}.
     * Nothing happens before the bridge is on the page or when the page has no such handler.
     */
    public void callHandler(String name, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_" + (++mNextId);
            mCallbacks.put(id, callBack);
        }
        runJs("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._call("
                + quote(name) + "," + quote(data) + "," + quote(id) + ")");
    }

    void injectBridge() {
        runJs(BRIDGE_JS);
    }

    private void runJs(String js) {
        runOnMain(() -> evaluateJavascript(js, null));
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMainHandler.post(r);
        }
    }

    private static String quote(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    /** What the page script reaches as {@code window.__bridge}; calls arrive on a WebView thread. */
    private final class JsPort {
        @JavascriptInterface
        public void send(String name, String data, String callbackId) {
            runOnMain(() -> {
                BridgeHandler handler = mHandlers.get(name);
                if (handler == null) {
                    return;
                }
                handler.handler(data, reply -> {
                    if (!TextUtils.isEmpty(callbackId)) {
                        runJs("WebViewJavascriptBridge._reply(" + quote(callbackId) + "," + quote(reply) + ")");
                    }
                });
            });
        }

        @JavascriptInterface
        public void response(String callbackId, String data) {
            runOnMain(() -> {
                CallBackFunction callBack = mCallbacks.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            });
        }
    }
}

/*
 * Part of the backend stand-in (see LocalBackend): the in-app web pages. Every page InitData names
 * (pageUrls) is served as plain HTML whose script, once the app's JS bridge is on the page, asks the
 * app through the bridge handler "JSInvoker" to show the page title in the host's title bar.
 */
package backend;

import com.lormerex.ruanruan.data.bean.PageSettingInfo;

import java.lang.reflect.Field;

final class WebApi {

    private WebApi() {
    }

    static void register(LocalBackend b) {
        for (Field f : PageSettingInfo.class.getFields()) {
            if (f.getType() == String.class) {
                b.page(f.getName(), page(f.getName()));
            }
        }
    }

    /** A page titled name; each bridge call sits on a line of its own, as callHandler('JSInvoker', {...}); */
    static String page(String name) {
        return "<html><head><title>" + name + "</title></head><body><h3>" + name + "</h3>\n"
                + "<script>\n"
                + "function onBridge(f){if(window.WebViewJavascriptBridge)f();"
                + "else document.addEventListener('WebViewJavascriptBridgeReady',f);}\n"
                + "onBridge(function(){\n"
                + "WebViewJavascriptBridge.callHandler('JSInvoker', {\"name\":\"setTitle\",\"param\":{\"title\":\"" + name + "\"}});\n"
                + "});\n"
                + "</script></body></html>";
    }
}

/* Stand-in for the lzyzsd JsBridge library (not served by any registry): a Java handler page script can call. */
package com.github.lzyzsd.jsbridge;

/**
 * Handles one call from the page; the answer, if any, goes back through {@code function}.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}

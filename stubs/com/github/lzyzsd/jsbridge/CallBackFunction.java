/* Stand-in for the lzyzsd JsBridge library (not served by any registry): carries an answer across the bridge. */
package com.github.lzyzsd.jsbridge;

/**
 * Receives (or sends back) the answer of one bridge call.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}

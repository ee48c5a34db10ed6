/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): a pending request. */
package com.netease.nimlib.sdk;

/**
 * A request whose result goes to the callback set here.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

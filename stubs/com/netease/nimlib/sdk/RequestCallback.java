/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): the result of one request. */
package com.netease.nimlib.sdk;

/**
 * Result of a request, called on the main thread: success, a failure code, or an exception.
 */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}

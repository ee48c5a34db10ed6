/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): a pending request that can be dropped. */
package com.netease.nimlib.sdk;

/**
 * A request that can be aborted before its result is delivered.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}

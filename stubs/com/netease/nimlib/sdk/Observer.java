/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): an event listener. */
package com.netease.nimlib.sdk;

/**
 * Gets the events of one observed stream, on the main thread.
 */
public interface Observer<T> {
    void onEvent(T event);
}

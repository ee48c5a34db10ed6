/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): the online status of the client. */
package com.netease.nimlib.sdk;

/**
 * Online status sent to AuthServiceObserver.observeOnlineStatus.
 */
public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT, PWD_ERROR
}

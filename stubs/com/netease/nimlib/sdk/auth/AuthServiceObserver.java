/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): online status events. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Online status changes (LOGINED, UNLOGIN, KICKOUT ...). register false removes the observer.
 */
public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}

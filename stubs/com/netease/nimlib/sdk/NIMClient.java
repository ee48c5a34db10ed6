/* Stand-in for the NetEase NIM IM SDK (the served 3.2.0 artifact needs a server that cannot be had): entry point. Services are served by NimLocalServer. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Entry point: init once per process, then getService for AuthService, ChatRoomService,
 * MsgService and their observer services.
 */
public class NIMClient {

    private NIMClient() {
    }

    /**
     * A non-null loginInfo logs in at once, as an automatic login; its result is not reported.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        if (loginInfo != null) {
            NimLocalServer.login(loginInfo);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return NimLocalServer.service(clazz);
    }
}

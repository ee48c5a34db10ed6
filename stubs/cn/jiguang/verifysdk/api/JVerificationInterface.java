/* Stand-in for the JVerification one-key sign-in SDK (not served by any registry): there is no SIM
 * operator here, so one-key sign-in is never available and every request reports a failure code,
 * which sends the app to phone-number login. */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.util.Log;

/**
 * One-key sign-in through the carrier. Listeners are answered at once on the calling thread.
 */
public class JVerificationInterface {
    private static final String TAG = "JVerification";
    private static final int CODE_UNAVAILABLE = -1;
    /**
     * The code the sign-in caller treats as "go to phone-number login" (and not as "retry").
     */
    private static final int CODE_LOGIN_UNAVAILABLE = 6006;
    private static final String MSG_UNAVAILABLE = "one-key sign-in is not available (no SIM operator)";

    private static boolean sDebugMode;
    private static JVerifyUIConfig sUIConfig;

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        Log.i(TAG, "init: " + MSG_UNAVAILABLE);
        if (callback != null) callback.onResult(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        Log.i(TAG, "preLogin: " + MSG_UNAVAILABLE);
        if (listener != null) listener.onResult(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        sUIConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        Log.i(TAG, "loginAuth: " + MSG_UNAVAILABLE);
        if (listener != null) listener.onResult(CODE_LOGIN_UNAVAILABLE, MSG_UNAVAILABLE, null);
    }
}

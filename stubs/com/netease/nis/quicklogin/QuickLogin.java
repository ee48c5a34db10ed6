/* Stand-in for the Yidun one-key sign-in SDK (not served by any registry): there is no SIM operator here,
 * so every request reports an error through its listener. */
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * One-key sign-in through the carrier. Listeners are answered later on the main thread, as the
 * SDK answers after asking the carrier.
 */
public class QuickLogin {
    private static final String TAG = "QuickLogin";
    private static final String MSG_UNAVAILABLE = "one-key sign-in is not available (no SIM operator)";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static QuickLogin sInstance;
    private final String mBusinessId;

    private QuickLogin(String businessId) {
        mBusinessId = businessId;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (sInstance == null) {
            sInstance = new QuickLogin(businessId);
        }
        return sInstance;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        Log.i(TAG, "prefetchMobileNumber: " + MSG_UNAVAILABLE);
        if (listener != null) MAIN.post(() -> listener.onGetMobileNumberError("", MSG_UNAVAILABLE));
    }

    public void getToken(String param, QuickLoginTokenListener listener) {
        Log.i(TAG, "getToken(" + param + "): " + MSG_UNAVAILABLE);
        if (listener != null) MAIN.post(() -> listener.onGetTokenError("", MSG_UNAVAILABLE));
    }

    /**
     * No sign-in page is ever opened, so there is none to close.
     */
    public void quitActivity() {
    }
}

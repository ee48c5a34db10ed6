/* Stand-in for Tencent LiteAV (the served AAR can't run on the JVM: its bytecode fails verification on JDK 17
 * and it needs ARM native code): SDK entry point. The licence is kept and logged, never checked. */
package com.tencent.rtmp;

import android.content.Context;
import android.util.Log;

/**
 * Process-wide SDK settings; holds the licence it was given.
 */
public class TXLiveBase {
    private static final String TAG = "TXLiveBase";
    private static final TXLiveBase INSTANCE = new TXLiveBase();

    private String mLicenceUrl;
    private String mLicenceKey;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        Log.d(TAG, "setLicence " + url);
        mLicenceUrl = url;
        mLicenceKey = key;
    }
}

/* Stand-in for the Qiniu short-video SDK (not served by any registry): environment setup. */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.util.Log;

/**
 * Global setup of the short-video engine; only the application context is kept.
 */
public class PLShortVideoEnv {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        Log.i("PLShortVideoEnv", "init");
    }
}

/* Stand-in for the Umeng share SDK (not served by any registry): there is no platform account here, so
 * sign-in reports an error and revoking reports completion (so that logout goes on). */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

/**
 * Sign-in through share platforms. Listeners are answered at once on the calling thread.
 */
public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Nothing is ever pending, so there is nothing to finish.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Log.i(TAG, "getPlatformInfo " + platform + ": no platform account available");
        if (listener == null) return;
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE,
                new UnsupportedOperationException(platform + " sign-in is not available"));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Log.i(TAG, "deleteOauth " + platform);
        if (listener == null) return;
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
    }

    public void release() {
        synchronized (UMShareAPI.class) {
            sInstance = null;
        }
    }
}

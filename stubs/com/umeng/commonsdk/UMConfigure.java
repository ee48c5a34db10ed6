/*
 * Stand-in for the Umeng common SDK (the served artifact reports to the vendor's servers, which
 * can't be reached from here): init only records the settings it was given.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        Log.i("UMConfigure", "init for channel " + channel + "; nothing is reported here");
    }
}

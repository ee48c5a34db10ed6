/*
 * Stand-in for Tencent Bugly's crash reporting (the served artifact uploads to the vendor's servers,
 * which can't be reached from here): initCrashReport only records that reporting was asked for.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        Log.i("CrashReport", "crash reporting asked for app " + appId + "; nothing is uploaded here");
    }
}

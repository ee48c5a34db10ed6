/*
 * Keeps process-wide static state: a BaseReqInfo of request defaults and an OssInfo. init must run
 * first, because setLocation and setImei both dereference mReqCacheInfo; setLocation would throw
 * on a null mReqCacheInfo, while setImei swallows that exception and does nothing.
 */
package com.lormerex.ruanruan.data.cfg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lormerex.ruanruan.application.LocalApplication;
import com.lormerex.ruanruan.data.bean.base.BaseReqInfo;
import com.lormerex.ruanruan.data.manager.local.LocalInfo;
import com.lormerex.ruanruan.data.manager.upload.OssInfo;

public class DataCache {

    public static BaseReqInfo mReqCacheInfo;

    public static OssInfo mInfo;

    public static void init(Context context) {
        mReqCacheInfo = new BaseReqInfo(true);
        setImei(context);
        mReqCacheInfo.v = 1000;
        mReqCacheInfo.pkg = context.getPackageName();
        try {
            // A literal default is set first so it survives if reading the application meta-data
            // throws, for example when metaData is null. If the key is simply absent, getString
            // returns null and channel ends up null.
            mReqCacheInfo.channel = "xiaomi";
            String source = LocalApplication.getInstance().getApplicationInfo().metaData.getString("UMENG_CHANNEL");
            mReqCacheInfo.channel = source;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mReqCacheInfo.client = "android";

        // If OssInfo construction throws, the exception is only printed and mInfo keeps its
        // previous value, null on first init.
        try {
            mInfo = new OssInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLocation(LocalInfo info) {
        mReqCacheInfo.lat = String.valueOf(info.lat);
        mReqCacheInfo.lng = String.valueOf(info.lng);
        mReqCacheInfo.c = info.city;
        mReqCacheInfo.p = info.province;
    }

    public static void setImei(Context context) {
        try {
            // Fills the field only while it is empty, so the first value found is kept. It stays
            // empty when the permission is not granted, and a later call can retry.
            if (TextUtils.isEmpty(mReqCacheInfo.imei)) {
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    mReqCacheInfo.imei = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

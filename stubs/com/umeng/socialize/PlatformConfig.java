/* Stand-in for the Umeng share SDK (not served by any registry): keeps the platform settings it is given. */
package com.umeng.socialize;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Per-platform app ids. They are only kept here; no platform is ever contacted.
 */
public class PlatformConfig {
    private static final Map<String, String> CONFIG = new LinkedHashMap<>();

    public static synchronized void setWeixin(String appId, String appSecret) {
        CONFIG.put("weixin.appId", appId);
        CONFIG.put("weixin.appSecret", appSecret);
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        CONFIG.put("qq.appId", appId);
        CONFIG.put("qq.appKey", appKey);
    }

    public static synchronized void setSinaFileProvider(String authority) {
        CONFIG.put("sina.fileProvider", authority);
    }
}

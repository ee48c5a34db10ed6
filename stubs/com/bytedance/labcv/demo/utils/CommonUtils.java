/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): click helper. */
package com.bytedance.labcv.demo.utils;

/**
 * Guards against double taps.
 */
public class CommonUtils {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * True when called again within 500 ms of the last call that returned false.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}

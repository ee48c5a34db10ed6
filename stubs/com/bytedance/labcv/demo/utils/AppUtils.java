/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): device helpers. */
package com.bytedance.labcv.demo.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Device checks.
 */
public class AppUtils {

    /**
     * True when the device runs in television UI mode.
     */
    public static boolean isTv(Context context) {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return manager != null
                && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}

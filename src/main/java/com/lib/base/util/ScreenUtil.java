package com.lib.base.util;

import android.content.Context;

/**
 * Screen size and unit conversion.
 */
public class ScreenUtil {

    /**
     * Current screen width in px (follows rotation).
     */
    public static int getCurrentScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Current screen height in px (follows rotation).
     */
    public static int getCurrentScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Package-private helpers that read display metrics from a context's resources and return the
 * current screen width or height in pixels.
 */
package com.base.image.anim;

import android.content.Context;
import android.util.DisplayMetrics;

class ScreenUtil {
    static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    static  int getCurrentScreenWidth1(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }
    static int getCurrentScreenHeight1(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }
}

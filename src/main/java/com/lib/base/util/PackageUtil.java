package com.lib.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Installed-package checks.
 */
public class PackageUtil {

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean checkAPP(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

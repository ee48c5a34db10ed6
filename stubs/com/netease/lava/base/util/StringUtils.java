/* Stand-in for the NERtc SDK's string helper (the SDK is not served by any registry). */
package com.netease.lava.base.util;

/**
 * Blank checks: null, empty and whitespace-only strings are blank.
 */
public class StringUtils {

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}

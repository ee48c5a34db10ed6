package com.lib.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * String checks and display formats.
 */
public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True for null, "" or only whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Counts for display: below 1000 as they are, from 1000 on in thousands with at most one
     * decimal, cut rather than rounded up, e.g. 999 -> "999", 1000 -> "1K", 12345 -> "12.3K".
     */
    public static String formatStarStringK(long num) {
        if (Math.abs(num) < 1000) {
            return String.valueOf(num);
        }
        BigDecimal k = BigDecimal.valueOf(num).divide(BigDecimal.valueOf(1000), 1, RoundingMode.DOWN);
        return k.stripTrailingZeros().toPlainString() + "K";
    }

    /**
     * Hides the middle four digits of a phone number, e.g. 13812345678 -> 138****5678; text that
     * is not such a number comes back as it was.
     */
    public static String replacePhone(String phone) {
        if (phone == null) {
            return null;
        }
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * The value with two decimals, e.g. 42.7 -> "42.70"; callers add the "%".
     */
    public static String getPercentString2Point(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}

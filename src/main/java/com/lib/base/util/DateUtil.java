package com.lib.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers.
 */
public class DateUtil {

    /**
     * Today as yyyy-MM-dd, e.g. 2018-01-12.
     */
    public static String getStringDateShort() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Milliseconds elapsed since the given start time (System.currentTimeMillis()).
     */
    public static long testDate(long start) {
        return System.currentTimeMillis() - start;
    }
}

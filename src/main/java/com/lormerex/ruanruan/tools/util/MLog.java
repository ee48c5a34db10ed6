/*
 * Logging entry points whose bodies are empty, so calls produce no output.
 */
package com.lormerex.ruanruan.tools.util;

public class MLog {

    private static final String TAG = MLog.class.getName();

    public static void d(String tag, String string) {
    }

    public static void d(String string) {
    }
}

package com.lib.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.TypeReference;

/**
 * Key/value storage in SharedPreferences; objects are kept as fastjson text.
 */
public class SharedPreUtil {
    /** File used when the caller names none. */
    private static final String DEFAULT_NAME = "lib_base_share";

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        sp(context, DEFAULT_NAME).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        sp(context, DEFAULT_NAME).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        sp(context, DEFAULT_NAME).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        sp(context, DEFAULT_NAME).edit().putBoolean(key, value).apply();
    }

    /** Empty when nothing is stored under the key. */
    public static String getString(Context context, String key) {
        return sp(context, DEFAULT_NAME).getString(key, "");
    }

    /** 0 when nothing is stored under the key. */
    public static long getLong(Context context, String key) {
        return sp(context, DEFAULT_NAME).getLong(key, 0L);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context, DEFAULT_NAME).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context, DEFAULT_NAME).getBoolean(key, defValue);
    }

    /**
     * Stores the object as JSON; a null object removes the key.
     */
    public static void saveClass(Context context, String key, Object obj) {
        saveClass(context, DEFAULT_NAME, key, obj);
    }

    /**
     * Same as {@link #saveClass(Context, String, Object)} in the preferences file of that name.
     */
    public static void saveClass(Context context, String name, String key, Object obj) {
        SharedPreferences.Editor editor = sp(context, name).edit();
        if (obj == null) {
            editor.remove(key);
        } else {
            editor.putString(key, JsonUtil.objectToString(obj));
        }
        editor.apply();
    }

    /**
     * The object stored under the key, or null when none (or not readable as that class).
     */
    public static <T> T jsonToClass(Context context, String key, Class<T> clazz) {
        return jsonToClass(context, DEFAULT_NAME, key, clazz);
    }

    public static <T> T jsonToClass(Context context, String name, String key, Class<T> clazz) {
        String json = sp(context, name).getString(key, null);
        return json == null ? null : JsonUtil.parsData(json, clazz);
    }

    public static <T> T jsonToClass(Context context, String key, TypeReference<T> type) {
        String json = sp(context, DEFAULT_NAME).getString(key, null);
        return json == null ? null : JsonUtil.parsData(json, type);
    }
}

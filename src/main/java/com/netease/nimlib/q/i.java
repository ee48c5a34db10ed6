/*
 * Static helpers over org.json that parse strings, read typed values by key or index, write values
 * and turn an object into a string map. The getters catch JSONException and return a default: null
 * for objects, arrays and strings, 0 for numbers and false for booleans. So a missing key cannot
 * be told apart from a stored 0 or false. The writers drop failures without a signal. The
 * overloads share short names, so the argument types choose the operation.
 */
package com.netease.nimlib.q;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 JSON 解析库
 */
public class i {
    // 字符串转JSONObject
    public static final JSONObject a(String json) {
        // Malformed text gives null, so "{" yields null while "{}" yields an empty object.
        try {
            JSONObject ret = new JSONObject(json);
            return ret;
        } catch (JSONException e) {
            return null;
        }
    }

    // 字符串转JSONArray
    public static final JSONArray b(String json) {
        try {
            // Text that is valid JSON but not an array, such as "{}", also gives null.
            JSONArray ret = new JSONArray(json);
            return ret;
        } catch (JSONException e) {
            return null;
        }
    }

    public static final int a(JSONObject obj, String key) {
        try {
            // A missing key or a non-numeric value gives 0.
            return obj.getInt(key);
        } catch (JSONException e) {
            return 0;
        }
    }

    public static final long b(JSONObject obj, String key) {
        try {
            return obj.getLong(key);
        } catch (JSONException e) {
            return 0L;
        }
    }

    public static final boolean c(JSONObject obj, String key) {
        try {
            return obj.getBoolean(key);
        } catch (JSONException e) {
            return false;
        }
    }

    public static final double d(JSONObject obj, String key) {
        try {
            return obj.getDouble(key);
        } catch (JSONException e) {
            return 0d;
        }
    }

    public static final String e(JSONObject obj, String key) {
        try {
            // A missing key gives null.
            return obj.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static Object f(JSONObject obj, String key) {
        // Unlike the getters this uses opt, which does not throw, and a null obj gives null
        // instead of failing.
        return obj == null ? null : obj.opt(key);
    }

    public static final JSONObject g(JSONObject obj, String key) {
        try {
            // Null when the key is missing or its value is not an object.
            return obj.getJSONObject(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static final JSONArray h(JSONObject obj, String key) {
        try {
            return obj.getJSONArray(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray a(JSONArray array, int index) {
        // optJSONArray gives null for an out-of-range index or a non-array element.
        return array == null ? null : array.optJSONArray(index);
    }

    public static final String b(JSONArray array, int index) {
        try {
            // An index out of range gives null, as in b(["x"], 1).
            return array.getString(index);
        } catch (JSONException e) {
            return null;
        }
    }

    public static final long c(JSONArray array, int index) {
        try {
            return array.getLong(index);
        } catch (JSONException e) {
            return 0L;
        }
    }

    public static final JSONObject d(JSONArray array, int index) {
        try {
            return array.getJSONObject(index);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Any JSONException is dropped, so on failure obj is left unchanged and the caller gets no
     * signal. The int, long, JSONObject, JSONArray and boolean overloads below follow the same
     * pattern.
     */
    public static final void a(JSONObject obj, String key, String value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {

        }
    }

    public static final void a(JSONObject obj, String key, int value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {

        }
    }

    public static final void a(JSONObject obj, String key, long value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {

        }
    }

    /**
     * Catches every Exception, not just JSONException, so non-JSON errors are silenced too. A
     * String argument picks the String overload, not this one.
     */
    public static void a(JSONObject obj, String key, Object value) {
        try {
            obj.put(key, value);
        } catch (Exception e) {

        }
    }

    public static final void a(JSONObject obj, String key, JSONObject value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {

        }
    }

    public static final void a(JSONObject obj, String key, JSONArray value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {

        }
    }

    public static final void a(JSONObject obj, String key, boolean value) {
        try {
            obj.put(key, value);
        } catch (JSONException e) {

        }
    }

    /**
     * Appends value at the end of array, and any failure is ignored.
     */
    public static void a(JSONArray array, Object value) {
        try {
            array.put(value);
        } catch (Exception e) {
        }
    }

    /**
     * Null input gives null, and any other input gives a new map with every value read as a
     * string.
     */
    public static Map<String, String> a(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // If reading a value fails part way, the catch below returns the entries added so far. For
        // keys a and b where reading b throws, only a is in the map.
        Map<String, String> res = null;
        try {
            res = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()) {
                String name = iterator.next();
                // JSON object keys are unique, so no entry overwrites another.
                res.put(name, jsonObject.getString(name));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return res;
    }
}

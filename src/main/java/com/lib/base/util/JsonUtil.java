package com.lib.base.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * JSON conversion with fastjson.
 */
public class JsonUtil {

    public static String objectToString(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * Parses the text into the given class; null when the text is empty or not valid JSON.
     */
    public static <T> T parsData(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the text into a generic type; null when the text is empty or not valid JSON.
     */
    public static <T> T parsData(String json, TypeReference<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

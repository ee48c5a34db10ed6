package com.base.download.util;

import com.base.download.kernel.BaseDownloadInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * <DownloadInfo与Map互转> A download info travels to the download service as a map of its instance
 * fields (by name, subclass fields included) plus its class name, so the same class comes back.
 */
public class DownloadObjectUtil {

    private static final String KEY_CLASS = "class";

    public static Map<String, Object> object2Map(BaseDownloadInfo info) {
        if (info == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_CLASS, info.getClass().getName());
        // Subclass fields come first, so a shadowed superclass field is left out.
        for (Field field : ReflectionUtils.getDeclaredFields(info)) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                continue;
            }
            map.put(field.getName(), ReflectionUtils.getFieldValue(info, field.getName()));
        }
        return map;
    }

    /** Builds the info back from object2Map's map; null when the map is null or cannot be read. */
    public static BaseDownloadInfo map2DownloadInfo(Map map) {
        if (map == null) {
            return null;
        }
        try {
            Object className = map.get(KEY_CLASS);
            BaseDownloadInfo info = className == null ? new BaseDownloadInfo()
                : (BaseDownloadInfo) Class.forName((String) className).getDeclaredConstructor().newInstance();
            for (Object key : map.keySet()) {
                if (!KEY_CLASS.equals(key) && ReflectionUtils.getDeclaredField(info, (String) key) != null) {
                    ReflectionUtils.setFieldValue(info, (String) key, map.get(key));
                }
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

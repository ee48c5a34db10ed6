/*
 * Builds the common parameters every request sends and turns any subclass into a signed string
 * map. The default constructor copies device, app and location values from DataCache and sets a
 * timestamp and a random r. map() walks the runtime class and all its superclasses by reflection,
 * sorts the fields by lowercased name, and signs their joined values with r. getProperty() gives
 * the same joined string without signing.
 */
package com.lormerex.ruanruan.data.bean.base;

import com.base.commcon.util.SignUtil;
import com.lormerex.ruanruan.data.cfg.DataCache;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BaseReqInfo {
    /*公参的请求*	端 1android	*/
    public int device = 1;
    /*公参的请求*	设备imei	*/
    public String imei = "";
    /*签名*/
    public String sign = "";
    public String channel = "";
    public String pkg = "";
    /*公参的请求*	客户端版本	*/
    public String client = "";
    public long t;
    public int v;
    /*签名用的随机数*/
    public int r;
    /*公参的请求*	经度	*/
    public String lng = "";
    /*公参的请求*	纬度	*/
    public String lat = "";
    /*公参的请求*	省	*/
    public String p = "";
    /*公参的请求*	市	*/
    public String c = "";

    public BaseReqInfo() {
        t=System.currentTimeMillis();
        device = 1;
        imei = DataCache.mReqCacheInfo.imei;
        v = DataCache.mReqCacheInfo.v;
        channel = DataCache.mReqCacheInfo.channel;
        pkg = DataCache.mReqCacheInfo.pkg;
        client = DataCache.mReqCacheInfo.client;
        lng = DataCache.mReqCacheInfo.lng;
        lat = DataCache.mReqCacheInfo.lat;
        p = DataCache.mReqCacheInfo.p;
        c = DataCache.mReqCacheInfo.c;
        // nextInt(7) gives 0 to 6; r is sent as an ordinary field and is also passed to
        // SignUtil.sign.
        r = new Random().nextInt(7);
    }

    /**
     * Leaves every field at its declared default (device 1, empty strings, t, v and r at 0) and
     * reads nothing from DataCache.
     */
    public BaseReqInfo(boolean is) {
    }

    /**
     * Maps each lowercased field name to String.valueOf of its value, so a null becomes "null",
     * then adds the computed sign; on an exception it prints the trace and returns the partly
     * filled map, possibly without sign.
     */
    public Map<String, String> map() {
        Map<String, String> mMap = new HashMap<>();
        try {
            ArrayList<ClassInfo> mClassInfoArray = new ArrayList<BaseReqInfo.ClassInfo>();
            StringBuffer mStringBuffer = new StringBuffer();
            Class<?> clazz = this.getClass();
            List<ClassInfo> mClassInfoList = getRecursion(clazz, mClassInfoArray);
            if (mClassInfoList.size() > 0) {
                Collections.sort(mClassInfoList, new SortComparator());
            }
            for (ClassInfo mClassInfo : mClassInfoList) {
                // If two fields lowercase to the same key, the map keeps only the later one in
                // sorted order, while both values still go into the signed string.
                mMap.put(mClassInfo.key, mClassInfo.value);
                // Values are joined with no separator in key order; for c = "x" and channel = "y"
                // with no key between them, "x" is appended just before "y".
                mStringBuffer.append(String.valueOf(mClassInfo.value));
            }
            mMap.put("sign", SignUtil.sign(mStringBuffer.toString(), r));
        } catch (Exception mException) {
            mException.printStackTrace();
        }
        return mMap;
    }

    /**
     * Same sorted joined string as map() without the sign, but reflection exceptions propagate
     * instead of being caught.
     */
    protected String getProperty() throws Exception {
        Class<?> clazz = this.getClass();
        StringBuffer mStringBuffer = new StringBuffer();
        List<ClassInfo> mClassInfoList = getRecursion(clazz, new ArrayList<BaseReqInfo.ClassInfo>());
        if (mClassInfoList.size() > 0) {
            Collections.sort(mClassInfoList, new SortComparator());
        }
        for (ClassInfo mClassInfo : mClassInfoList) {
            mStringBuffer.append(String.valueOf(mClassInfo.value));
        }
        return mStringBuffer.toString();
    }

    /**
     * Adds the fields declared by clazz, then recurses up to Object; setAccessible lets non-public
     * fields be read.
     */
    private List<ClassInfo> getRecursion(Class<?> clazz, List<ClassInfo> classInfoList) throws Exception {
        Field[] mDeclaredFields = clazz.getDeclaredFields();
        for (Field mField : mDeclaredFields) {
            mField.setAccessible(true);
            // Only fields declared exactly as List are skipped; fields of any other type,
            // ArrayList included, are turned into strings.
            if (!Modifier.isStatic(mField.getModifiers()) && !mField.getType().equals(List.class)) {
                ClassInfo mClassInfo = new ClassInfo();
                mClassInfo.key = mField.getName().toLowerCase();
                mClassInfo.value = String.valueOf(mField.get(this));
                if (mClassInfo.key.equals("sign")) {
                    continue;
                }
                classInfoList.add(mClassInfo);
            }
        }
        if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
            return getRecursion(clazz.getSuperclass(), classInfoList);
        }
        return classInfoList;
    }

    public class ClassInfo {
        public String key;
        public String value;
    }

    /**
     * Raw comparator that casts both arguments to ClassInfo; since keys are already lowercased,
     * sorting is alphabetical by name.
     */
    public class SortComparator implements Comparator {

        @Override
        public int compare(Object one, Object two) {
            ClassInfo first = (ClassInfo) one;
            ClassInfo second = (ClassInfo) two;
            return first.key.compareTo(second.key);
        }

    }
}

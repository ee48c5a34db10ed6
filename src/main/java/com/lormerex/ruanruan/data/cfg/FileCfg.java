/*
 * Builds two kinds of path strings. Local absolute paths sit under a fixed root inside the
 * platform data directory, with source, temp, image and sticker subfolders. Remote object keys
 * have the form Users/<id>/<folder>/<name>. init must run before TEMP is used, since it creates
 * the root and resets the temp folder.
 */
package com.lormerex.ruanruan.data.cfg;

import android.os.Environment;

import com.lib.base.util.Util;

import java.io.File;

public class FileCfg {

    //根目录
    public static final String ROOT_DOR = Environment.getDataDirectory().getPath() + File.separatorChar + "data" +
            File.separatorChar + "com.zclx.dream" + File.separatorChar;
    //资源根目录
    public static final String SOURCE = ROOT_DOR + "source" + File.separatorChar;

    //根目录临时数据目录
    public static final String TEMP = ROOT_DOR + "temp" + File.separatorChar;

    //图片目录
    public static final String IMAGE = ROOT_DOR + "image" + File.separatorChar;

    public static final String STICKERS = SOURCE + "stickers" + File.separatorChar;//贴纸存储路径

    public static void init() {
        Util.createDir(ROOT_DOR);
        // Deleting before recreating means every init leaves TEMP empty, so files written there do
        // not survive a new init.
        Util.delAllFile(TEMP);
        Util.createDir(TEMP);
    }

    public void copy() {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**
     * 根据文件类型/序号 获取资源包路径
     */
    public static String getSourcePath(int type, int index) {
        // Example: type 2, index 5 gives SOURCE + "2/5". There is no trailing separator, which is
        // why callers below append one.
        return SOURCE + type + File.separatorChar + String.valueOf(index);
    }

    /**
     * 资源包下cfg  文件路径
     */
    public static String getSourceCfgPath(String root, String key) {
        return root + File.separatorChar + key;
    }

    /**
     * 资源包下cfg  文件路径
     */
    public static String getSourceCfgPath(int type, int index) {
        // Example: type 2, index 5 gives SOURCE + "2/5/config.json".
        return getSourcePath(type, index) + File.separatorChar + "config" + ".json";
    }

    /**
     * 资源包下cfg  文件路径
     */
    public static String getSourceCfgPath(String root) {
        return root + File.separatorChar + "config" + ".json";
    }

    /**
     * 资源包下version文件路径
     */
    public static String getSourceVersionPath(int type, int index) {
        return getSourcePath(type, index) + File.separatorChar + "version" + ".json";
    }

    /**
     * 资源包下version文件路径
     */
    public static String getSourceVersionPath(String root) {
        return root + File.separatorChar + "version" + ".json";
    }

    /**
     * 资源文件
     */
    public static String getSourceFilePath(int type, int index, String file) {
        return "file" + getSourcePath(type, index) + File.separatorChar + file;
    }

    /**
     * 资源包下指定子路径
     */
    public static String getSourcePath(int type, int index, String root) {
        return getSourcePath(type, index) + File.separatorChar + root;
    }

    public static String getUserAvaterOssPath(long id, String file) {
        // Generates a fresh file name through getShortAddress, whereas getUserAvaterOssName below
        // keeps the given name as is. Example: id 42 gives "Users/42/Avatar/" followed by the
        // short name.
        return "Users/" + id + "/Avatar/" + getShortAddress(file);
    }

    public static String getUserAvaterOssName(long id, String name) {
        return "Users/" + id + "/Avatar/" + name;
    }

    public static String getUserIdOssPath(long id, String file) {
        return "Users/" + id + "/identityImages/" + getShortAddress(file);
    }

    public static String getUserPhotosOssPath(long id, String file) {
        return "Users/" + id + "/Photos/" + getShortAddress(file);
    }

    public static String getUserMomentsOssPath(long id, String file) {
        return "Users/" + id + "/Moments/" + getShortAddress(file);
    }

    public static String getLiveCoverOssPath(long id, String file) {
        return "Users/" + id + "/LiveCover/" + getShortAddress(file);
    }

    public static String getBeautyStickers(String s) {
        return STICKERS + s;
    }

    public static String getTempPath() {
        // Uses the current millisecond as the name, so two calls in the same millisecond return
        // the same path.
        return TEMP + System.currentTimeMillis();
    }

    public static String getShortAddress(String s) {
        String time = String.valueOf(System.currentTimeMillis());
        // Keeps only the last four digits of the millisecond clock. For example, time "123456789"
        // contributes "6789", and the suffix of s is appended after it. Two calls exactly a
        // multiple of 10,000 ms apart therefore collide whenever getStringToday returns the same
        // string.
        return Util.getStringToday() + time.substring(time.length() - 4, time.length()) + Util.suffix(s);
    }
}

package com.base.image.glide.option;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's disk cache.
 */
public class GlideCatchUtil {

    /**
     * Clears the disk cache. Glide needs a worker thread for this, so from the main thread the
     * clearing runs on a new thread and ends a little later.
     */
    public void clearImageDiskCache(final Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(context).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(context).clearDiskCache();
        }
    }

    /**
     * Size of the disk cache with one decimal and a unit, e.g. "0.0B", "12.5KB", "3.2MB".
     */
    public String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        return formatSize(dir == null ? 0 : folderSize(dir));
    }

    private static long folderSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}

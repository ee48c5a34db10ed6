package com.lib.base.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * General helpers: collections, files, bitmaps and time.
 */
public class Util {

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Whether something exists at the path (a null path counts as missing). */
    public static boolean isFileExits(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExits(String dir, String name) {
        return new File(dir, name).exists();
    }

    /**
     * Whole file as UTF-8 text, or null when it cannot be read.
     */
    public static String readFileContent(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the text to the file, appending or replacing; missing parent folders are made.
     */
    public static void writeFile(String path, String content, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paths of the files directly inside the folder, sorted by name; empty when there is no such
     * folder.
     */
    public static List<String> getSourFileNams(String dir) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths;
    }

    /**
     * Saves the bitmap as a JPEG (quality 100) at the path.
     */
    public static void saveBitmap2file(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The bitmap scaled to exactly width x height px. */
    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * File extension with its dot, e.g. "/a/b.mp4" -> ".mp4"; "" when the name has none.
     */
    public static String suffix(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf(File.separatorChar) ? "" : path.substring(dot);
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /** Deletes everything inside the folder; the folder itself stays. */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    delAllFile(file.getPath());
                }
                file.delete();
            }
        }
    }

    public static void delFile(String path) {
        new File(path).delete();
    }

    /**
     * Current time in ms. The name says it is read from an internet time server; here no outside
     * host is called and the local clock is used instead.
     */
    public static long getBaiduTime() {
        return System.currentTimeMillis();
    }

    /** Now as yyyyMMddHHmmss, e.g. 20180112102040. */
    public static String getStringToday() {
        return com.base.commcon.util.Util.getStringToday();
    }
}

package com.base.commcon.media.photo.cfg;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Media kind of a local file, told by its extension, and the display title of a path.
 * Type codes: images 1-6; videos from 20, where 20 (mp4) and 21 (3gp) are the ones the video
 * picker accepts.
 */
public class MediaFile {

    public static final int FILE_TYPE_JPEG = 1;
    public static final int FILE_TYPE_PNG = 2;
    public static final int FILE_TYPE_GIF = 3;
    public static final int FILE_TYPE_BMP = 4;
    public static final int FILE_TYPE_WEBP = 5;
    public static final int FILE_TYPE_HEIF = 6;

    public static final int FILE_TYPE_MP4 = 20;
    public static final int FILE_TYPE_3GPP = 21;
    public static final int FILE_TYPE_MOV = 22;
    public static final int FILE_TYPE_MKV = 23;
    public static final int FILE_TYPE_AVI = 24;
    public static final int FILE_TYPE_WEBM = 25;

    private static final Map<String, MediaFileType> TYPES = new HashMap<>();

    static {
        add(FILE_TYPE_JPEG, "jpg", "jpeg");
        add(FILE_TYPE_PNG, "png");
        add(FILE_TYPE_GIF, "gif");
        add(FILE_TYPE_BMP, "bmp");
        add(FILE_TYPE_WEBP, "webp");
        add(FILE_TYPE_HEIF, "heic", "heif");
        add(FILE_TYPE_MP4, "mp4", "m4v");
        add(FILE_TYPE_3GPP, "3gp", "3gpp");
        add(FILE_TYPE_MOV, "mov");
        add(FILE_TYPE_MKV, "mkv");
        add(FILE_TYPE_AVI, "avi");
        add(FILE_TYPE_WEBM, "webm");
    }

    private static void add(int fileType, String... extensions) {
        MediaFileType type = new MediaFileType(fileType);
        for (String extension : extensions) {
            TYPES.put(extension, type);
        }
    }

    /**
     * Returns null for a null path, a path without extension or an unknown extension.
     */
    public static MediaFileType getFileType(String path) {
        if (path == null) {
            return null;
        }
        int lastDot = path.lastIndexOf('.');
        if (lastDot < 0 || lastDot < path.lastIndexOf('/')) {
            return null;
        }
        return TYPES.get(path.substring(lastDot + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * Last segment of the path, e.g. "/sdcard/DCIM/Camera" gives "Camera" (album names are
     * directory names, so dots stay). A trailing "/" is ignored; null gives "".
     */
    public static String getFileTitle(String path) {
        if (path == null) {
            return "";
        }
        String title = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return title.substring(title.lastIndexOf('/') + 1);
    }

    /**
     * Kind of one file; fileType is one of the FILE_TYPE_* codes.
     */
    public static class MediaFileType {
        public final int fileType;

        MediaFileType(int fileType) {
            this.fileType = fileType;
        }
    }
}

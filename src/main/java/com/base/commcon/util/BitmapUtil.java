package com.base.commcon.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: re-encoding to JPEG, decoding base64 images and saving into the album folder.
 */
public class BitmapUtil {

    /**
     * Decodes the image at srcPath and writes it to destPath as a JPEG of the given quality (0-100).
     */
    public static void convertToJpg(String srcPath, String destPath, int quality) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        writeJpg(bitmap, new File(destPath), quality);
        bitmap.recycle();
    }

    /**
     * Decodes base64 image data; a data-URL prefix such as "data:image/png;base64," is skipped.
     * Returns null when the data is no image.
     */
    public static Bitmap base64ToPicture(String base64) {
        int comma = base64.indexOf(',');
        byte[] bytes;
        try {
            bytes = Base64.decode(comma >= 0 ? base64.substring(comma + 1) : base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Saves the bitmap as a JPEG named by the current time into dir and lets the media scanner
     * add it to the album.
     */
    public static void savePictureToAlbum(Context context, Bitmap bitmap, String dir) throws IOException {
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        writeJpg(bitmap, file, 100);
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }

    private static void writeJpg(Bitmap bitmap, File file, int quality) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}

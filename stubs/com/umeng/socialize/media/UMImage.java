/* Stand-in for the Umeng share SDK (not served by any registry): an image to share. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * An image given as a Bitmap, a drawable resource id, a URL or a local file.
 */
public class UMImage extends BaseMediaObject {

    public UMImage(Context context, Bitmap bitmap) {
        super(bitmap);
    }

    public UMImage(Context context, int resId) {
        super(resId);
    }

    public UMImage(Context context, String url) {
        super(url);
    }

    public UMImage(Context context, File file) {
        super(file);
    }
}

/* Stand-in for the Umeng share SDK (not served by any registry): an emoji (animated image) to share. */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * An emoji given by URL or local file.
 */
public class UMEmoji extends BaseMediaObject {

    public UMEmoji(Context context, String url) {
        super(url);
    }

    public UMEmoji(Context context, File file) {
        super(file);
    }
}

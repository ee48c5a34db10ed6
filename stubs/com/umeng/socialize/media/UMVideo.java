/* Stand-in for the Umeng share SDK (not served by any registry): a video to share. */
package com.umeng.socialize.media;

/**
 * A video given by its URL.
 */
public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}

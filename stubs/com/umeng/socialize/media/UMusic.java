/* Stand-in for the Umeng share SDK (not served by any registry): a piece of music to share. */
package com.umeng.socialize.media;

/**
 * Music given by its audio URL, plus the link the music card opens.
 */
public class UMusic extends BaseMediaObject {
    private String mTargetUrl;

    public UMusic(String url) {
        super(url);
    }

    public void setmTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }
}

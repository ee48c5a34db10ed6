/* Stand-in for the Umeng share SDK (not served by any registry): a web page to share. */
package com.umeng.socialize.media;

/**
 * A web page link with title, description and thumbnail.
 */
public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}

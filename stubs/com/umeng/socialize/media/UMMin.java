/* Stand-in for the Umeng share SDK (not served by any registry): a mini program card to share. */
package com.umeng.socialize.media;

/**
 * A mini program card: fallback URL, page path and the program's user name.
 */
public class UMMin extends BaseMediaObject {
    private String mPath;
    private String mUserName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}

/* Stand-in for the Umeng share SDK (not served by any registry): common fields of a shared media item. */
package com.umeng.socialize.media;

/**
 * What a media item to share carries: its source, a title, a description and a thumbnail.
 */
public abstract class BaseMediaObject {
    protected final Object mSource;
    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    protected BaseMediaObject(Object source) {
        mSource = source;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mSource + ", title=" + mTitle + "}";
    }
}

/* Stand-in for the Umeng share SDK (not served by any registry): no share channel is available here, so
 * share() logs what it was asked to send and reports an error to the listener. */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects what to share and to which platform, then {@link #share()} sends it.
 */
public class ShareAction {
    private static final String TAG = "ShareAction";
    private final Activity mActivity;
    private final List<BaseMediaObject> mMedia = new ArrayList<>();
    private String mText;
    private File mFile;
    private String mSubject;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia.add(media);
        return this;
    }

    public ShareAction withMedias(BaseMediaObject... media) {
        mMedia.addAll(Arrays.asList(media));
        return this;
    }

    public ShareAction withFile(File file) {
        mFile = file;
        return this;
    }

    public ShareAction withSubject(String subject) {
        mSubject = subject;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Reports onStart, then onError, because the platform channel is not available.
     */
    public void share() {
        Log.i(TAG, "share to " + mPlatform + ": text=" + mText + " subject=" + mSubject
                + " file=" + mFile + " media=" + mMedia + " (channel not available)");
        if (mCallback == null) return;
        mCallback.onStart(mPlatform);
        mCallback.onError(mPlatform, new UnsupportedOperationException(mPlatform + " share channel is not available"));
    }
}

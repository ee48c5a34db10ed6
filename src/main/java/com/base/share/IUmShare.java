/*
 * Declares the share operations that ShareHelp implements. Each one takes the calling Activity,
 * the Umeng target platform, a listener for the outcome and the content to send. Overloads differ
 * by payload shape: plain text, an image from a bitmap, resource or URL, or a web link whose
 * thumbnail comes from a URL, bitmap or file. The rest cover music, video, files, emoji and
 * mini-programs.
 */
package com.base.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.List;

/**
 * Package-private, so only code in this package can reference it.
 */
interface IUmShare {
    void shareText(Activity context, SHARE_MEDIA platform, UMShareListener listener, String contetn);

    void shareImage(Activity context, SHARE_MEDIA platform, String contetn, Bitmap thumb, UMShareListener listener);

    void shareImageLocal(Activity context, SHARE_MEDIA platform, UMShareListener listener, int imgRes, String thumbUrl, String contetn);

    void shareImageNet(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, String thumbUrl, String contetn);

    void shareUrl(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, String thumbUrl, String title, String description);

    void shareUrl(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, Bitmap thumbUrl, String title, String description);

    void shareUrl(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, File file, String title, String description);

    void shareMusic(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, String targetUrl, String thumbUrl, String title, String description);

    void shareVideo(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, String thumbUrl, String title, String description);

    void shareTextAndImage(Activity context, SHARE_MEDIA platform, UMShareListener listener, ImageEntity imageEntity, String title, String content);

    void shareMulImage(Activity context, SHARE_MEDIA platform, UMShareListener listener, List<ImageEntity> imgListes, String title, String content);

    void shareFile(Activity context, SHARE_MEDIA platform, UMShareListener listener, File url, String title, String content);

    void shareEmoji(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, Bitmap thumb, String content);

    void shareEmojiLocal(Activity context, SHARE_MEDIA platform, UMShareListener listener, File url, Bitmap thumb, String content);

    void shareMinApp(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, String thumbUrl, String path, String username, String title, String description);

    /**
     * Describes one image for shareTextAndImage and shareMulImage: netImg wins when non-empty,
     * otherwise localImg is used as a resource id, and thumb is an optional thumbnail URL.
     */
    class ImageEntity {
        public String netImg;
        public String thumb;
        /**
         * Only read when netImg is null or empty; zero unless assigned.
         */
        public int localImg;

    }
}

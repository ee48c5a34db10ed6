/*
 * Implements each share operation by turning its arguments into a Umeng media object, optionally
 * attaching a thumbnail, and handing it to a new ShareAction bound to the Activity, platform and
 * listener. Every method ends with share(), so the outcome arrives only through the supplied
 * UMShareListener, not a return value. Thumbnails are skipped when their URL is empty or their
 * bitmap or file is null. shareFile is the one method that touches the file system first, making
 * sure the file exists and is not empty.
 */
package com.base.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShareHelp implements IUmShare {
    @Override
    public void shareText(Activity context, SHARE_MEDIA platform, UMShareListener listener, String contetn) {
        // Text-only share: no media is attached, so the platform receives just the string.
        new ShareAction(context)
                .withText(contetn)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareImage(Activity context, SHARE_MEDIA platform, String contetn, Bitmap thumb, UMShareListener listener) {
        // Uses the application context rather than the Activity for the image objects, and the
        // same bitmap serves as both the full image and its thumbnail.
        UMImage image = new UMImage(context.getApplication(), thumb);
        image.setThumb(new UMImage(context.getApplication(), thumb));
        new ShareAction(context)
                .withText(contetn)
                .withMedia(image)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareImageLocal(Activity context, SHARE_MEDIA platform, UMShareListener listener, int imgRes, String thumbUrl, String contetn) {
        // imgRes is an Android resource id; the thumbnail, when given, is loaded from a URL
        // instead.
        UMImage image = new UMImage(context.getApplication(), imgRes);
        if (!TextUtils.isEmpty(thumbUrl)) {
            image.setThumb(new UMImage(context.getApplication(), thumbUrl));
        }
        new ShareAction(context)
                .withText(contetn)
                .withMedia(image)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareImageNet(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, String thumbUrl, String contetn) {
        // Same as shareImageLocal except the main image is loaded from a URL.
        UMImage image = new UMImage(context.getApplication(), url);
        if (!TextUtils.isEmpty(thumbUrl)) {
            image.setThumb(new UMImage(context.getApplication(), thumbUrl));
        }
        new ShareAction(context)
                .withText(contetn)
                .withMedia(image)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareUrl(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, String thumbUrl, String title, String description) {
        // Link share: title and description are set on the UMWeb card, and no text is attached to
        // the ShareAction itself.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        if (!TextUtils.isEmpty(thumbUrl))
            web.setThumb(new UMImage(context, thumbUrl));
        web.setDescription(description);
        new ShareAction(context)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareUrl(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, Bitmap thumb, String title, String description) {
        // Bitmap-thumbnail overload of the link share; a null bitmap leaves the card without a
        // thumbnail.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        if (thumb != null)
            web.setThumb(new UMImage(context, thumb));
        web.setDescription(description);
        new ShareAction(context)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareUrl(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, File file, String title, String description) {
        // File-thumbnail overload; the thumbnail image is read from the given file when it is
        // non-null.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        if (file != null)
            web.setThumb(new UMImage(context, file));
        web.setDescription(description);
        new ShareAction(context)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareMusic(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, String targetUrl, String thumbUrl, String title, String description) {
        // url is the audio address handed to UMusic, while targetUrl, set further down, is a
        // separate link stored on the same object.
        UMusic music = new UMusic(url);
        music.setTitle(title);
        if (!TextUtils.isEmpty(thumbUrl))
            music.setThumb(new UMImage(context, thumbUrl));
        music.setDescription(description);
        music.setmTargetUrl(targetUrl);
        new ShareAction(context)
                .withMedia(music)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareVideo(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, String thumbUrl, String title, String description) {
        // Video share mirrors the link share: the media object carries thumbnail, title and
        // description, and no separate text is attached.
        UMVideo video = new UMVideo(url);
        if (!TextUtils.isEmpty(thumbUrl))
            video.setThumb(new UMImage(context, thumbUrl));//视频的缩略图
        video.setTitle(title);  //视频的标题
        video.setDescription(description);//视频的描述
        new ShareAction(context)
                .withMedia(video)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareTextAndImage(Activity context, SHARE_MEDIA platform, UMShareListener listener, ImageEntity imageEntity, String title, String content) {
        UMImage image;
        // A null or empty netImg falls back to localImg as a resource id; a non-empty netImg is
        // always preferred over the local resource.
        if (TextUtils.isEmpty(imageEntity.netImg)) {
            image = new UMImage(context, imageEntity.localImg);
        } else {
            image = new UMImage(context, imageEntity.netImg);
        }
        // Skipped when empty, as in shareMulImage.
        if (!TextUtils.isEmpty(imageEntity.thumb))
            image.setThumb(new UMImage(context, imageEntity.thumb));
        new ShareAction(context)
                .withText(content)
                .withMedia(image)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareMulImage(Activity context, SHARE_MEDIA platform, UMShareListener listener, List<ImageEntity> imgListes, String title, String content) {
        // The array is sized to the list up front and filled by index, so images keeps the list's
        // order; an empty list yields a zero-length array and a null list throws before any share
        // starts.
        UMImage[] images = new UMImage[imgListes.size()];
        for (int i = 0; i < imgListes.size(); i++) {
            ImageEntity imageEntity = imgListes.get(i);

            UMImage image;
            if (TextUtils.isEmpty(imageEntity.netImg)) {
                image = new UMImage(context, imageEntity.localImg);
            } else {
                image = new UMImage(context, imageEntity.netImg);
            }
            if (!TextUtils.isEmpty(imageEntity.thumb))
                image.setThumb(new UMImage(context, imageEntity.thumb));
            images[i] = image;
        }

        new ShareAction(context)
                .withText(content)
                .withMedias(images)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareFile(Activity context, SHARE_MEDIA platform, UMShareListener listener, File url, String title, String content) {

        // A missing file is created empty; if creation throws, the stack trace is printed and the
        // method carries on regardless.
        if (!url.exists()) {
            try {
                url.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reads the whole file into memory to check whether it has any content.
        byte[] data = SocializeUtils.File2byte(url);

        // An empty file gets the title's bytes written into it, in the platform default charset,
        // so the shared file carries some content; title must then be non-null or getBytes throws.
        if (data.length <= 0) {
            byte[] bytes = title.getBytes();
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(url);
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // The file, text and subject travel together in one ShareAction, with title used as the
        // subject.
        new ShareAction(context)
                .withFile(url)
                .withText(content)
                .withSubject(title)

                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareEmoji(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, Bitmap thumb, String content) {
        // Emoji built from a URL string; a null bitmap skips the thumbnail.
        UMEmoji emoji = new UMEmoji(context, url);
        if (thumb != null) emoji.setThumb(new UMImage(context, thumb));
        new ShareAction(context)
                .withMedia(emoji)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareEmojiLocal(Activity context, SHARE_MEDIA platform, UMShareListener listener, File url, Bitmap thumb, String content) {
        // Local counterpart of shareEmoji: the emoji is read from a File rather than a URL.
        UMEmoji emoji = new UMEmoji(context, url);
        if (thumb != null) emoji.setThumb(new UMImage(context, thumb));
        new ShareAction(context)
                .withMedia(emoji)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

    @Override
    public void shareMinApp(Activity context, SHARE_MEDIA platform, UMShareListener listener, String url, String thumbUrl, String path, String username, String title, String description) {
        // Mini-program card: url goes to UMMin, while path and username are set separately on the
        // same object before sharing.
        UMMin umin = new UMMin(url);
        if (!TextUtils.isEmpty(thumbUrl))
            umin.setThumb(new UMImage(context, thumbUrl));
        umin.setTitle(title);
        umin.setDescription(description);
        umin.setPath(path);
        umin.setUserName(username);
        new ShareAction(context)
                .withMedia(umin)
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }

}

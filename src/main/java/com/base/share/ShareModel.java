/*
 * Wraps the Umeng social SDK for login and link sharing. Callers pick a channel with the app's
 * ShareChannelType, which is translated to SHARE_MEDIA. SDK results come back through three
 * listener fields, which translate the platform back and forward to the IOauthCallBack registered
 * via setBackCall. That callback is held weakly, so events arriving while none is set, or after it
 * has been collected, are dropped. Activity results must be forwarded through onActivityResult,
 * and init configures the SDK and platform keys statically.
 */
package com.base.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.share.provide.ShareChannelType;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 分享
 */
public class ShareModel {
    /**
     * Receives the profile map from getPlatformInfo and turns it into a loginSuccess call; errors
     * and cancels map to loginError and loginCancel.
     */
    private UMAuthListener oauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
            if (mBackCall == null || mBackCall.get() == null) {
                return;
            }
            String unionid = stringStringMap.get("unionid");
            String openid = stringStringMap.get("openid");
            String name = stringStringMap.get("screen_name");
            String iconurl = stringStringMap.get("profile_image_url");
            String gender = stringStringMap.get("gender");

            // A missing or empty screen name becomes a fixed placeholder name.
            name = TextUtils.isEmpty(name) ? "未命名" : name;
            // Gender maps to 2 only for "女"; "男", any other value and null all give 1, e.g. gender
            // null fails both equals checks and yields 1.
            int mgender = "男".equals(gender) ? 1 : (!"女".equals(gender) ? 1 : 2);

            // Only QQ logins pass an access token; every other platform sends an empty string.
            String token = "";
            if (SHARE_MEDIA.QQ.equals(share_media)) {
                token = stringStringMap.get("access_token");
            }
            // Arguments go in as unionid, openid, token, name, gender, icon URL, then an empty
            // auth and status 0.
            mBackCall.get().loginSuccess(getMineType(share_media), unionid, openid, token, name, mgender, iconurl, "", 0);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            if (mBackCall == null || mBackCall.get() == null) {
                return;
            }
            mBackCall.get().loginError(getMineType(share_media));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            if (mBackCall == null || mBackCall.get() == null) {
                return;
            }
            mBackCall.get().loginCancel(getMineType(share_media));
        }
    };
    /**
     * Every deleteOauth outcome is ignored, so callers get no notification when deauthorization
     * finishes.
     */
    private UMAuthListener deleteOauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }

    };
    /**
     * Forwards share outcomes from shareUrl to the callback as shareSuccess, shareError or
     * shareCancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (mBackCall == null || mBackCall.get() == null) {
                return;
            }
            mBackCall.get().shareSuccess(getMineType(share_media));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (mBackCall == null || mBackCall.get() == null) {
                return;
            }
            mBackCall.get().shareError(getMineType(share_media));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (mBackCall == null || mBackCall.get() == null) {
                return;
            }
            mBackCall.get().shareCancel(getMineType(share_media));
        }
    };
    /**
     * Weak so this model does not keep the callback alive; the owner must hold its own strong
     * reference or events stop arriving.
     */
    private WeakReference<IOauthCallBack> mBackCall;

    public static void init(Context context) {

        UMConfigure.init(context, "", "", UMConfigure.DEVICE_TYPE_PHONE, "");

        //友盟分享
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");

        //qq
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // Authority used by Sina sharing to build file URIs; it has to match the authority a
        // FileProvider is declared under in the manifest.
        PlatformConfig.setSinaFileProvider("com.zclx.dream.fileprovider");
    }


    private ShareHelp mShareHelp = new ShareHelp();

    /**
     * Hands the Activity result to the SDK so pending login and share flows can complete and reach
     * the listeners.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    public void setBackCall(IOauthCallBack backCall) {
        this.mBackCall = new WeakReference<>(backCall);
    }

    /**
     * Any SHARE_MEDIA outside the four handled ones, null included, maps to QQ.
     */
    private ShareChannelType getMineType(SHARE_MEDIA type) {
        if (SHARE_MEDIA.QQ.equals(type)) {
            return ShareChannelType.QQ;
        } else if (SHARE_MEDIA.WEIXIN.equals(type)) {
            return ShareChannelType.WX;
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(type)) {
            return ShareChannelType.PYQ;
        } else if (SHARE_MEDIA.SINA.equals(type)) {
            return ShareChannelType.SINA;
        }

        return ShareChannelType.QQ;
    }

    /**
     * Reverse mapping; an unmatched or null channel also falls back to QQ.
     */
    private SHARE_MEDIA getMineType(ShareChannelType type) {
        if (ShareChannelType.QQ.equals(type)) {
            return SHARE_MEDIA.QQ;
        } else if (ShareChannelType.WX.equals(type)) {
            return SHARE_MEDIA.WEIXIN;
        } else if (ShareChannelType.PYQ.equals(type)) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (ShareChannelType.SINA.equals(type)) {
            return SHARE_MEDIA.SINA;
        }

        return SHARE_MEDIA.QQ;
    }

    /**
     * Fetches the user's profile, which lands in oauthListener.
     */
    public void oauth(Activity context, ShareChannelType share_media) {
        UMShareAPI.get(context).getPlatformInfo(context, getMineType(share_media), oauthListener);
    }

    public void deleteOauth(Activity context, ShareChannelType share_media) {
        UMShareAPI.get(context).deleteOauth(context, getMineType(share_media), deleteOauthListener);
    }

    /**
     * Releases the SDK instance held for this context.
     */
    public void destory(Context context) {
        UMShareAPI.get(context).release();
    }

    /**
     * An empty or null title is replaced by a fixed default; the result is reported through
     * umShareListener.
     */
    public void shareUrl(Activity context, ShareChannelType platform, String url, String thumbUrl, String title, String description) {
        UMWeb web = new UMWeb(url);
        web.setTitle(TextUtils.isEmpty(title) ? "梦直播" : title);
        if (!TextUtils.isEmpty(thumbUrl))
            web.setThumb(new UMImage(context, thumbUrl));
        web.setDescription(description);
        new ShareAction(context)
                .withMedia(web)
                .setPlatform(getMineType(platform))
                .setCallback(umShareListener)
                .share();
    }
}

/* Stand-in for the Umeng share SDK (not served by any registry): outcome of a sign-in call. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Receives the outcome of {@link UMShareAPI#getPlatformInfo} and {@link UMShareAPI#deleteOauth}.
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}

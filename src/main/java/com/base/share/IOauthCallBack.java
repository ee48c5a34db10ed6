/*
 * Callback contract through which ShareModel reports third-party login and share outcomes, each
 * tagged with the app's own channel type, as success, error or cancel.
 */
package com.base.share;

import com.base.share.provide.ShareChannelType;

public interface IOauthCallBack {
    void loginSuccess(ShareChannelType channelType, String openId, String token, String accessToken, String loginName, int sex, String faceUrl, String auth, int status);
    void loginError(ShareChannelType channelType);
    void loginCancel(ShareChannelType channelType);

    void shareSuccess(ShareChannelType channelType);
    void shareError(ShareChannelType channelType);
    void shareCancel(ShareChannelType channelType);
}

/* Stand-in for the Umeng share SDK (not served by any registry): the share platforms the app names. */
package com.umeng.socialize.bean;

/**
 * Share and sign-in platforms.
 */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA
}

package com.lormerex.ruanruan.data.bean.webview;

/**
 * Description : 跳往视频认证 IN
 * <p>
 */
public class WebStartVerifyInfo {
    /**点击用户uid*/
    public long uid;
}

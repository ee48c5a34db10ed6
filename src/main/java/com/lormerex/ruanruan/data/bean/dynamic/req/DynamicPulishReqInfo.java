/*
 * Request fields for publishing text, a video with its cover, and pictures; all four start as
 * empty strings instead of null.
 */
package com.lormerex.ruanruan.data.bean.dynamic.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class DynamicPulishReqInfo extends BaseUserReqInfo {

    public String cont = ""; // 文字
    public String vUrl = ""; // 视频地址
    public String vCover = ""; // 视频封面
    /**
     * A single String, not a list, so several pictures have to be packed into this one value by
     * the caller.
     */
    public String picList = ""; // 多张图片
}

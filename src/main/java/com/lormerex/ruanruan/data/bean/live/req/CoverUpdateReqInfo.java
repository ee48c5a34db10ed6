/*
 * Request that carries the url of a cover picture that has already been uploaded.
 */
package com.lormerex.ruanruan.data.bean.live.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class CoverUpdateReqInfo extends BaseUserReqInfo {

    public String picUrl; // 上传的图片url
}

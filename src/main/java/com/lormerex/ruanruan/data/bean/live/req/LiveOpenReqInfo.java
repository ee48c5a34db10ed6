/*
 * Request that opens a live room with the given title.
 */
package com.lormerex.ruanruan.data.bean.live.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class LiveOpenReqInfo extends BaseUserReqInfo {

    public String title;    //直播间标题
}

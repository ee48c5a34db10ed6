/*
 * Non-paged counterpart of the paged live request, carrying the same luid and lid.
 */
package com.lormerex.ruanruan.data.bean.live.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class BaseLiveReqInfo extends BaseUserReqInfo {

    public long luid;   // 直播主用户uid
    public long lid;    // 直播间号id
}

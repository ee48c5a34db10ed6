/*
 * Paged request that adds a streamer uid and a room id to the inherited fields.
 */
package com.lormerex.ruanruan.data.bean.live.req;

import com.lormerex.ruanruan.data.bean.base.BasePageUserReqInfo;

public class BaseLivePageReqInfo extends BasePageUserReqInfo {

    public long luid;   // 直播主用户uid
    public long lid;    // 直播间号id
}

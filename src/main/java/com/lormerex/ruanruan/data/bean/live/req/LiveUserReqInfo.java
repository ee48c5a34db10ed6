/*
 * Live-room request aimed at a second user, tuid, besides the streamer.
 */
package com.lormerex.ruanruan.data.bean.live.req;

public class LiveUserReqInfo extends BaseLiveReqInfo {

    public long tuid;   // 目标用户uid
}

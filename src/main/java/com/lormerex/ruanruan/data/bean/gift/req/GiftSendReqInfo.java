/*
 * Extends the inherited user request with five plain public fields and no behaviour of its own.
 */
package com.lormerex.ruanruan.data.bean.gift.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class GiftSendReqInfo extends BaseUserReqInfo {
    public long luid;
    public long gid;
    public int gCount;
    public int gSource;
    // 房间id
    public long lid;
}

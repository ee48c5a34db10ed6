/*
 * Extends the inherited user request fields with one long field, gid.
 */
package com.lormerex.ruanruan.data.bean.gift.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class GiftGidReqInfo extends BaseUserReqInfo {
    public long gid;
}

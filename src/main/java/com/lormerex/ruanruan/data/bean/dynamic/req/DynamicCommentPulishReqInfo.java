/*
 * Request fields for posting comment text cont on item dtid, with tuid, on top of BaseUserReqInfo.
 */
package com.lormerex.ruanruan.data.bean.dynamic.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class DynamicCommentPulishReqInfo extends BaseUserReqInfo {
    public String cont;
    public long dtid;
    public long tuid;
}

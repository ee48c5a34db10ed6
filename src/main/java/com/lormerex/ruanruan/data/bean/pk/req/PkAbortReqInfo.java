/*
 * Request payload holding lid, pkid and an abort type, plus the fields inherited from
 * BaseUserReqInfo.
 */
package com.lormerex.ruanruan.data.bean.pk.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class PkAbortReqInfo extends BaseUserReqInfo {

    public long lid;
    public long pkid;
    public int abortType;

}

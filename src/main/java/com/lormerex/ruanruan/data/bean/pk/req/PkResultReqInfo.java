/*
 * Request payload with luid, lid and pkid, on top of the inherited BaseUserReqInfo fields.
 */
package com.lormerex.ruanruan.data.bean.pk.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class PkResultReqInfo extends BaseUserReqInfo{

    public long luid;
    public long lid;
    public long pkid;

}

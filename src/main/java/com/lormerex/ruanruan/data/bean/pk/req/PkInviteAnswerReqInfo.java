/*
 * Request payload with lid, tuid and tType, added to the inherited BaseUserReqInfo fields.
 */
package com.lormerex.ruanruan.data.bean.pk.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class PkInviteAnswerReqInfo extends BaseUserReqInfo{

    public long lid;
    public long tuid;
    public int tType;

}

/*
 * Request payload pairing lid with tuid on top of the inherited BaseUserReqInfo fields.
 */
package com.lormerex.ruanruan.data.bean.pk.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class PkInviteReqInfo extends BaseUserReqInfo{

    public long lid;
    public long tuid;

}

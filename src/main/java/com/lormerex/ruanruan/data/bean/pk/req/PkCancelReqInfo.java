/*
 * Request payload with lid and tType, plus the fields inherited from BaseUserReqInfo.
 */
package com.lormerex.ruanruan.data.bean.pk.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class PkCancelReqInfo extends BaseUserReqInfo{

    public long lid;
    public int tType;

}

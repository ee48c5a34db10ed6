/*
 * Request payload adding only lid to the fields inherited from BaseUserReqInfo.
 */
package com.lormerex.ruanruan.data.bean.pk.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class PkMatchReqInfo extends BaseUserReqInfo{

    public long lid;

}

/*
 * Request payload adding one int pkType to the inherited BaseUserReqInfo fields.
 */
package com.lormerex.ruanruan.data.bean.pk.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class PkMatchResultReqInfo extends BaseUserReqInfo{

    public int pkType;

}

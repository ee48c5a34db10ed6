/*
 * Request payload adding rType and rCode to the fields inherited from BaseReqInfo.
 */
package com.lormerex.ruanruan.data.bean.resource;

import com.lormerex.ruanruan.data.bean.base.BaseReqInfo;

public class ResourceReqInfo extends BaseReqInfo{

    public int rType;
    public int rCode;

}

/*
 * Request fields naming item dtid and a text label, on top of BaseUserReqInfo.
 */
package com.lormerex.ruanruan.data.bean.dynamic.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class DynamicComplaintReqInfo extends BaseUserReqInfo {

    public long dtid;

    public String label;
}

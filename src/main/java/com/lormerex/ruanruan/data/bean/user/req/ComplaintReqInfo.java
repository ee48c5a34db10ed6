/*
 * User request extending BaseUserReqInfo with a target tuid and a label string.
 */
package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class ComplaintReqInfo extends BaseUserReqInfo {
    public long tuid;
    public String label;
}

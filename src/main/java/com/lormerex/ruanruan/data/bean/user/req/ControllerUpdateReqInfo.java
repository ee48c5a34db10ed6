/*
 * User request carrying a long tuid and an integer tType.
 */
package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class ControllerUpdateReqInfo extends BaseUserReqInfo{
    public long tuid;
    public int tType;
}

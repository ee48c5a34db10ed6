/*
 * User request holding two long ids, tuid and luid, plus an integer tType.
 */
package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class MuteUpdateReqInfo extends BaseUserReqInfo{
    public long tuid;
    public long luid;
    public int tType;
}

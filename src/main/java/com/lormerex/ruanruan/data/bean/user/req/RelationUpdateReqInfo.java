/*
 * User request with a long tuid, an integer tType and two further long ids, luid and lid.
 */
package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class RelationUpdateReqInfo extends BaseUserReqInfo {
    public long tuid;
    public int tType;
    public long luid;
    public long lid;
}

/*
 * Request to apply to join the family identified by fid.
 */
package com.lormerex.ruanruan.data.bean.live.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class JoinFamilyReqInfo extends BaseUserReqInfo {

    public long fid;    // 要申请加入家族的fid
}

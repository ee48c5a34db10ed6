/*
 * Request bean that adds two int fields (mhcs, mhType) and two long fields (lid, luid) to
 * BaseUserReqInfo.
 */
package com.lormerex.ruanruan.data.bean.mh.bean;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class MhLotteryReqInfo extends BaseUserReqInfo {

    public int mhcs;
    public int mhType;
    public long lid;
    public long luid;
}

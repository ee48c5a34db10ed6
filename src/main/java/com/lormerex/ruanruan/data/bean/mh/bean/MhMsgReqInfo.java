/*
 * Request bean that adds a single int mhType to BaseUserReqInfo and has no behaviour.
 */
package com.lormerex.ruanruan.data.bean.mh.bean;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class MhMsgReqInfo extends BaseUserReqInfo {

    public int mhType;
}

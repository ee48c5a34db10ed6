/*
 * Request bean that adds an int dhgs and a long ldlpid to BaseUserReqInfo, with no logic.
 */
package com.lormerex.ruanruan.data.bean.mh.bean;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class MhLdlDhReqInfo extends BaseUserReqInfo {
    public int dhgs;
    public long ldlpid;
}

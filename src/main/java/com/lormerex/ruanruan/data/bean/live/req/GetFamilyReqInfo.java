/*
 * Request that looks up a family by its fCode string.
 */
package com.lormerex.ruanruan.data.bean.live.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class GetFamilyReqInfo extends BaseUserReqInfo {

    public String fCode;    // 家族的fCode
}

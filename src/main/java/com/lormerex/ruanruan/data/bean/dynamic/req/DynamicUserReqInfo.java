/*
 * Request fields adding the long tuid to BaseUserReqInfo.
 */
package com.lormerex.ruanruan.data.bean.dynamic.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class DynamicUserReqInfo extends BaseUserReqInfo {
    public long tuid;
}

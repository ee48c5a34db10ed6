/*
 * Request fields carrying a single item id dtid on top of BaseUserReqInfo.
 */
package com.lormerex.ruanruan.data.bean.dynamic.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class DynamicIdReqInfo extends BaseUserReqInfo {
    public long dtid; // 动态id
}

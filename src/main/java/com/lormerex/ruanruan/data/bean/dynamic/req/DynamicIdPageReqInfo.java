/*
 * Paged request, via BasePageUserReqInfo, scoped to a single item id dtid.
 */
package com.lormerex.ruanruan.data.bean.dynamic.req;

import com.lormerex.ruanruan.data.bean.base.BasePageUserReqInfo;

public class DynamicIdPageReqInfo extends BasePageUserReqInfo {
    public long dtid; // 动态id
}

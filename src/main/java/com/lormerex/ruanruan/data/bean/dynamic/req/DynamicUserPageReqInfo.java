/*
 * Paged request, via BasePageUserReqInfo, scoped by the long tuid.
 */
package com.lormerex.ruanruan.data.bean.dynamic.req;

import com.lormerex.ruanruan.data.bean.base.BasePageUserReqInfo;

public class DynamicUserPageReqInfo extends BasePageUserReqInfo {
    public long tuid;
}

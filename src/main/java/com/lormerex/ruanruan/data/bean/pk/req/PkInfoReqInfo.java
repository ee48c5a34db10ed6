/*
 * Request payload carrying a single luid beside the fields inherited from BaseUserReqInfo.
 */
package com.lormerex.ruanruan.data.bean.pk.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class PkInfoReqInfo extends BaseUserReqInfo{

    public long luid;

}

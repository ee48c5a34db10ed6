/*
 * Request carrying a certifyId on top of the user request fields.
 */
package com.lormerex.ruanruan.data.bean.auth.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class AliAuthCallbackReqInfo extends BaseUserReqInfo {
    public String certifyId;
}

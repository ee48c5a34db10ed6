/*
 * Paged user request; sKey starts as an empty string, so it is non-null unless reassigned.
 */
package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BasePageUserReqInfo;

public class ControllerReqInfo extends BasePageUserReqInfo {
    public String sKey = "";
}

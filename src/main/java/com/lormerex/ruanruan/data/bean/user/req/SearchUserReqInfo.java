/*
 * User request whose only added field is the string liang.
 */
package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class SearchUserReqInfo extends BaseUserReqInfo {
    public String liang;
}

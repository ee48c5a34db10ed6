/*
 * Extends BaseReqInfo rather than BaseUserReqInfo, carrying openId, wxOpenId, name, avatar, and
 * integer gender and source codes.
 */
package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BaseReqInfo;

public class LoginThrReqInfo extends BaseReqInfo {
    public String openId;
    public String name;
    public String avatar;
    public int gender;
    public int source;
    public String wxOpenId;
}

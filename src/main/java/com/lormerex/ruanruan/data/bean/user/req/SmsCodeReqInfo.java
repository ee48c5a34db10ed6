/*
 * Extends BaseReqInfo, not BaseUserReqInfo, pairing a phone number with a busType code from 1 to
 * 6.
 */
package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BaseReqInfo;

public class SmsCodeReqInfo extends BaseReqInfo {
    /**
     * 手机号
     */
    public String tel;
    /**
     * 业务类型  1注册2登录3绑定手机号4修改手机号5提现视频申请6找回密码
     */
    public int busType;
}

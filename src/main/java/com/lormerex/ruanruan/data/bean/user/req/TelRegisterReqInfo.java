/*
 * Request built on BaseReqInfo carrying a phone number, its SMS code and a password string pwd.
 */
package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BaseReqInfo;

public class TelRegisterReqInfo extends BaseReqInfo {
    public String tel;
    public String smsCode;
    public String pwd;
}

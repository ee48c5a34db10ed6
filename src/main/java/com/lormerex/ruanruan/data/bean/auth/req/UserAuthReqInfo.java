/*
 * User request adding meta, name, ID number, phone and SMS code, all sent as signed string
 * parameters.
 */
package com.lormerex.ruanruan.data.bean.auth.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class UserAuthReqInfo extends BaseUserReqInfo {
    public String meta;
    public String name;
    public String idNumber;
    public String tel;
    public String smsCode;
}

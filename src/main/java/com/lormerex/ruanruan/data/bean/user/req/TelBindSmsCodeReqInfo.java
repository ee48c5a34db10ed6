/*
 * User request pairing a phone number with its SMS code; TelEditReqInfo extends it.
 */
package com.lormerex.ruanruan.data.bean.user.req;

import com.lormerex.ruanruan.data.bean.base.BaseUserReqInfo;

public class TelBindSmsCodeReqInfo extends BaseUserReqInfo {
    public String tel;
    public String smsCode;
}

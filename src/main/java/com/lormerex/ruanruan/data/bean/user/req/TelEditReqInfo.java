/*
 * Inherits tel and smsCode, so it sends both together with the added oldTel.
 */
package com.lormerex.ruanruan.data.bean.user.req;

public class TelEditReqInfo extends TelBindSmsCodeReqInfo {
	public String oldTel;
}

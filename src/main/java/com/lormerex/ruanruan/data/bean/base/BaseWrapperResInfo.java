/*
 * Generic response envelope with code, msg, sign, r and a payload of type T; the String
 * constructor sets only msg.
 */
package com.lormerex.ruanruan.data.bean.base;

import java.io.Serializable;

public class BaseWrapperResInfo<T>implements Serializable {
	public int code;
	public String msg;
	public String sign;
	public int r;
	public T data;

	public BaseWrapperResInfo(String msg) {
		this.msg = msg;
	}
	public BaseWrapperResInfo(){}
}

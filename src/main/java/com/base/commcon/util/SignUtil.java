/*
 * Wraps DesUtil so its failures become unchecked exceptions, and signs strings by taking the MD5
 * of the data followed by one of a fixed set of keys chosen by index.
 */
package com.base.commcon.util;

import com.lib.base.util.Md5Util;

import java.util.Random;

public class SignUtil {

	private static String[] md5_keys = {
        "SIGN_KEY_PLACEHOLDER_0",
        "SIGN_KEY_PLACEHOLDER_1",
        "SIGN_KEY_PLACEHOLDER_2",
        "SIGN_KEY_PLACEHOLDER_3",
        "SIGN_KEY_PLACEHOLDER_4",
        "SIGN_KEY_PLACEHOLDER_5",
        "SIGN_KEY_PLACEHOLDER_6",
        "SIGN_KEY_PLACEHOLDER_7",
        "SIGN_KEY_PLACEHOLDER_8",
        "SIGN_KEY_PLACEHOLDER_9",
    };

	/**
	 * description: 获取随机数
	 */
	public static int getRandomInt() {
		// Creates a new Random on each call; the result ranges from 0 to 7 inclusive.
		return new Random().nextInt(8);
	}

	/**
	 * description: 加密
	 *	@param data
	 */
	public static String des(String data) {
		String destr = "";

		try {
			destr = DesUtil.encode(data);
		} catch (Exception e) {

			// Checked failures are rethrown unchecked with the cause attached.
			throw new IllegalStateException("encode failed", e);
		}

		return destr;
	}

	/**
	 * description: 解密
	 *	@param data
	 */
	public static String decode(String data) {
		String destr = "";

		try {
			destr = DesUtil.decode(data);
		} catch (Exception e) {

			// For example, malformed Base64 or a padding error ends up here.
			throw new IllegalArgumentException("decode failed", e);
		}
		return destr;
	}
	
	/**
	 * description: 签名
	 *	@param data
	 */
	public static String sign(String data, int rn) {
		// The signer and the verifier must use the same rn; values outside 0 to 9 throw
		// ArrayIndexOutOfBoundsException.
		return Md5Util.MD5(data + md5_keys[rn]);
	}

}

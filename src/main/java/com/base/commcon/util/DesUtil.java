/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. Each public call first runs init, which rebuilds the static key and iv from the
 * fixed byte arrays. Because both calls use the same key and iv, the two methods are inverses of
 * each other.
 */
package com.base.commcon.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {

	/**
	 * description: 初始化向量
	 */
	private final static byte[] DESIV = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };  

	/**
	 * description: 密钥
	 */
	private static final byte[] DESkey = { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08 };
	
	/**
	 * Set by init on every call. If key creation fails it keeps its previous value (null at
	 * first), and the cipher init that follows then throws.
	 */
	private static Key key = null;
	
	private static AlgorithmParameterSpec iv = null;  
	
	/**
	 * description: 编码
	 *	@param str
	 */
	public static String encode(String str) throws Exception {
		init(DESkey, DESIV);
		Cipher enCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		enCipher.init(Cipher.ENCRYPT_MODE, key, iv);
		// Padding rounds up to whole 8-byte blocks: 5 UTF-8 bytes become 8 cipher bytes and 12
		// Base64 chars. Exactly 8 bytes gain a full extra block, giving 16 bytes and 24 chars.
		// NO_WRAP keeps the output on one line.
		byte[] pasByte = enCipher.doFinal(str.getBytes("utf-8"));
		return android.util.Base64.encodeToString(pasByte, Base64.NO_WRAP);
	}
	
	/**
	 * description: 初始化数据
	 */
	private static void init(byte[] key, byte[] iv) {
		try {
			DESKeySpec deskey = new DESKeySpec(key);
			DesUtil.iv = new IvParameterSpec(iv);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			DesUtil.key = keyFactory.generateSecret(deskey);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * description: 解码
	 *	@param str
	 */
	public static String decode(String str) throws Exception {
		init(DESkey, DESIV);
		Cipher deCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		deCipher.init(Cipher.DECRYPT_MODE, key, iv);
		// Malformed input throws from Base64.decode, or from doFinal on bad padding, and the
		// exception passes to the caller.
		byte[] pasByte = deCipher.doFinal(Base64.decode(str, Base64.DEFAULT));
		return new String(pasByte, "UTF-8");
	}


}

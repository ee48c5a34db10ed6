/*
 * Hashes a string with MD5 and renders the 16-byte digest as hex text.
 */
package com.lib.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest.
 */
public class Md5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String MD5(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two digits, high nibble first; masking with 0xf drops the sign
                // bits, so a byte of -1 becomes ff.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

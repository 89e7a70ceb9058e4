/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes each of the 16 digest bytes as two
 * lower-case hex digits. A null input throws NullPointerException.
 */
package com.tencent.android.duoduo.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as 32 lower-case hex digits (preference keys, record guids, the UDID).
 */
public class MD5 {

    public static String MD5Encode(String origin) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff maps the signed byte to 0–255, so byte -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so this unchecked wrap stands in for
            // checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Symmetric AES helpers that turn text into upper-case hex ciphertext and back. encrypt takes the
 * platform-charset bytes of the text, runs AES/CBC/PKCS5Padding with a fixed IV built from a
 * constant string, and hex-encodes the output through toHex. decrypt hex-decodes with toByte and
 * reverses the cipher. The key string's bytes are the AES key itself, so they must be 16, 24 or 32
 * bytes long or cipher init throws.
 */
package com.tencent.android.duoduo.helper;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    private static byte[] decryptBytes(byte[] decryptKey, byte[] bytesRawData) throws Exception {
        byte[] result; 
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(decryptKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("0000000000000000".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            result = cipher.doFinal(bytesRawData);
        } catch (BadPaddingException e) {
            // When CBC decryption fails on padding, a second attempt uses the provider's default
            // transformation for plain "AES", which takes no IV. If that attempt also fails, its
            // exception propagates.
            SecretKeySpec skeySpec = new SecretKeySpec(decryptKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            result = cipher.doFinal(bytesRawData);
        }
        return result;
    }

    private static byte[] encryptBytes(byte[] encryptKey, byte[] bytesRawData) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(encryptKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec("0000000000000000".getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] result = cipher.doFinal(bytesRawData);
        return result;
    }

    public static String decrypt(String decryptKey, String sSrc) throws Exception {
        // sSrc must be hex text of the kind encrypt produces, and the plaintext is rebuilt with
        // the default charset.
        byte[] result = decryptBytes(decryptKey.getBytes(), toByte(sSrc));
        return new String(result);
    }

    public static String encrypt(String encryptKey, String sSrc) throws Exception {
        byte[] result = encryptBytes(encryptKey.getBytes(), sSrc.getBytes());
        return toHex(result);
    }

    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    /**
     * Reads two characters per byte, so an odd-length string ignores its last character, and a
     * non-hex pair throws NumberFormatException. For example, "ff" parses to 255 and byteValue
     * wraps it to -1.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    public static String toHex(String txt) {
        return toHex(txt.getBytes());
    }

    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789ABCDEF";
        // The shift sign-extends negative bytes, so the mask keeps only the high nibble: -1 (0xFF)
        // gives index 15 twice and appends "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}

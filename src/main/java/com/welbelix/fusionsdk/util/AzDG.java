/*
 * Scrambles data with two XOR layers and then Base64. encrypt pairs each data byte with a byte of
 * the MD5 string of the current time in milliseconds, storing that byte followed by the XOR of
 * both. It then XORs the doubled buffer with the MD5 string of the key through encode. decrypt
 * runs encode again, which undoes the key layer because XOR is its own inverse, and then XORs each
 * pair back into one byte. Because of the time-based bytes, encrypting the same input twice gives
 * different output.
 */
package com.welbelix.fusionsdk.util;

import android.util.Base64;

import com.welbelix.gamesdk.paysss.util.MkLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

/*
 * 加密算法简要说明：
 *      1. 根据当前时间戳生成32字节MD5字串
 *      2. 将该字串交错插入到待加密的数据（并与数据异或）
 *      3. 使用密钥的MD5和待加密的数据进行异或加密
 *      4. 对异或加密后的数据进行Base64编码
 *
 * 解密算法简要说明：
 *      1. 对编码数据进行Base64解码
 *      2. 使用密钥的MD5和编码数据进行异或解密
 *      3. 提取解密后的数据
 *
 */

public class AzDG {


    /**
     * Cycles through the first 32 bytes of the key's lowercase MD5 string. The output has the same
     * length as data.
     */
    public static byte[] encode(byte[] data, byte[] key) {

        String seed = new String(key);
        byte[] secretBytes = MkUtil.stringToMD5(seed).toLowerCase().getBytes();

        byte[] b1 = new byte[data.length];

        int point = 0;
        for (int i = 0; i < data.length; i++) {
            if (point > 31) {
                point = 0;
            }
            b1[i] = (byte) (data[i] ^ secretBytes[point]);
            point++;
        }

        return b1;
    }

    private static String privateKey = "0123456789";

    public static String encrypt(String value) {
        return encrypt(value, privateKey);
    }

    public static String encrypt(String value, String key) {
        return encrypt(value, key, "UTF8");
    }

    /**
     * Returns the Base64 text decoded with the given charset, or null if the charset is not
     * supported.
     */
    public static String encrypt(String value, String key,
                                 String charsetName) {

        try {
            byte[] b1 = AzDG.encrypt(value.getBytes(charsetName), key
                    .getBytes(charsetName));

            String b2 = new String(b1, charsetName);

            return b2;

        } catch (UnsupportedEncodingException ex) {
            MkLog.e(ex.getMessage(), ex);
        }

        return null;

    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        String timesTamp = Long.toString(Calendar.getInstance().getTimeInMillis());
        byte[] b0 = MkUtil.stringToMD5(timesTamp).getBytes();

        // The output is twice the input length: for each data byte, the time byte followed by the
        // data byte XORed with that time byte.
        byte[] b1 = new byte[data.length * 2];

        int point = 0;
        int index = 0;
        for (int i = 0; i < data.length; i++) {
            if (point > 31) {
                point = 0;
            }
            b1[index++] = b0[point];
            b1[index++] = (byte) (data[i] ^ b0[point]);
            point++;
        }

        return Base64.encode(AzDG.encode(b1, key), Base64.DEFAULT);
    }

    public static String decrypt(String value) {
        return decrypt(value, privateKey);
    }

    public static String decrypt(String value, String key) {
        return decrypt(value, key, "UTF8");
    }

    /**
     * Only an unsupported charset is caught, which gives an empty string. An exception from
     * Base64.decode on malformed input is not caught here.
     */
    public static String decrypt(String value, String key,
                                 String charsetName) {
        String b2;

        try {
            byte[] b0 = Base64.decode(value, Base64.DEFAULT);

            b2 = new String(AzDG.decrypt(b0, key.getBytes(charsetName)),
                    charsetName);

            return b2;
        } catch (UnsupportedEncodingException ex) {
            MkLog.e(ex.getMessage(), ex);
        }

        b2 = "";

        return b2;

    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        data = AzDG.encode(data, key);
        byte[] b1 = new byte[data.length / 2];

        for (int i = 0, j = 0; i < data.length; i++, j++) {
            // data[i++] reads the time byte and advances i, so data[i] is the paired byte. For
            // example, a time byte of 0x35 with a stored 0x74 gives 0x35 ^ 0x74 = 0x41.
            b1[j] = (byte) (data[i++] ^ data[i]);
        }

        return b1;
    }

    /**
     * Returns the raw 16-byte MD5 digest of the string's bytes in the platform default charset.
     */
    public static byte[] md5Byte(String data) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data.getBytes());
        byte[] output = md.digest();
        return output;
    }
}

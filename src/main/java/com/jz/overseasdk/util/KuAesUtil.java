package com.jz.overseasdk.util;

import javax.crypto.Cipher;

/**
 * Text form of KuUtil.encrypt/decrypt: the cipher bytes as a hex string. Gives null where
 * KuUtil gives null.
 */
public class KuAesUtil {

    public static String crypt(String content, String key, int mode) {
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] result = KuUtil.encrypt(content, key);
            return result == null ? null : KuUtil.parseByte2HexStr(result);
        }
        // Any mode other than ENCRYPT_MODE decrypts, so content must be hex of cipher bytes.
        byte[] result = KuUtil.decrypt(KuUtil.parseHexStr2Byte(content), key);
        // Bytes become text in the platform default charset.
        return result == null ? null : new String(result);
    }
}

package net.garrimex.core.net.http.security.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.garrimex.config.SdkConfig;

/**
 * hash is the lower-case hex SHA-256 of the UTF-8 text. encode seals the bytes with AES-GCM under
 * the SHA-256 of the app secret; the 12-byte nonce comes first in the output.
 */
public class PayloadCodec {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] encode(byte[] plain) {
        try {
            // A fresh random nonce on each call means equal plain texts seal differently. GCM must
            // never reuse a nonce under one key.
            byte[] nonce = new byte[12];
            RANDOM.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // SHA-256 gives 32 bytes, so this is AES-256 with a 128-bit tag.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha256(SdkConfig.appSecret), "AES"), new GCMParameterSpec(128, nonce));
            // Ciphertext plus a 16-byte tag, so 100 plain bytes give 12 + 100 + 16 = 128 output
            // bytes.
            byte[] sealed = cipher.doFinal(plain);
            byte[] out = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : sha256(text)) {
            // Each byte becomes two lower-case hex digits, negative ones included, for 64
            // characters in all.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] sha256(String text) {
        try {
            // String.valueOf turns null into "null", so null hashes like the text "null".
            return MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

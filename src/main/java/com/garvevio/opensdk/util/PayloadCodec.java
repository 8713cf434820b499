package com.garvevio.opensdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answers: {"code","message","data","signature","algorithm"}. "data" is an object,
 * or its Base64 text when the encryption version is 2; "signature" is the server's RSA signature
 * of the plain data text, checked with the app's public key.
 */
public class PayloadCodec {
    private static PublicKey publicKey;

    /**
     * Returns null when the key is usable, else the error text.
     */
    public static String parsePublicKey(String key) {
        try {
            // The parsed key is kept for later checks that pass a null key.
            publicKey = toPublicKey(key);
            return null;
        } catch (Exception e) {
            return "Invalid PUBLIC_KEY: " + e.getMessage();
        }
    }

    private static PublicKey toPublicKey(String key) throws Exception {
        // The key is Base64 DER in X.509 SubjectPublicKeyInfo form, without PEM header lines.
        byte[] der = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static boolean checkDataSign(String data, String sign, String key, int encVersion) {
        try {
            PublicKey verifyKey = key == null ? publicKey : toPublicKey(key);
            // For version 2 the signature covers the decoded text, not the Base64 that was sent.
            String plain = encVersion == 2 ? decode(data) : data;
            // The algorithm name comes from the request headers, so it has to match the one the
            // server signs with.
            Signature signature = Signature.getInstance(SdkConfig.getHeaders().getSignAlgorithm());
            signature.initVerify(verifyKey);
            signature.update(plain.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            DebugLog.error("check sign: " + e.getMessage());
            // Any failure, such as a bad key, bad Base64 or no parsed key yet, counts as a refused
            // signature.
            return false;
        }
    }

    public static boolean checkResponseSign(String json, String key) {
        try {
            JSONObject o = new JSONObject(json);
            // The raw data text is taken here; checkDataSign decodes it itself when it is encoded.
            return checkDataSign(extractData(json, false), o.optString("signature"), key, isEncrypted(o) ? 2 : 1);
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean checkResponseSignByKey(String json, String key) {
        return checkResponseSign(json, key);
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * The "data" text of a response; decoded when asked and it is encoded.
     */
    public static String extractData(String json, boolean decoded) {
        try {
            JSONObject o = new JSONObject(json);
            String data = o.optString("data");
            // A string "data" is taken as encoded. An object comes back as its JSON text and is
            // never decoded, and a missing one gives "".
            return decoded && isEncrypted(o) ? decode(data) : data;
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isEncrypted(JSONObject json) {
        // Encryption is inferred from the type of "data", not from a version field.
        return json.opt("data") instanceof String;
    }

    public static boolean isEncVersion2(JSONObject json) {
        return isEncrypted(json);
    }
}

package com.welbelix.fusionsdk.util;

import com.welbelix.gamesdk.paysss.util.MkLog;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the request parameters of the fusion server calls.
 */
public class PostParamesUtil {

    /**
     * The text that is signed: every parameter but "sign", ordered by key, as key=value pairs
     * joined by "&".
     */
    public static String createSignString(HashMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts keys by String order, so the text does not depend on HashMap order. A
        // null key makes the TreeMap throw.
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            // A null value is written as "null"; values are not URL-encoded here.
            sb.append(entry.getKey()).append("=").append(String.valueOf(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * Only values are encoded, and pairs follow HashMap order. On an unsupported encoding the
     * error is logged and the pairs built so far are returned.
     */
    public static StringBuffer getRequestDataUrlEncoder(HashMap<String, Object> params, String encode) {
        StringBuffer sb = new StringBuffer();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(entry.getKey()).append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), encode));
            }
        } catch (UnsupportedEncodingException e) {
            MkLog.e(e.getMessage(), e);
        }
        return sb;
    }

    public static String getBiTrackingJsonStrExtStr(HashMap<String, String> params) {
        return new JSONObject(params).toString();
    }
}

package com.garvevio.opensdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlBuilder {

    public static String appendParams(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder(url);
        // The first pair added uses '?' unless the url already has a query, in which case it uses
        // '&'.
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values are left out entirely; keys are not encoded.
            if (entry.getValue() != null) {
                sb.append(separator).append(entry.getKey()).append('=').append(encodeValue(String.valueOf(entry.getValue())));
                separator = '&';
            }
        }
        return sb.toString();
    }

    public static String encodeValue(String value) {
        try {
            // URLEncoder turns spaces into '+'. UTF-8 is always supported, so the catch never
            // returns the raw value.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

package com.garvevio.opensdk.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class CheckUtils {

    public static boolean isEmpty(Object value) {
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value instanceof JSONObject) {
            return ((JSONObject) value).length() == 0;
        }
        // Any other value is empty when null or when its string form is "", so a string of spaces
        // is not empty; isValid trims.
        return value == null || toStringValue(value).isEmpty();
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static boolean isValid(JSONObject value) {
        return isNotEmpty(value);
    }

    /**
     * Only pages of the SDK's own connection server are taken over by the login dialog.
     */
    public static boolean isIgnoredUri(Uri uri) {
        // A null uri counts as ignored, as does any authority other than the connection server's.
        return uri == null || !TextUtils.equals(uri.getAuthority(), Uri.parse(ApiConfig.connectionBaseUrl).getAuthority());
    }

    /**
     * Header values may hold printable ASCII only.
     */
    public static String normalize(String value) {
        // Characters are stripped, not rejected: "café" becomes "caf".
        return value == null ? "" : value.replaceAll("[^\\x20-\\x7E]", "");
    }

    public static String toStringValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}

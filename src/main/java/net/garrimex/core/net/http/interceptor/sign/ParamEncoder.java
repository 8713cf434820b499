package net.garrimex.core.net.http.interceptor.sign;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ParamEncoder {
    /**
     * The decoded query is URL-encoded whole, so "a=1&b=x y" becomes "a%3D1%26b%3Dx+y".
     */
    public static String encode(String param) {
        if (TextUtils.isEmpty(param)) {
            // null and "" both give "".
            return "";
        }
        try {
            return URLEncoder.encode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, so this fallback is never reached in practice.
            return param;
        }
    }
}

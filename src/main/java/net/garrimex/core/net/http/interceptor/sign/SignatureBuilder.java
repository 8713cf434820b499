/*
 * Builds the hashed signature that SignInterceptor sends in its sign header.
 */
package net.garrimex.core.net.http.interceptor.sign;

import android.text.TextUtils;

import net.garrimex.config.SdkConfig;
import net.garrimex.core.net.http.security.RequestSerializer;
import net.garrimex.core.net.http.security.crypto.PayloadCodec;

import okhttp3.MediaType;
import okhttp3.Request;

public class SignatureBuilder {
    /**
     * The string being signed is "appId=..&nonce=..&timestamp=..&", then the query or body part.
     * That string plus hash(appSecret + timestamp) is hashed once more.
     */
    public static String buildSignature(Request request, String nonce, long timestamp) {
        StringBuilder sb = new StringBuilder();
        appendParam(sb, "appId", SdkConfig.appId);
        appendParam(sb, "nonce", nonce);
        appendParam(sb, "timestamp", String.valueOf(timestamp));
        String method = request.method().toUpperCase();
        // GET requests sign their query string, all other methods sign the body
        int methodIndex = -1;
        // methodIndex ends at 0 only for GET, because each branch also checks equals; POST gives 1
        // and other methods stay -1, and both of those take the body branch.
        int hashCode = method.hashCode();
        if (hashCode != 70454) {
            if (hashCode == 2461856 && method.equals("POST")) {
                methodIndex = 1;
            }
        } else if (method.equals("GET")) {
            methodIndex = 0;
        }
        if (methodIndex != 0) {
            appendBody(sb, request);
        } else {
            appendEncodedParam(sb, request.url().query());
        }
        // Example: with appId "a", nonce "n", timestamp 5 and a query that encodes to "q=1", the
        // text "appId=a&nonce=n&timestamp=5&q=1&" is joined with hash(appSecret + "5") and hashed
        // again.
        return PayloadCodec.hash(sb.toString() + PayloadCodec.hash(SdkConfig.appSecret + timestamp));
    }

    private static void appendEncodedParam(StringBuilder sb, String encodedParam) {
        String param = ParamEncoder.encode(encodedParam);
        if (!TextUtils.isEmpty(param)) {
            sb.append(param).append("&");
        }
    }

    private static void appendParam(StringBuilder sb, String key, String value) {
        sb.append(key).append("=").append(value).append("&");
    }

    private static void appendBody(StringBuilder sb, Request request) {
        if (request.body() != null) {
            MediaType type = request.body().contentType();
            // A body without a content type is skipped. The check is containment in
            // "multipart/form-data", so a subtype such as form-data is skipped too.
            if (type != null && !"multipart/form-data".contains(type.subtype())) {
                String body = RequestSerializer.serializeBody(request);
                if (!TextUtils.isEmpty(body)) {
                    // Unlike the query branch, the body gets a "body=" prefix and no trailing '&'.
                    sb.append("body=").append(body);
                }
            }
        }
    }
}

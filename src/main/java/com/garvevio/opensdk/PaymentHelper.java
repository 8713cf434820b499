/*
 * Builds the address of the web checkout page and classifies the uri that page returns to.
 * buildCheckoutUrl starts from getCommonParams, puts the checkout fields and then the caller's
 * params on top, and passes the map to UrlBuilder along with the web base url from ApiConfig.
 * getPaymentCallbackType works apart from it and reads only the uri it is given. The message and
 * label constants are not used by the methods here; only the three callback types are returned.
 */
package com.garvevio.opensdk;

import android.net.Uri;
import android.text.TextUtils;

import com.garvevio.opensdk.util.ApiConfig;
import com.garvevio.opensdk.util.CheckUtils;
import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.SdkConfig;
import com.garvevio.opensdk.util.UrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Payment Helper Class
 */
public class PaymentHelper {

    public static final String TIMEOUT_MESSAGE = "Timeout to connect to the server";
    public static final String URL_FORMAT_ERROR_MESSAGE = "Can not support the url format";
    public static final String ENCODING_ERROR_MESSAGE = "Can not support the encoding";

    public static final String CONNECT_ERROR_MESSAGE = "Can not connect to the server";
    public static final String UNAUTHORIZED_MESSAGE = "Unauthorized";
    public static final String NETWORK_PROBLEM_MESSAGE = "Network problem. Please retry.";

    public static final String RETRY_LABEL = "Retry";

    public static final String UPGRADE_MESSAGE = "Please Upgrade to the latest GarveVio version";
    public static final String UPGRADE_MESSAGE_ZH = "QooApp版本太低，請先升級QooApp";
    public static final String INSTALL_LABEL = "Install";
    public static final String INSTALL_LABEL_ZH = "安裝";

    /**
     * These three types are the only non-empty results getPaymentCallbackType can give.
     */
    public static final String PAYMENT_GOOGLE_TYPE = "callback_type_payment_google";
    public static final String PAYMENT_SUCCESS_TYPE = "callback_type_payment_success";
    public static final String PAYMENT_CANCELED_TYPE = "callback_type_payment_canceled";

    /**
     * Builds the web checkout url with the common device params and the given extra params.
     */
    public static String buildCheckoutUrl(String token, String productId,
                                          boolean isPortrait, Map<String, Object> params) {

        // The map is new on each call, so the puts below touch no shared state. A later put wins
        // on the same key, so caller params can replace any field set above, and a non-empty
        // SdkConfig.extra replaces a caller's "extra".
        Map<String, Object> values = getCommonParams();

        values.put("token", token);
        // Landscape sends 1 and portrait sends 0, so isPortrait false gives direction=1.
        values.put("direction", !isPortrait ? 1 : 0);

        values.put("transparent", 1);
        if (CheckUtils.isNotEmpty(SdkConfig.encVersion)) {
            values.put("encVersion", SdkConfig.encVersion);
        }

        if (!TextUtils.isEmpty(productId)) {
            values.put("product_id", productId);
        }

        if (CheckUtils.isNotEmpty(params)) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                values.put(key, value);
            }
        }

        if (!TextUtils.isEmpty(SdkConfig.extra)) {
            try {
                // The extra value is URL-encoded here. If UTF-8 were unsupported, the key would be
                // left out and only an error logged.
                values.put("extra", URLEncoder.encode(String.valueOf(SdkConfig.extra), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                DebugLog.error("extra error: " + SdkConfig.extra);
            }
        }

        return UrlBuilder.appendParams(ApiConfig.getWebBaseUrl() + "/web/check-out", values);
    }

    /**
     * Maps a payment result uri to its callback type, or "" if it is no payment result.
     */
    public static String getPaymentCallbackType(Uri uri) {
        if (CheckUtils.isEmpty(uri)) {
            return "";
        }

        // Only paths that contain "/payment/pay/result" count as payment results, and any other
        // path returns "". For example, "/payment/pay/result?status=canceled" gives
        // PAYMENT_CANCELED_TYPE, while "?status=failed" or no status at all falls through to
        // PAYMENT_SUCCESS_TYPE.
        String url = uri.getPath();
        if (url.contains("/payment/pay/result")) {
            String query = uri.getQuery();
            // A uri whose query holds "google" anywhere wins over the status check. A uri with
            // no query skips this check.
            if (query != null && query.contains("google")) {
                return PAYMENT_GOOGLE_TYPE;
            }

            final String statusKey = "status";
            final String statusCanceled = "canceled";
            String status = uri.getQueryParameter(statusKey);
            // TextUtils.equals accepts null, so a missing status parameter is not treated as
            // canceled.
            if (TextUtils.equals(statusCanceled, status)) {
                return PAYMENT_CANCELED_TYPE;
            }

            return PAYMENT_SUCCESS_TYPE;
        }

        return "";
    }

    /**
     * Builds a new map of device and app identity values, read from the headers object in
     * SdkConfig at call time. The keys mix plain names with X- header names, and buildCheckoutUrl
     * needs the map to be mutable because it adds to it.
     */
    public static Map<String, Object> getCommonParams() {
        Map<String, Object> values = new HashMap<>();
        values.put("os", SdkConfig.getHeaders().getOsName());
        values.put("device", SdkConfig.getHeaders().getDevice());
        values.put("device_model", SdkConfig.getHeaders().getDeviceModel());
        values.put("sdk_version", SdkConfig.getHeaders().getSdkVersion());
        values.put("X-Channel-Name", SdkConfig.getHeaders().getChannelName());
        values.put("X-SDK-Code", SdkConfig.getHeaders().getSdkCode());
        values.put("X-Manufacturer", SdkConfig.getHeaders().getManufacturer());
        values.put("X-Fingerprint", SdkConfig.getHeaders().getFingerprint());
        values.put("package_id", SdkConfig.getHeaders().getPackageId());
        values.put("device_id", SdkConfig.getHeaders().getDeviceId());
        values.put("android_id", SdkConfig.getHeaders().getAndroidId());
        values.put("uuid", SdkConfig.getHeaders().getUuid());
        values.put("adid", SdkConfig.getHeaders().getAdid());
        values.put("locale", SdkConfig.getHeaders().getLocale());
        return values;
    }
}

package com.garvevio.opensdk.util;

import android.content.Context;
import android.os.Bundle;

import com.garvevio.opensdk.SdkPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Server addresses. The API address is read from the manifest meta-data com.garvevio.API_URL;
 * the server's sync may add a fallback address, which failover then rotates to.
 */
public class ApiConfig {
    private static final String API_URL_KEY = "com.garvevio.API_URL";
    private static final String DEFAULT_API_URL = "http://127.0.0.1:18083";
    /** The store server's key for answers when the manifest names none: the stand-in's test key. */
    private static final String DEFAULT_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVgaZGaXHQhlY75LXhLPYVVbcEVaDKWTAhTS1BqoYr5h6KclGe1phnUJBxR92i870My5K4FwKr+53JbSvgdp2NJDn+KlY4ddAGFrlRg9q9hIpNaI9ktz5wJNeE8KmYSc65k51HCdsv/JJEEX5mSlwSwKFVFwEa7VCkMnGkBFJi/wIDAQAB";

    public static String garveVioPackageName = "com.garvevio.app";
    public static String actionPrefix = garveVioPackageName;
    public static String apiBaseUrl;
    public static String baseUrl;
    public static String secondaryBaseUrl;
    public static String connectionBaseUrl;
    public static String paymentUrl;
    public static String ssoUrl;
    public static List<String> defaultUrls = new ArrayList<>();
    public static List<String> baseUrls = defaultUrls;
    public static List<String> alternateUrls = new ArrayList<>();
    public static List<String> backupUrls = alternateUrls;

    public static void init(Context context) {
        Bundle metas = AuthHelper.readMetaData(context);
        String url = metas != null && CheckUtils.isValid(metas.getString(API_URL_KEY)) ? metas.getString(API_URL_KEY) : DEFAULT_API_URL;
        defaultUrls.clear();
        alternateUrls.clear();
        defaultUrls.add(url);
        String fallback = SdkPreferences.getUrlBak();
        if (CheckUtils.isNotEmpty(fallback)) {
            defaultUrls.add(fallback);
            alternateUrls.add(fallback);
        }
    }

    public static void refreshUrls() {
        List<String> urls = SdkConfig.useAlternateUrls() ? alternateUrls : defaultUrls;
        baseUrl = urls.get(SdkPreferences.getUrlIndex() % urls.size());
        apiBaseUrl = baseUrl;
        secondaryBaseUrl = baseUrl;
        connectionBaseUrl = baseUrl;
    }

    public static String getDefaultPublicKey() {
        return DEFAULT_PUBLIC_KEY;
    }

    public static String getWebBaseUrl() {
        return CheckUtils.isNotEmpty(paymentUrl) ? paymentUrl : baseUrl;
    }
}

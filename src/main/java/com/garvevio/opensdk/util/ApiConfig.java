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

    public static String garveVioPackageName = "com.garvevio.app";
    public static String actionPrefix = garveVioPackageName;
    public static String apiBaseUrl;
    public static String baseUrl;
    public static String secondaryBaseUrl;
    public static String connectionBaseUrl;
    public static String paymentUrl;
    public static String ssoUrl;
    public static List<String> defaultUrls = new ArrayList<>();
    /**
     * baseUrls and backupUrls are the same list objects as defaultUrls and alternateUrls, so
     * init's clear and add change them too.
     */
    public static List<String> baseUrls = defaultUrls;
    public static List<String> alternateUrls = new ArrayList<>();
    public static List<String> backupUrls = alternateUrls;

    public static void init(Context context) {
        Bundle metas = AuthHelper.readMetaData(context);
        String url = metas != null ? metas.getString(API_URL_KEY) : null;
        defaultUrls.clear();
        alternateUrls.clear();
        // The manifest url is added even when it is null. That leaves defaultUrls non-empty after
        // init, so refreshUrls keeps to the default list.
        defaultUrls.add(url);
        String fallback = SdkPreferences.getUrlBak();
        if (CheckUtils.isNotEmpty(fallback)) {
            // The fallback goes into both lists. With it, defaultUrls holds two entries, the
            // manifest url first.
            defaultUrls.add(fallback);
            alternateUrls.add(fallback);
        }
    }

    public static void refreshUrls() {
        List<String> urls = SdkConfig.useAlternateUrls() ? alternateUrls : defaultUrls;
        // The stored index wraps over the list: with two urls, index 3 picks the second.
        baseUrl = urls.get(SdkPreferences.getUrlIndex() % urls.size());
        apiBaseUrl = baseUrl;
        secondaryBaseUrl = baseUrl;
        connectionBaseUrl = baseUrl;
    }

    /**
     * There is no default key: the answer is the error that initialize reports when the manifest
     * names no key.
     */
    public static String getDefaultPublicKey() {
        return "PUBLIC_KEY not defined. You must provide com.garvevio.PUBLIC_KEY in AndroidManifest.xml.";
    }

    public static String getWebBaseUrl() {
        // An empty paymentUrl falls back to the base url.
        return CheckUtils.isNotEmpty(paymentUrl) ? paymentUrl : baseUrl;
    }
}

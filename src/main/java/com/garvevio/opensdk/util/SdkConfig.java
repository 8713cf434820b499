package com.garvevio.opensdk.util;

import android.content.Context;
import android.os.Bundle;

import com.garvevio.opensdk.LoginSession;
import com.garvevio.opensdk.SdkPreferences;
import com.garvevio.opensdk.http.RequestHeaders;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

/**
 * SDK state: app id, locale, the login session and the values the server's sync hands down.
 */
public class SdkConfig {
    public static int bindedReward;
    public static int storeAppId;
    public static Integer encVersion;
    public static String customLocale;
    public static String extra;
    public static String start;
    public static String end;
    public static String textPrefix;
    public static String textSuffix;
    public static boolean forceWebLogin;
    public static boolean tokenChecked;
    public static boolean purchased;
    /**
     * Arrays.asList is fixed-size: entries can be replaced, but not added or removed.
     */
    public static Collection<String> supportedLocales = Arrays.asList("en", "fr", "zh", "es", "ja", "th", "ko", "pt");

    private static final SdkConfig INSTANCE = new SdkConfig();
    private static final RequestHeaders headers = new RequestHeaders();
    private static Context context;
    private static String appId;
    private static String locale;
    private static String storeUrl;
    private static boolean synced;
    private static boolean upgradeVisible = true;
    private static LoginSession session;

    public static void init(Context ctx) {
        // Only the application context is kept, so this static field holds no activity.
        context = ctx.getApplicationContext();
        // The stored session is loaded before the sync has answered.
        session = SdkPreferences.loadUserInfo();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getLocale() {
        // The order is the game's customLocale, then the set locale, then the device default such
        // as "en_US".
        if (customLocale != null) {
            return customLocale;
        }
        return locale != null ? locale : Locale.getDefault().toString();
    }

    public static void setLocale(String value) {
        locale = value;
    }

    public static boolean isInitialized() {
        // Both init and setAppId must have run.
        return context != null && appId != null;
    }

    /**
     * Stored user values are trusted only after the server's sync has answered.
     */
    public static boolean isEnabled() {
        return synced;
    }

    public static void onSynced() {
        synced = true;
    }

    public static boolean useAlternateUrls() {
        // The alternate list is used only when defaultUrls is empty.
        return ApiConfig.defaultUrls.isEmpty();
    }

    /**
     * The server asks for an upgrade by sending an update url; it is shown only when the GarveVio
     * app is installed and the game has not hidden it.
     */
    public static boolean needsGarveVioUpdate() {
        // The test is only that the headers hold a GarveVio version and the game has not hidden
        // the prompt.
        return upgradeVisible && headers.getGarveVioVersion() != null;
    }

    public static void setUpgradeVisible(boolean visible) {
        upgradeVisible = visible;
    }

    public static void setStoreUrl(String url) {
        storeUrl = url;
    }

    public static String getWebUrlPrefix() {
        return storeUrl;
    }

    public static String getRewardResult() {
        // A fixed success answer in the server's format, built locally, with bindedReward as a
        // number.
        return "{\"code\":200,\"message\":\"success\",\"data\":{\"bindedReward\":" + bindedReward + "}}";
    }

    public static LoginSession getSession() {
        return session;
    }

    public static LoginSession getLoginSession() {
        return session;
    }

    public static void setSession(LoginSession loginSession) {
        session = loginSession;
    }

    public static RequestHeaders getHeaders() {
        return headers;
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public static SdkConfig getUserInfo() {
        return INSTANCE;
    }

    /**
     * The session keeps the GarveVio user id as its avatar url, the login token as its phone and
     * the app id as its user id.
     */
    public String getUserId() {
        // These instance methods read the static session; while it is null, each one throws
        // NullPointerException.
        return session.getAvatarUrl();
    }

    public String getLoginToken() {
        return session.getPhone();
    }

    public String getEid() {
        return session.getPhone();
    }

    public String getUserToken() {
        return session.getAccessToken();
    }

    public String getToken() {
        return session.getAccessToken();
    }

    public String getPlayId() {
        return session.getUserId();
    }

    public boolean hasValidToken() {
        return session.isValid();
    }

    public void setAccessToken(String token) {
        session.setAccessToken(token);
    }

    /**
     * expire_in is in seconds from now; the session keeps its expiry in units of 1000 seconds.
     */
    public void setExpireIn(long seconds) {
        // Example: now 2,000,000 ms plus 1,000 s gives 3,000,000 ms, stored as 3.
        session.setExpireTime((System.currentTimeMillis() + seconds * 1000) / 1000000);
    }

    public Bundle getExtraHeaders() {
        return headers.toBundle();
    }
}

/*
 * Keeps the device and user identity in static fields that request code reads, such as authToken
 * for HeaderInterceptor. init must run first so deviceId holds the device id before setUserId
 * replaces it with a key built from the user id. An invalid id (empty, "0" or "-1") leaves
 * deviceId as it was.
 */
package net.garrimex.config;

import android.content.Context;
import android.text.TextUtils;

import net.garrimex.utils.DeviceUuidFactory;

public class SessionState {
    public static String deviceId = "";
    public static String authToken = "";
    public static int retryCount = 0;
    public static String lastUserId = "";
    public static String userId = "";
    public static String userType = "";
    public static String loginToken = "";
    public static String extraJson = "{}";
    public static String userProfile = "";
    public static boolean forceRefresh = false;

    /**
     * Escapes only these five characters after trimming; " a b/c " becomes "a%20b%2Fc".
     */
    private static String escapeUrlValue(String raw) {
        return raw.trim().replace("/", "%2F").replace("+", "%2B").replace("#", "%23").replace(" ", "%20").replace("|", "%7C");
    }

    public static void init(Context context) {
        deviceId = DeviceUuidFactory.id(context);
        authToken = "";
        resetSession();
    }

    public static void resetSession() {
        userType = "anonymous";
        userId = "-1";
        extraJson = "{}";
        loginToken = "";
        userProfile = "";
    }

    public static void setUserId(String value, boolean forceRefresh) {
        String oldKey = deviceId;
        deviceId = buildUserKey(value);
        SessionState.forceRefresh = forceRefresh;
        if (isUserIdChanged(oldKey, value)) {
            // Set only when the built key differs from the old one; a repeat call with the same id
            // leaves the flag as it was.
            SdkConfig.userChanged = true;
        }
    }

    public static boolean isUserIdChanged(String oldKey, String newId) {
        return !TextUtils.equals(oldKey, buildUserKey(newId));
    }

    public static String buildUserKey(String value) {
        if (isValidUserId(value)) {
            String escaped = escapeUrlValue(value);
            // With includeDeviceId the key is "<device id>|<escaped id>"; a '|' inside the user id
            // becomes %7C, so it cannot be mistaken for the separator.
            return SdkConfig.includeDeviceId ? String.format("%s|%s", DeviceUuidFactory.id(GarriMexContext.getInstance().getContext()), escaped) : escaped;
        }
        return deviceId;
    }

    public static boolean isValidUserId(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value) && !"-1".equals(value);
    }
}

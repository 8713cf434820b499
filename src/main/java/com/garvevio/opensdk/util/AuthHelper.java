package com.garvevio.opensdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.garvevio.opensdk.LoginSession;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class AuthHelper {

    public static Bundle readMetaData(Context context) {
        try {
            // The result is null when the manifest has no meta-data, and also, after logging, when
            // the package is not found.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.error(e.getMessage());
            return null;
        }
    }

    public static String getUserIdParams(String userId) {
        // The id is URL-encoded, and null becomes an empty value: "user_id=".
        return "user_id=" + UrlBuilder.encodeValue(userId);
    }

    public static String getRealId(String userId) {
        // Only trims; null stays null.
        return userId == null ? null : userId.trim();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        // The device id is the Android id, not a hardware id.
        return getAndroidId(context);
    }

    public static LoginSession getUserInfo(Activity activity) {
        // The activity is not used; the session comes from SdkConfig.
        return SdkConfig.getSession();
    }

    public static void openInCustomTab(Activity activity, String url) {
        // Any app that handles VIEW for the url may open it. With no such app, startActivity
        // throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Third-party login runs in the browser; the login dialog polls for its result on resume.
     */
    public static void startAuth(Activity activity, String url) {
        openInCustomTab(activity, url);
    }

    /**
     * Digest, by the headers' sign method, of the sorted key=value pairs joined by '&amp;' and
     * followed by the timestamp.
     */
    public static String sign(Map<String, Object> values, long timestamp) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts by key, so the signature does not depend on the map's order, and null
        // values sign as "". Example: {b=2, a=1} with timestamp 5 digests "a=1&b=2&5".
        for (Map.Entry<String, Object> entry : new TreeMap<>(values).entrySet()) {
            sb.append(entry.getKey()).append('=').append(CheckUtils.toStringValue(entry.getValue())).append('&');
        }
        sb.append(timestamp);
        try {
            // Only "sha1" selects SHA-1; any other method, null included, gives SHA-256.
            String algorithm = "sha1".equals(SdkConfig.getHeaders().getSignMethod()) ? "SHA-1" : "SHA-256";
            byte[] digest = MessageDigest.getInstance(algorithm).digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte: 64 characters for SHA-256, 40 for SHA-1.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            DebugLog.error(e.getMessage());
            // Failure returns "" instead of throwing to the caller.
            return "";
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to nearest: 10dp at density 2.625 is 26.25, and adding 0.5 then truncating gives
        // 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Drawable createRoundDrawable(int color, int radius) {
        return createCornerDrawable(color, radius, radius, radius, radius);
    }

    public static Drawable createCornerDrawable(int color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // GradientDrawable takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}

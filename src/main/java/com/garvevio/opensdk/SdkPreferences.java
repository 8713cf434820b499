/*
 * Static accessors over one private SharedPreferences file, each storing a single value under a
 * fixed key, with the Context taken from SdkConfig or passed in by the caller. Writes use apply(),
 * so they reach disk in the background but are visible at once to later reads in this process;
 * most setters do nothing for a null value. Without a context, getters fall back to "", null or 0,
 * and several also return null while SdkConfig.isEnabled() is false. checkEncVersion compares a
 * stored version with SdkConfig.encVersion and, on a mismatch, clears cached JSON and session
 * fields through clearPrefs before storing the new version.
 */
package com.garvevio.opensdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.SdkConfig;

/**
 * SharedPreferences for the app
 *
 */
public class SdkPreferences {

    /**
     * Every accessor reads and writes this one file, so renaming it leaves all values already
     * stored out of reach.
     */
    private static final String PREFS_NAME = "BOSSGA_DATA";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_UID = "uid";
    private static final String KEY_QOO = "qoo";
    private static final String KEY_BIND_EMAIL = "KEY_BIND_EMAIL";
    private static final String KEY_QOO_USER_ID_PARAMS = "garvevio_user_id_params";
    private static final String KEY_AD_ID = "ad_id";
    private static final String KEY_APP_JSON = "app_json";
    private static final String KEY_URL_INDEX = "url_index";
    private static final String KEY_URL_BAK = "url_bak";
    private static final String KEY_ENC_VERSION = "enc_version";

    private static final String KEY_ACCESS_TOKEN = "access_token";
    /**
     * Public, unlike the other keys, so callers can pass it to removePrefKeys.
     */
    public static final String KEY_REPORT = "report";

    private static final String KEY_LOGIN_JSON = "login_json";

    private static final String KEY_ANDROID_ID = "android_id";

    /**
     * Private so the class is used only through its static methods.
     */
    private SdkPreferences() {
    }

    /**
     * Writes even while SdkConfig is disabled, but getUserId then returns null, so the value is
     * only readable once the SDK is enabled.
     */
    public static void saveUserId(String userId) {
        Context context = SdkConfig.getContext();
        if (context == null) return;

        if (userId != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(KEY_USER_ID, userId);
            editor.apply();
        }
    }

    public static String getUserId() {
        if (!SdkConfig.isEnabled()) return null;
        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // "" means enabled but never saved, while null means disabled or no context, so
            // callers must handle both.
            return settings.getString(KEY_USER_ID, "");
        }
        return null;
    }

    public static void saveUid(String uid) {
        Context context = SdkConfig.getContext();
        if (context == null) return;

        if (uid != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(KEY_UID, uid);
            editor.apply();
        }
    }

    public static String getUid() {
        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String uidParams = settings.getString(KEY_UID, "");
            // Newlines are removed anywhere in the value: a stored "ab\ncd\n" is returned as
            // "abcd".
            final String trim = uidParams.replace("\n", "");
            DebugLog.debug("UidParams : " + trim + "--------length = " + trim.length());
            return trim;
        }
        return "";
    }

    public static void saveQoo(String isQoo){
        Context context = SdkConfig.getContext();
        if (context == null) return;
        if (isQoo != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(KEY_QOO, isQoo);
            editor.apply();
        }
    }

    public static String getQoo() {
        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String isQoo = settings.getString(KEY_QOO, "");

            final String trim = isQoo.replace("\n", "");
            DebugLog.debug("getIsQoo getIsQoo: " + trim + "--------length = " + trim.length());
            return trim;
        }
        return "";
    }

    public static void saveBindEmail(String commodityId, int isCheckBindEmail) {
        Context context = SdkConfig.getContext();
        if (context == null) return;

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        // The key is the prefix plus the commodity id, so each commodity has its own flag. For
        // example, id "42" uses key "KEY_BIND_EMAIL42" and reads 0 until it is saved.
        editor.putInt(KEY_BIND_EMAIL + commodityId, isCheckBindEmail);
        editor.apply();
    }

    public static int getBindEmail(String commodityId) {
        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            int isCheckBindEmail = settings.getInt(KEY_BIND_EMAIL + commodityId, 0);
            return isCheckBindEmail;
        }
        return 0;
    }

    public static void saveAndroidId(String androidId) {
        // Unlike most setters, this one also refuses to write while SdkConfig is disabled.
        if (androidId == null || !SdkConfig.isEnabled()) {
            return;
        }
        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(KEY_ANDROID_ID, androidId);
            editor.apply();
        }
    }

    public static String getAndroidId() {
        if (!SdkConfig.isEnabled()) return null;

        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return settings.getString(KEY_ANDROID_ID, "");
        }
        return null;
    }


    /**
     * Takes an explicit context, so it works before SdkConfig has one; the getter, however, needs
     * SdkConfig's context.
     */
    public static void saveQooUserIdParams(Context context, String garveVioUserIdParams) {
        if (context == null) return;

        if (garveVioUserIdParams != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(KEY_QOO_USER_ID_PARAMS, garveVioUserIdParams);
            editor.apply();
        }
    }

    public static String getQooUserIdParams() {
        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String garveVioUserIdParams = settings.getString(KEY_QOO_USER_ID_PARAMS, "");
            final String trim = garveVioUserIdParams.replace("\n", "");
            DebugLog.debug("qooUserIdParams getGarveVioUserIdParams: " + trim + "--------length = " + trim.length());
            return trim;
        }
        return "";
    }

    public static void saveLoginJson(Context context, String json) {
        if (context == null) return;

        if (json != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(KEY_LOGIN_JSON, json);
            editor.apply();
        }
    }

    public static String getLoginJson() {
        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // The null default separates "never saved" from a stored empty string.
            return settings.getString(KEY_LOGIN_JSON, null);
        }
        return null;
    }

    public static void saveAppJson(Context context, String json) {
        if (context == null) return;

        if (json != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(KEY_APP_JSON, json);
            editor.apply();
        }
    }

    public static String getAppJson() {
        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return settings.getString(KEY_APP_JSON, null);
        }
        return null;
    }


    public static void saveAccessToken(String accessToken) {
        Context context = SdkConfig.getContext();
        if (context == null) return;

        if (accessToken != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(KEY_ACCESS_TOKEN, accessToken);
            editor.apply();
        }
    }

    public static String getAccessToken() {
        // Returns null when the SDK is disabled, when there is no context, or when no token has
        // been saved.
        if (!SdkConfig.isEnabled()) return null;
        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return settings.getString(KEY_ACCESS_TOKEN, null);

        }
        return null;
    }

    public static void saveReport(String report) {
        Context context = SdkConfig.getContext();
        if (context == null) return;

        if (report != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(KEY_REPORT, report);
            editor.apply();
        }
    }

    public static String getReport() {
        if (!SdkConfig.isEnabled()) return null;

        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return settings.getString(KEY_REPORT, null);

        }
        return null;
    }

    public static String getAdId() {
        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return settings.getString(KEY_AD_ID, "");
        }
        return null;
    }

    public static void saveAdId(Context context, String adId) {
        if (context == null) return;

        // Takes an explicit context like the other JSON and ID setters, while getAdId uses
        // SdkConfig's context.
        if (adId != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(KEY_AD_ID, adId);
            editor.apply();
        }
    }

    public static void saveUserInfo(Context context, LoginSession entity) {
        // All fields go in one editor and one apply(). The avatar and access token are written
        // only when non-null, so earlier stored values survive a session that lacks them.
        if (context == null || entity == null) return;

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putString(KEY_APP_ID, entity.getUserId());
        if (entity.getAvatarUrl() != null) {
            editor.putString(KEY_USER_ID, entity.getAvatarUrl());
        }
        if (entity.getAccessToken() != null) {
            editor.putString(KEY_ACCESS_TOKEN, entity.getAccessToken());
        }
        editor.apply();
    }

    public static LoginSession loadUserInfo() {
        // Returns an empty session rather than null when there is no context; it reads back the
        // same two keys saveUserInfo writes, but not the access token.
        LoginSession session = new LoginSession();
        Context context = SdkConfig.getContext();
        if (context == null) return session;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        session.setUserId(settings.getString(KEY_APP_ID, null));
        session.setAvatarUrl(settings.getString(KEY_USER_ID, null));

        return session;
    }

    public static void removePrefKeys(Context context, String[] keys) {
        if (context == null) return;

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        // All removals share one apply(); keys that are absent are ignored, and a null array
        // throws.
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static String getUrlBak() {
        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return settings.getString(KEY_URL_BAK, "");
        }
        return "";
    }

    public static void saveUrlBak(String urlBak) {
        // Exceptions are swallowed, so a failed write goes unreported and getUrlBak keeps
        // returning the old value or "".
        try {
            Context context = SdkConfig.getContext();
            if (context == null) return;

            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(KEY_URL_BAK, urlBak);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    public static void saveUrlIndex(int urlIndex) {
        try {
            Context context = SdkConfig.getContext();
            if (context == null) return;

            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putInt(KEY_URL_INDEX, urlIndex);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Defaults to 0 both when nothing is saved and when there is no context.
     */
    public static int getUrlIndex() {
        Context context = SdkConfig.getContext();
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return settings.getInt(KEY_URL_INDEX, 0);

        }
        return 0;
    }

    public static void clearPrefs(Context context) {
        String[] prefs = {
                KEY_APP_JSON, KEY_LOGIN_JSON,
        };
        // Initialises SdkConfig with the given context when it has none, so the getSession calls
        // below have a configured SdkConfig.
        if (SdkConfig.getContext() == null && context != null) {
            SdkConfig.init(context);
        }
        // Only the app and login JSON keys are removed; the token, ids and other keys stay in the
        // file, while the in-memory session clears its token, phone and avatar.
        removePrefKeys(context, prefs);
        SdkConfig.getSession().setPhone(null);
        SdkConfig.getSession().setAccessToken(null);
        SdkConfig.getSession().setAvatarUrl(null);
        SdkConfig.getSession().setEmail("");
        SdkConfig.getSession().setNickname("");
    }


    /**
     * 检查 enc_version
     */
    public static void checkEncVersion(Context context) {
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int encVersion = prefs.getInt(KEY_ENC_VERSION, 0);
        // A null current version always counts as a mismatch. Example: stored 2 and current 3
        // clears the values and stores 3, and the next call finds them equal and does nothing;
        // with a null current version, each call clears again and stores 0.
        if (SdkConfig.encVersion == null || encVersion != SdkConfig.encVersion) {
            DebugLog.debug("clean pref encS: " + encVersion + ", cur = " + SdkConfig.encVersion);
            clearPrefs(context);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(KEY_ENC_VERSION, SdkConfig.encVersion == null ? 0 : SdkConfig.encVersion);
            editor.apply();
        } else {
            DebugLog.debug("no f encS");
        }
    }
}

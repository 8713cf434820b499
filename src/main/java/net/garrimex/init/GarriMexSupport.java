package net.garrimex.init;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import net.garrimex.config.ApiEndpoints;
import net.garrimex.config.GarriMexContext;
import net.garrimex.config.SdkConfig;
import net.garrimex.config.SessionState;
import net.garrimex.config.enums.PushPlatform;
import net.garrimex.core.net.http.HttpClient;
import net.garrimex.core.util.concurrent.ApiExecutorFactory;
import net.garrimex.utils.GarriMexLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The customer-service entry: the user, the language and the push token go to the server, the
 * unread message count comes back, and the entrance page is the FAQ page with the user's
 * parameters.
 */
public class GarriMexSupport {
    private static String pushToken = "";
    private static PushPlatform pushPlatform;

    public interface OnMessageCountArrivedCallback {
        void onMessageCountArrived(boolean success, String count);
    }

    /**
     * The domain is "host" or "scheme://host[:port]"; an empty one keeps ApiEndpoints' address.
     */
    public static void init(Context context, String domain, String appId, String appSecret) {
        GarriMexContext.getInstance().init(context);
        if (!TextUtils.isEmpty(domain)) {
            int schemeEnd = domain.indexOf("://");
            if (schemeEnd >= 0) {
                ApiEndpoints.scheme = domain.substring(0, schemeEnd + 3);
            }
            ApiEndpoints.host = domain.substring(schemeEnd < 0 ? 0 : schemeEnd + 3);
        }
        SdkConfig.appId = TextUtils.isEmpty(appId) ? "" : appId;
        SdkConfig.appSecret = TextUtils.isEmpty(appSecret) ? "" : appSecret;
        SessionState.init(context);
    }

    /**
     * The login carries the language and push token already set; the token that comes back is
     * sent as the bearer from then on.
     */
    public static void login(String userId) {
        SessionState.userId = userId;
        SessionState.setUserId(userId, false);
        try {
            JSONObject body = new JSONObject();
            body.put("userId", userId);
            body.put("userKey", SessionState.deviceId);
            body.put("language", SdkConfig.language);
            body.put("push", pushData());
            HttpClient.post(ApiEndpoints.userLoginPath, body, new HttpClient.Callback() {
                @Override
                public void onResult(boolean success, String data) {
                    if (success) {
                        SessionState.authToken = data;
                    } else {
                        GarriMexLog.e("login failed: " + data);
                    }
                }
            });
        } catch (JSONException e) {
            GarriMexLog.e(e.toString());
        }
    }

    public static void updateUserInfo(Map<String, Object> profile) {
        sendUserData("profile", new JSONObject(profile));
    }

    public static void updateSDKLanguage(String language) {
        SdkConfig.language = language;
        sendUserData("language", language);
    }

    public static void setPushTokenAndPlatform(String token, PushPlatform platform) {
        pushToken = token;
        pushPlatform = platform;
        sendUserData("push", pushData());
    }

    public static void fetchUnreadMessageCount(final OnMessageCountArrivedCallback callback) {
        String query = Uri.encode(SessionState.userId);
        HttpClient.get(ApiEndpoints.taskCenterUnreadPath + "?userId=" + query, new HttpClient.Callback() {
            @Override
            public void onResult(final boolean success, final String data) {
                ApiExecutorFactory.getHandlerExecutor().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMessageCountArrived(success, data);
                    }
                });
            }
        });
    }

    public static String getEntranceUrl(String entranceId) {
        return Uri.parse(ApiEndpoints.scheme + ApiEndpoints.host + ApiEndpoints.faqIndexPagePath).buildUpon()
                .appendQueryParameter("appId", SdkConfig.appId)
                .appendQueryParameter("entranceId", entranceId)
                .appendQueryParameter("userId", SessionState.userId)
                .appendQueryParameter("lang", SdkConfig.language)
                .build().toString();
    }

    private static JSONObject pushData() {
        Map<String, Object> push = new HashMap<>();
        push.put("pushToken", pushToken);
        push.put("pushPlatform", pushPlatform == null ? "" : pushPlatform.name());
        return new JSONObject(push);
    }

    /**
     * Before a login there is no user on the server: the value waits for the login to carry it.
     */
    private static void sendUserData(String key, Object value) {
        if (!SessionState.isValidUserId(SessionState.userId)) {
            return;
        }
        try {
            HttpClient.post(ApiEndpoints.initSetPath, new JSONObject().put(key, value), null);
        } catch (JSONException e) {
            GarriMexLog.e(e.toString());
        }
    }
}

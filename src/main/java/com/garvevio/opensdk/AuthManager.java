/*
 * Runs a login flow that ends by handing the login data to the caller's callback. startLogin
 * either reuses cached app and login JSON, or starts an external auth activity through a custom
 * VIEW intent, or shows the web login dialog when no activity resolves that intent. The external
 * app's result comes back as a broadcast to AuthReceiver, which is registered just before launch
 * and unregisters itself after one delivery. Unless the user is cached as email-bound, a
 * bind-email URL is fetched first and shown in the dialog if one comes back. Every step shares the
 * activity and callback fields that startLogin sets.
 */
package com.garvevio.opensdk;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.garvevio.opensdk.common.GarveVioCallback;
import com.garvevio.opensdk.common.model.ResponseThrowable;
import com.garvevio.opensdk.http.ApiClient;
import com.garvevio.opensdk.util.AuthHelper;
import com.garvevio.opensdk.util.CheckUtils;
import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.SdkConfig;
import com.garvevio.opensdk.util.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager {
    private static final String TAG = "GarveVioAuth";
    /**
     * Set by startLogin and used by the receiver, dialog and token-check paths, so startLogin must
     * run before any of them.
     */
    private GarveVioCallback callback;
    /**
     * The only action the receiver's filter accepts.
     */
    private String authAction;
    /**
     * Action broadcast by buildSdkIntent at several points of the flow: before launch, before the
     * bind-email dialog, and after token checks.
     */
    private String loginAction;
    /**
     * Null whenever no receiver is registered; registerAuthReceiver always replaces it.
     */
    private AuthReceiver receiver;
    private IntentFilter intentFilter;
    private Activity activity;


    /**
     * Handles one auth result from the external app, checks the bind-email state, then continues
     * into token verification or the bind-email dialog.
     */
    class AuthReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A non-empty "result" extra must be JSON with user_id and token; when it is empty,
            // the "error" extra is passed to the callback instead.
            String map = intent.getStringExtra("result");

            DebugLog.debug(TAG + " result received");

            if (callback != null) {
                if (!TextUtils.isEmpty(map)) {
                    try {
                        JSONObject json = new JSONObject(map);
                        String userId = json.getString("user_id");
                        String token = json.getString("token");
                        // A stored value of 1 means the user is already known to have an email
                        // bound, so the network lookup is skipped.
                        int bindEmail = SdkPreferences.getBindEmail(userId);
                        DebugLog.debug("bindEmail = " + bindEmail);
                        if (bindEmail == 1) {
                            onLoginSuccess(userId, token, map);
                        } else {
                            // The token is passed as fetchBindEmailUrl's second argument. A lookup
                            // error or an empty URL does not stop the login; it goes on as if an
                            // email were bound.
                            fetchBindEmailUrl(userId, token, new GarveVioCallback() {
                                @Override
                                public void onError(String err) {
                                    onLoginSuccess(userId, token, map);
                                }

                                @Override
                                public void onSuccess(String url) {
                                    if (CheckUtils.isNotEmpty(url)) {
                                        activity.sendBroadcast(buildSdkIntent());
                                        showLoginDialog(url, map);
                                    } else {
                                        onLoginSuccess(userId, token, map);
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        // A missing user_id or token, or bad JSON, lands here and is reported as
                        // code 1001 with the exception message.
                        e.printStackTrace();
                        activity.sendBroadcast(buildSdkIntent());
                        callback.onError((new ResponseThrowable(1001, e.getMessage())).toString());
                    }
                } else {
                    String err = intent.getStringExtra("error");
                    callback.onError(err);
                }
            }

            // Runs even when callback is null, so a second broadcast is ignored until startLogin
            // registers a new receiver.
            unregisterAuthReceiver();
        }

    }

    private Intent buildSdkIntent() {
        Intent i = new Intent(loginAction);
        i.putExtra("sdk_version", "3.0.2");
        return i;
    }

    /**
     * On failure, stored preferences are cleared and the error is reported. On success,
     * tokenChecked is set, the token is stored through setPhone, and completeLogin receives the
     * returned data as the login payload. Empty returned data is treated as a 1001 parse error and
     * also clears preferences.
     */
    private void verifyAppToken(String userId, String token) {
        com.garvevio.opensdk.util.AuthManager.checkToken(activity, userId, token, new GarveVioCallback() {
            @Override
            public void onError(String err) {
                DebugLog.error("checkAppToken error: " + err);

                activity.sendBroadcast(buildSdkIntent());
                callback.onError(err);
                SdkPreferences.clearPrefs(activity);
            }

            @Override
            public void onSuccess(String data) {
                String qooUserIdParams = AuthHelper.getUserIdParams(userId);
                DebugLog.debug("qooUserIdParams: " + qooUserIdParams + "----");
                SdkPreferences.saveQooUserIdParams(activity,qooUserIdParams);

                DebugLog.debug("checkAppToken: " + data);

                // Reset to false at the start of every startLogin, so it is true only after a
                // check in the current flow succeeds.
                SdkConfig.tokenChecked = true;
                activity.sendBroadcast(buildSdkIntent());
                if (CheckUtils.isNotEmpty(data)) {
                    SdkConfig.getLoginSession().setPhone(token);
                    completeLogin(userId, callback, data, false);
                } else {
                    SdkPreferences.clearPrefs(activity);
                    callback.onError((new ResponseThrowable(1001, "parse data error: " + data)).toString());
                }
            }

        });
    }

    /**
     * Asks the server about the user and hands back a bind-email URL, or null or an empty string
     * when none is needed. The callback parameter shadows the field. For example,
     * {"data":{"type":"SUCCESS","result":{"bindEmailUrl":""}}} stores bindEmail 1 and yields "".
     * When type is not SUCCESS, or result is missing, data.url is used instead. A JSONException
     * leaves result null, and onSuccess is still called, so callers carry on with the login.
     */
    private void fetchBindEmailUrl(String userId, String userInfo, GarveVioCallback callback) {
        ApiClient.getInstance().fetchUserInfo(userInfo, new GarveVioCallback() {
            @Override
            public void onError(String err) {
                DebugLog.debug("get user info by token error: " + err);
                callback.onError(err);
            }

            @Override
            public void onSuccess(String data) {
                DebugLog.debug("get user info by token success: " + data);
                String result = null;
                try {
                    // optJSONObject gives null when "data" is absent or not an object, and then
                    // result stays null.
                    JSONObject json = new JSONObject(data).optJSONObject("data");
                    if (json != null) {
                        if ("SUCCESS".equals(json.optString("type"))) {
                            JSONObject resultJson = json.optJSONObject("result");

                            if (CheckUtils.isNotEmpty(resultJson)) {

                                result = resultJson.optString("bindEmailUrl");

                                if (CheckUtils.isEmpty(result)) {
                                    DebugLog.debug("bound Email, save to local");
                                    SdkPreferences.saveBindEmail(userId, 1);
                                }
                            } else {
                                result = json.optString("url");
                            }
                        } else {
                            result = json.optString("url");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DebugLog.debug("had found email? " + result);

                callback.onSuccess(result);
            }

        });
    }

    /**
     * url and appInfo are both null on the web login fallback. When the dialog succeeds, its JSON
     * sets bindedReward and stores bindEmail as 1 if bindEmailUrl is empty, otherwise 0, and then
     * goes through the normal success path. Unparseable data is reported as 1001 carrying the raw
     * string.
     */
    private void showLoginDialog(String url, String appInfo) {
        LoginDialogFragment dialog = LoginDialogFragment.newInstance(url, appInfo);
        dialog.setCallback(new GarveVioCallback() {
            @Override
            public void onError(String err) {
                callback.onError(err);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    SdkConfig.bindedReward = json.optInt("bindedReward");
                    String token = json.optString("token");
                    String userId = json.optString("user_id");
                    SdkPreferences.saveBindEmail(userId, CheckUtils.isEmpty(json.optString("bindEmailUrl")) ? 1 : 0);

                    onLoginSuccess(userId, token, data);

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError((new ResponseThrowable(1001, data)).toString());
                }

            }
        });

        android.app.FragmentManager manager = activity.getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Removes any dialog already shown under this tag, so only one is on screen. If commit
        // throws because the activity state is already saved, the removal is retried on a fresh
        // transaction with commitAllowingStateLoss.
        Fragment prev = manager.findFragmentByTag("GarveVioDialog");
        if (prev != null) {
            try {
                ft.remove(prev).commit();
            } catch (IllegalStateException ignored) {
                manager.beginTransaction().remove(prev).commitAllowingStateLoss();
            }
        }
        dialog.show(manager, "GarveVioDialog");
    }

    /**
     * Stores the app JSON before verifying the token, which lets a later startLogin take the
     * cached path.
     */
    private void onLoginSuccess(String userId, String token, String map) {
        DebugLog.debug("user_id = " + userId);
        SdkPreferences.saveAppJson(activity, map);

        verifyAppToken(userId, token);
    }

    /**
     * Unregisters first, so at most one receiver is registered at a time. On SDK 26 and above it
     * passes RECEIVER_EXPORTED so broadcasts from another app can reach it. Failures are only
     * logged.
     */
    private void registerAuthReceiver() {
        try {
            unregisterAuthReceiver();

            receiver = new AuthReceiver();

            int version = Build.VERSION.SDK_INT;
            DebugLog.debug("os version = " + version);
            if (version >= 26) {
                activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
            DebugLog.error("registerReceiver error: " + e.getMessage());
        }
    }

    /**
     * Clears the field even after a failed unregister, so the next register starts fresh;
     * exceptions such as unregistering an unknown receiver are logged.
     */
    private void unregisterAuthReceiver() {
        try {

            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }

            receiver = null;
        } catch (Exception e) {
            DebugLog.error("unregisterReceiver error: " + e.getMessage());
        }
    }

    public void startLogin(GarveVioCallback cb, Activity ctx, boolean forbidVisitor) {

        activity = ctx;
        callback = cb;

        // Both actions derive from the prefix; for example, a prefix "x" gives "x.sdk.AUTH" and
        // "x.sdk.LOGIN".
        authAction = ApiConfig.actionPrefix + ".sdk.AUTH";
        loginAction = ApiConfig.actionPrefix + ".sdk.LOGIN";

        intentFilter = new IntentFilter();
        intentFilter.addAction(authAction);

        final String appJson = SdkPreferences.getAppJson();
        final String loginJson = SdkPreferences.getLoginJson();

        DebugLog.debug("==cache data ：" + loginJson + ",ACTION_START_LOGIN = " + loginAction);

        SdkConfig.tokenChecked = false;

        // The cached path needs both JSON strings. If appJson lacks user_id or token, the
        // JSONException falls through to a full login.
        if (CheckUtils.isNotEmpty(appJson) && CheckUtils.isNotEmpty(loginJson)) {

            try {
                JSONObject json = new JSONObject(appJson);
                final String userId = json.getString("user_id");

                // The token is stored through setPhone and read back at the bind-email lookup
                // below.
                SdkConfig.getLoginSession().setPhone(json.getString("token"));
                SdkConfig.bindedReward = json.optInt("bindedReward");

                int bindEmail = SdkPreferences.getBindEmail(userId);
                DebugLog.debug("bindEmail: " + bindEmail);
                if (bindEmail == 1) {
                    // On the cached path with a bound email, completeLogin gets the cached login
                    // JSON directly, without the token check.
                    completeLogin(userId, callback, loginJson, false);
                } else {
                    fetchBindEmailUrl(userId, SdkConfig.getLoginSession().getPhone(), new GarveVioCallback() {

                        @Override
                        public void onError(String err) {
                            completeLogin(userId, cb, loginJson, false);
                        }

                        @Override
                        public void onSuccess(String url) {
                            if (CheckUtils.isNotEmpty(url)) {
                                showLoginDialog(url, appJson);
                            } else {
                                completeLogin(userId, cb, loginJson, false);
                            }
                        }
                    });
                }

                // Skips the full login once the cached path has started.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A full login resets the reward and stored preferences before launching anything.
        SdkConfig.bindedReward = 0;
        SdkPreferences.clearPrefs(activity);

        String installUrl = "qoohelper://auth?package=" + activity.getPackageName() + "&sdk_version=3.0.2&forbid_visitor=" + forbidVisitor;
        DebugLog.debug("action url = " + installUrl + "， packageId = " + ApiConfig.actionPrefix);

        Intent intent = new Intent();
        intent.setAction(ApiConfig.actionPrefix + ".action.VIEW");
        intent.setData(Uri.parse(installUrl));

        // The external app is used only if some activity resolves the intent and forceWebLogin is
        // off; otherwise the web dialog opens with no URL.
        if (intent.resolveActivity(activity.getPackageManager()) != null && !SdkConfig.forceWebLogin) {
            // The receiver is registered before the broadcast and the activity start, so the
            // result broadcast cannot arrive unheard.
            registerAuthReceiver();

            activity.sendBroadcast(buildSdkIntent());

            activity.startActivity(intent);

        } else {
            DebugLog.debug("no GarveVio to web login");

            showLoginDialog(null, null);
        }

    }

    /**
     * Stores userId through setAvatarUrl and drops the access token when the user differs from the
     * stored one. fetchToken then refreshes the token. A fetchToken failure reports an error only
     * when isError is true; otherwise it still reports map as success. Every call in this file
     * passes false.
     */
    public void completeLogin(String userId, GarveVioCallback callback, String map, boolean isError) {

        SdkConfig.getLoginSession().setAvatarUrl(userId);

        if (!TextUtils.equals(userId, SdkPreferences.getUserId())) {
            SdkConfig.getLoginSession().setAccessToken(null);
        }

        com.garvevio.opensdk.util.AuthManager.fetchToken(new GarveVioCallback() {

            @Override
            public void onError(String err) {
                if (isError) {
                    callback.onError(err);
                } else {
                    callback.onSuccess(map);
                }
            }

            @Override
            public void onSuccess(String data) {
                callback.onSuccess(map);
            }

        });
    }
}

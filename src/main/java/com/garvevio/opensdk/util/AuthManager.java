/*
 * Drives authentication against the backend through ApiClient: checkToken verifies a user and
 * caches the login response, fetchToken obtains an access token, syncLoginState pulls server
 * configuration, and queryWithToken runs a purchase query once a token is held. A response may
 * carry its payload either as a plain "data" object or as an encoded "data" string that
 * PayloadCodec decodes before it is parsed. fetchToken keeps one authorization request in flight
 * at a time through the static authInProgress flag; callers that arrive meanwhile are queued in
 * pendingCallbacks and are all answered together by notifyCallbacks. loginAsync runs on the serial
 * executor, saving user info before the sync.
 */
package com.garvevio.opensdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.garvevio.opensdk.GarveVioOpenSDK;
import com.garvevio.opensdk.SdkPreferences;
import com.garvevio.opensdk.ThreadPools;
import com.garvevio.opensdk.common.GarveVioCallback;
import com.garvevio.opensdk.common.model.ResponseThrowable;
import com.garvevio.opensdk.http.ApiClient;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager {
    /**
     * Callbacks waiting on a fetchToken request that is already in flight; notifyCallbacks drains
     * and clears the list when that request ends, whether it succeeds or fails.
     */
    private static final CopyOnWriteArrayList<GarveVioCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * True from the moment an authorizePayment request is sent until its result arrives; while it
     * is set, further fetchToken calls queue their callback instead of sending another request.
     */
    private static boolean authInProgress = false;

    /**
     * Fetches the user for uid and gameToken, records the purchased flag from the payload in
     * SdkConfig, and stores the whole response with saveLoginJson, which syncLoginState later
     * reads back for its issued time. Transport errors go straight to callback.onError.
     */
    public static void checkToken(Context context, String uid, String gameToken, GarveVioCallback callback) {
        ApiClient.getInstance().fetchUser(uid, gameToken, new GarveVioCallback() {
            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(String data) {
                DebugLog.debug("checkToken: " + data);
                String result = null;
                try {
                    JSONObject o = new JSONObject(data);
                    JSONObject dataObj;
                    if (PayloadCodec.isEncrypted(o)) {
                        String codec = o.optString("data");
                        String decoded = PayloadCodec.decode(codec);
                        dataObj = new JSONObject(decoded);

                    } else {
                        dataObj = o.optJSONObject("data");
                    }
                    boolean purchased = dataObj.optBoolean("purchased");
                    SdkConfig.purchased = purchased;
                    result = o.toString();
                    SdkPreferences.saveLoginJson(context, result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached even when parsing fails; result then stays null, so the callback
                // receives onSuccess(null) rather than onError.
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Ensures a valid access token. If SdkConfig already holds one, it answers at once with a
     * fixed success JSON and sends no request; otherwise it requests authorization for the stored
     * user id and eid and stores access_token and expire_in from the reply.
     */
    public static void fetchToken(GarveVioCallback callback) {
        if (SdkConfig.getInstance().hasValidToken()) {
            callback.onSuccess("{\"code\":200,\"message\":\"success\"}");
            return;
        }

        if (authInProgress) {
            // 有正在进行的请求，将回调放入队列中
            synchronized (pendingCallbacks) {
                // The contains check stops the same callback object from being queued, and so
                // notified, twice.
                if (!pendingCallbacks.contains(callback)) {
                    pendingCallbacks.add(callback);
                }
            }
            return;
        }

        // Set before the request goes out so that calls made while it runs take the queueing
        // branch above.
        authInProgress = true;

        String uid = SdkConfig.getInstance().getUserId();
        String eid = SdkConfig.getInstance().getEid();
        // qoo is "0" only when there is no eid and the host app is not the GarveVio package.
        String qoo = (TextUtils.isEmpty(eid) && !ApiConfig.garveVioPackageName.equals(SdkConfig.getContext().getPackageName())) ? "0" :"1";
        SdkPreferences.saveQoo(qoo);

        ApiClient.getInstance().authorizePayment(uid, SdkConfig.getInstance().getEid(), new GarveVioCallback() {
            @Override
            public void onError(String data) {
                DebugLog.error("dddddd onError: " + pendingCallbacks.size() + ", " + data);
                // Cleared before notifying, so a fetchToken issued from inside a callback starts
                // a new request rather than waiting in the queue.
                authInProgress = false;
                notifyCallbacks(false, callback, data);
            }

            @Override
            public void onSuccess(String data) {
                // saveUid stores the AuthHelper.getRealId form of the id, while saveUserId below
                // stores uid itself.
                String realId = AuthHelper.getRealId(uid);
                SdkPreferences.saveUid(realId);

                DebugLog.debug("get auth token success：" + pendingCallbacks.size());

                JSONObject dataObj;
                try {
                    JSONObject o = new JSONObject(data);
                    if (PayloadCodec.isEncrypted(o)) {
                        String codec = o.optString("data");
                        String decoded = PayloadCodec.decode(codec);
                        dataObj = new JSONObject(decoded);

                    } else {
                        // Unlike checkToken, getJSONObject and getLong throw when the field is
                        // missing, so a reply without data or expire_in skips the token update
                        // here but is still treated as success below.
                        dataObj = o.getJSONObject("data");
                    }

                    DebugLog.debug("auth data received");

                    String token = dataObj.optString("access_token");
                    long expiration = dataObj.getLong("expire_in");
                    SdkConfig.getInstance().setAccessToken(token);
                    SdkConfig.getInstance().setExpireIn(expiration);
                } catch (JSONException e) {
                    e.printStackTrace();
                    DebugLog.error(e.getMessage());
                }
                SdkPreferences.saveUserId(uid);
                SdkPreferences.saveAndroidId(AuthHelper.getAndroidId(SdkConfig.getContext()));

                // Cleared before notifying for the same reason as in onError; every waiting
                // callback receives the raw response string, not the decoded payload.
                authInProgress = false;
                notifyCallbacks(true, callback, data);

                // reportNow deletes the stored usage report key from preferences.
                ReportScheduler.reportNow();
            }
        });
    }

    /**
     * Sends the issued time from the cached login response to the sync endpoint, then applies the
     * returned configuration: store and payment URLs, a backup base URL, a forced logout, the
     * usage-tracking switch and the start and end values. If an update URL comes back and an
     * update is needed, it shows a dialog instead of reporting success.
     */
    public static void syncLoginState(GarveVioCallback callback, Activity activity) {

       String loginJson = SdkPreferences.getLoginJson();
        DebugLog.debug("loginJson = " + loginJson);

        // Stays 0 when nothing is cached, the payload has no issued field, or the cached JSON
        // cannot be parsed, so the server receives 0 in those cases.
        long issuedTime = 0;
        if (loginJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(loginJson);
                JSONObject dataObj = null;
                if (PayloadCodec.isEncrypted(jsonObject)) {
                    String codec = jsonObject.optString("data");
                    String decoded = PayloadCodec.decode(codec);
                    dataObj = new JSONObject(decoded);

                } else {
                    dataObj = jsonObject.optJSONObject("data");
                }
                DebugLog.debug("dataObj data: " + dataObj);
                if (dataObj != null) {
                    issuedTime = dataObj.optLong("issued");
                }

            } catch (JSONException e) {
                DebugLog.debug("data error: " + loginJson);
            }
        }
        DebugLog.debug("issued = " + issuedTime);
        ApiClient.getInstance().sync(issuedTime, new GarveVioCallback() {
            @Override
            public void onError(String data) {
                DebugLog.debug("first error: " +data);
                if (callback != null) {
                    callback.onError(data);
                }
            }

            @Override
            public void onSuccess(String data) {
                // Called before the body is parsed, so the sync is recorded even when the body
                // turns out to be malformed.
                SdkConfig.onSynced();
                String garveVioUrl = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject dataObj = null;
                    if (PayloadCodec.isEncrypted(jsonObject)) {
                        String codec = jsonObject.optString("data");
                        String decoded = PayloadCodec.decode(codec);
                        dataObj = new JSONObject(decoded);

                    } else {
                        dataObj = jsonObject.optJSONObject("data");
                    }

                    DebugLog.debug("sync data: " + dataObj);

                    if (dataObj != null) {
                        // optInt and optString yield 0 and empty strings for missing keys, so
                        // absent fields overwrite earlier values with those defaults.
                        SdkConfig.storeAppId = dataObj.optInt("store_app_id");
                        SdkConfig.setStoreUrl(dataObj.optString("store_url"));
                        ApiConfig.paymentUrl = dataObj.optString("payment_url");
                        ApiConfig.ssoUrl = dataObj.optString("sso_url");

                        String dataBak = dataObj.optString("sdk_fallback_url"); //目前用于 backup
                        garveVioUrl = dataObj.optString("garvevio_update_url");

                        String urlBak = SdkPreferences.getUrlBak();
                        // A backup URL is used only when it is non-empty and differs from the
                        // saved one; it is then appended to both baseUrls and backupUrls, and the
                        // contains checks keep repeated syncs from adding duplicates.
                        if (!"".equals(dataBak) && !dataBak.equals(urlBak)){
                            SdkPreferences.saveUrlBak(dataBak);
                            if (!ApiConfig.baseUrls.contains(dataBak)) {
                                ApiConfig.baseUrls.add(dataBak);
                            }
                            if (!ApiConfig.backupUrls.contains(dataBak)) {
                                ApiConfig.backupUrls.add(dataBak);
                            }
                        }

                        String reloginStr = dataObj.optString("reset");
                        // A reset value of "1" logs the user out through the SDK, using the given
                        // activity.
                        if ("1".equals(reloginStr)) {
                            DebugLog.debug("cc all");
                            GarveVioOpenSDK.logout(activity);
                        }

                        String reportStr = dataObj.optString("report");
                        // Usage tracking runs only when the server asks and the host is not GarveVio
                        // itself; otherwise stored usage is deleted.
                        if ("1".equals(reportStr) && !ApiConfig.garveVioPackageName.equals(activity.getPackageName())) {
                            // do report;
                            DebugLog.debug("c r all");
                            ReportScheduler.getInstance().start();
                        } else {
                            // rm data
                            ReportScheduler.reportNow();
                        }

                        // Checking has() lets a missing key set the previous value to null, where
                        // optString would leave an empty string.
                        if (dataObj.has("start")) {
                            SdkConfig.start = dataObj.optString("start");
                            DebugLog.debug("s s" +SdkConfig.start);
                        } else {
                            SdkConfig.start = null;
                        }

                        if (dataObj.has("end")) {
                            SdkConfig.end = dataObj.optString("end");
                            DebugLog.debug("s e" +SdkConfig.end);
                        } else {
                            SdkConfig.end = null;
                        }

                    }
                } catch (JSONException e) {
                    DebugLog.error("e: " + e.getMessage());
                }

                DebugLog.debug("garveVioUrl = " + garveVioUrl + ", n = " + SdkConfig.needsGarveVioUpdate());

                // The prompt appears only when a non-empty update URL came back and the SDK
                // reports that an update is needed; in that case the callback hears nothing until
                // the button is pressed.
                if (CheckUtils.isNotEmpty(garveVioUrl) && SdkConfig.needsGarveVioUpdate()) {
                    Locale defaultLocale = Locale.getDefault();
                    String countryCode = defaultLocale.getCountry();
                    // Chinese text is chosen for the CN, HK and TW country codes of the default
                    // locale; every other locale gets English.
                    boolean isZH = "CN".equalsIgnoreCase(countryCode) ||
                            "HK".equalsIgnoreCase(countryCode) ||
                            "TW".equalsIgnoreCase(countryCode);
                    DebugLog.debug("country = " + countryCode + ", isZH = " + isZH);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String msg = isZH ? "QooApp版本太低，請先升級QooApp"
                            : "Please Upgrade to the latest GarveVio version";
                    builder.setMessage(msg);
                    String url = garveVioUrl;

                    // The button opens the URL through a browsable ACTION_VIEW intent and then
                    // reports error code 1000 with the shown message, so the login ends as an
                    // error after the user is sent off to install.
                    builder.setPositiveButton(isZH ? "安裝" : "Install", (DialogInterface.OnClickListener) (d, id) -> {
                                d.dismiss();

                                Intent action = new Intent();
                                action.setAction(Intent.ACTION_VIEW);
                                action.addCategory(Intent.CATEGORY_BROWSABLE);
                                Uri contentUrl = Uri.parse(url);
                                action.setData(contentUrl);
                                activity.startActivity(action);

                                if (callback != null) {
                                    callback.onError(new ResponseThrowable(1000, msg).toString());
                                }
                            }
                    );
                    // Not cancelable, so the back key or an outside touch cannot dismiss the
                    // dialog; the install button is the only one set.
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // getButton returns the button only after show(), which is why the color is
                    // applied here.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#00c6e6"));


                } else {
                    if (callback != null) {
                        callback.onSuccess("{\"code\":200,\"message\":\"success\"}");
                    } else {
                        DebugLog.debug("callback == null");
                    }
                }
            }
        });
    }


    /**
     * Runs a purchase query for sid when a valid token is held; otherwise it obtains one with
     * fetchToken and calls itself again on success, so the query goes out on the second pass.
     * Errors from either step reach callback.onError.
     */
    public static void queryWithToken(GarveVioCallback callback, String sid) {
        if (SdkConfig.getInstance().hasValidToken()) {
            ApiClient.getInstance().fetchPurchase(sid, new GarveVioCallback() {
                @Override
                public void onError(String error) {
                    callback.onError(error);
                }

                @Override
                public void onSuccess(String data) {
                    callback.onSuccess(data);
                }
            });
        } else {
            fetchToken(new GarveVioCallback() {
                @Override
                public void onError(String error) {
                    callback.onError(error);
                }

                @Override
                public void onSuccess(String data) {
                    queryWithToken(callback, sid);
                }
            });
        }
    }


    /**
     * Both steps run on the serial executor, so the user info is saved before syncLoginState
     * starts, and successive logins run one after another rather than overlapping.
     */
    public static void loginAsync(GarveVioCallback callback, Activity activity) {
        ThreadPools.getSerialExecutor().execute(() -> {
            SdkPreferences.saveUserInfo(activity, AuthHelper.getUserInfo(activity));
            syncLoginState(callback, activity);
        });

    }

    /**
     * With an empty queue only the caller's callback is answered. Otherwise the queue is copied
     * and cleared before notifying, so callbacks added during notification wait for the next
     * request, and the starting callback is answered too if it was not queued. Example: A starts
     * the request while B and C queue; all three get the same data once.
     */
    private static void notifyCallbacks(boolean success, GarveVioCallback callback, String data) {
        // 如果有等待的回调，通知所有回调
        if (pendingCallbacks.isEmpty()) {
            if (callback != null) {notifyCallback(success, callback, data);}
        } else {
            synchronized (pendingCallbacks) {
                ArrayList<GarveVioCallback> queued = new ArrayList<>(pendingCallbacks);
                pendingCallbacks.clear(); // 清空队列
                for (GarveVioCallback cb : queued) {
                    notifyCallback(success, cb, data);
                }

                // 传入的 callback 可能不在队列中，再次回调一次
                if (callback != null && !queued.contains(callback)) {
                    notifyCallback(success, callback, data);
                }
            }
        }
    }

    /**
     * Null callbacks are ignored; success selects onSuccess and failure selects onError, both
     * receiving the same data string.
     */
    private static void notifyCallback(boolean success, GarveVioCallback callback, String data) {
        if (callback != null) {
            if (success) {
                callback.onSuccess(data);
            } else {
                callback.onError(data);
            }
        }
    }
}

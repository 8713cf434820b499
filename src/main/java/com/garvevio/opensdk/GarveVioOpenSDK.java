/*
 * Facade for a game-store SDK. Static initialize reads manifest metadata (app id, public key,
 * channel name, encryption version) and builds the shared instance, whose constructor sets up
 * config, headers, the HTTP client, the session and URLs, then starts a login through the util
 * AuthManager. Most instance methods first pass checkLoggedIn, which requires initialization and a
 * session with a non-null avatar URL. Network calls then check the session and, if it is not
 * valid, fetch a token and run the same method again. Static helpers hand signature checks and
 * payload extraction to PayloadCodec. initialize must succeed before getInstance or any instance
 * method.
 */
package com.garvevio.opensdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvevio.opensdk.common.PaymentCallback;
import com.garvevio.opensdk.common.GarveVioCallback;
import com.garvevio.opensdk.common.model.ResponseThrowable;
import com.garvevio.opensdk.common.model.SDKLocales;
import com.garvevio.opensdk.http.ApiClient;
import com.garvevio.opensdk.http.BaseRequest;
import com.garvevio.opensdk.http.HttpClient;
import com.garvevio.opensdk.util.ApiConfig;
import com.garvevio.opensdk.util.AuthHelper;
import com.garvevio.opensdk.util.CheckUtils;
import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.PayloadCodec;
import com.garvevio.opensdk.util.ReportScheduler;
import com.garvevio.opensdk.util.SdkConfig;
import com.garvevio.opensdk.util.channel.ChannelResolver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GarveVioOpenSDK {
    /**
     * Accepted values for signMethod; the default below is SIGN_METHOD_SHA256.
     */
    public static final String SIGN_METHOD_SHA1 = "sha1";
    public static final String SIGN_METHOD_SHA256 = "sha256";

    /**
     * Written by every successful initialize call, so a repeat call replaces the previous
     * instance; getInstance only reads it.
     */
    private static GarveVioOpenSDK instance;
    private static final Object instanceLock = new Object();

    /**
     * Read only in the constructor when headers are populated, so a value set afterwards affects
     * only instances built later.
     */
    private static String signMethod = SIGN_METHOD_SHA256;

    /**
     * Guards the lazy creation of httpClient in getHttpClient.
     */
    private Object httpClientLock = new Object();
    private HttpClient httpClient;
    /**
     * One fragment instance reused by every purchase; purchase removes it from the fragment
     * manager before showing it again.
     */
    private PaymentFragment paymentDialog;
    private LicenseChecker licenseChecker;
    private AuthManager accountManager;

    /**
     * SdkConfig.init runs first because the later steps read or write SdkConfig state. The new
     * session starts with the app id as its user id and is saved to preferences before ApiConfig
     * is initialized and its URLs refreshed.
     */
    private GarveVioOpenSDK(Activity activity) {
        SdkConfig.init(activity);

        paymentDialog = PaymentFragment.newInstance();

        licenseChecker = new LicenseChecker(activity.getApplicationContext());

        accountManager = new AuthManager();

        // Headers take the sign method current at construction time.
        SdkConfig.getHeaders().populate(activity, signMethod);
        HttpClient.setKeepAlive(true);
        HttpClient.setMaxConnections(20);
        // Every BaseRequest shares this one client, built with keep-alive and a limit of 20
        // connections.
        BaseRequest.setHttpClient(getHttpClient());

        //init user info
        SdkConfig.setSession(new LoginSession());
        SdkConfig.getSession().setUserId(SdkConfig.getAppId());
        SdkPreferences.saveUserInfo(activity, SdkConfig.getSession());
        SdkPreferences.checkEncVersion(activity);

        ApiConfig.init(activity);
        ApiConfig.refreshUrls();
    }

    /**
     * Creates the client at most once, with the argument 10000, and returns that same client on
     * every later call.
     */
    private HttpClient getHttpClient() {
        synchronized (httpClientLock) {
            if (httpClient == null) {
                httpClient = HttpClient.create(10000);
            }
            return httpClient;
        }
    }

    /**
     * Three outcomes: not initialized reports code 1000 and returns false; a non-null avatar URL
     * returns true; otherwise it reports code 401, or throws IllegalStateException when callback
     * is null. The null case is used by closePaymentUI and purchase, so they throw instead of
     * returning quietly.
     */
    private static boolean checkLoggedIn(GarveVioCallback callback) {
        String msg = null;
        if (!SdkConfig.isInitialized()) {
            msg = new ResponseThrowable(1000, "must be invoked after GarveVioOpenSDK.initialize(Context)").toString();
        } else if (SdkConfig.getSession().getAvatarUrl() != null) {
            return true;
        } else {
            DebugLog.debug("checkInit UserId == null");
            if (callback == null)
                throw new IllegalStateException("must be invoked after GarveVioOpenSDK.getInstance().login()");

            msg = new ResponseThrowable(401, "must be invoked after GarveVioOpenSDK.getInstance().login()").toString();
        }
        callback.onError(msg);
        return false;
    }

    /**
     * Same as the four-argument form with encVersion fixed at 1.
     */
    public static boolean checkDataSignByKey(String data, String sign, String publicKey) {
        return PayloadCodec.checkDataSign(data, sign, publicKey, 1);
    }

    public static boolean checkDataSignByKey(String data, String sign, String publicKey, int encVersion) {
        return PayloadCodec.checkDataSign(data, sign, publicKey, encVersion);
    }

    /**
     * 验证签名
     *
     * @param signedDataJson 传入json数据
     */
    public static boolean checkResponseSign(String signedDataJson) {
        // Passes null as the key, which leaves the choice of key to PayloadCodec.
        return PayloadCodec.checkResponseSign(signedDataJson, null);
    }

    public static boolean checkResponseSignByKey(String signedDataJson, String publicKey) {
        return PayloadCodec.checkResponseSignByKey(signedDataJson, publicKey);
    }

    public static String decode(String encodeString) {
        return PayloadCodec.decode(encodeString);
    }

    /**
     * extract data
     *
     * @param json response string
     */
    public static String getDataFromResponse(String json) {
        // Same as getDataSourceFromResponse except for the boolean flag passed to
        // PayloadCodec.extractData.
        return PayloadCodec.extractData(json, true);
    }

    /**
     * extract data with data source tags
     *
     * @param signResponse response string with signature
     */
    public static String getDataSourceFromResponse(String signResponse) {
        return PayloadCodec.extractData(signResponse, false);
    }

    /**
     * Throws when no initialize call has succeeded yet; the null check runs before the lock is
     * taken.
     */
    public static GarveVioOpenSDK getInstance() {
        if (instance == null)
            throw new IllegalStateException("GarveVioOpenSDK#getInstance() must be invoked after GarveVioOpenSDK.initialize(Context)");

        synchronized (instanceLock) {
            return instance;
        }
    }

    public static int getSDKVersionCode() {
        // Strips the dots from the version name and parses the rest: "3.0.2" becomes "302", then
        // 302.
        return Integer.parseInt("3.0.2".replace(".", ""));
    }

    public static String getSDKVersionName() {
        return "3.0.2";
    }

    public static GarveVioOpenSDK initialize(GarveVioCallback callback, Activity activity) {
        return initialize(callback, activity, null);
    }

    /**
     * Reads metadata, sets the channel name and encryption version, and then either reports an
     * error and returns null or builds a new instance and starts a login with the same callback.
     */
    public static GarveVioOpenSDK initialize(GarveVioCallback callback, Activity activity, String locale) {
        // Stored before anything else; the two-argument overload passes null here.
        SdkConfig.customLocale = locale;

        String errMsg = null;

        Bundle appMetas = AuthHelper.readMetaData(activity);

        // Manifest app id and key are read only while no app id is set, so a repeat initialize
        // after a success skips this block.
        if (SdkConfig.getAppId() == null) {
            if (appMetas == null) {
                errMsg = "Can\\'t get Application metadata";
            } else {
                if (appMetas.containsKey("com.garvevio.APP_ID")
                        && CheckUtils.isValid(appMetas.getString("com.garvevio.APP_ID"))) {
                    SdkConfig.setAppId(appMetas.getString("com.garvevio.APP_ID"));

                    if (appMetas.containsKey("com.garvevio.PUBLIC_KEY")
                            && CheckUtils.isValid(appMetas.getString("com.garvevio.PUBLIC_KEY"))) {
                        final String fixedAuthorities = appMetas.getString("com.garvevio.PUBLIC_KEY");
                        errMsg = PayloadCodec.parsePublicKey(String.valueOf(fixedAuthorities));
                    } else {
                        errMsg = ApiConfig.getDefaultPublicKey();
                    }
                } else {
                    errMsg = "APP_ID not defined. You must provide APP_ID in AndroidManifest.xml.\n" +
                            "<meta-data\n" +
                            "    android:name=\"com.garvevio.APP_ID\"\n" +
                            "    android:value=\"<Your App Id>\" />";
                }
            }
        }

        // A non-empty CHANNEL_NAME in the manifest wins; otherwise the name comes from
        // ChannelResolver, and the time the lookup took is logged.
        if (appMetas != null && appMetas.containsKey("CHANNEL_NAME")
                && CheckUtils.isValid(appMetas.getString("CHANNEL_NAME"))) {
            SdkConfig.getHeaders().setChannelName(appMetas.getString("CHANNEL_NAME"));
        } else {
            final Long st = System.currentTimeMillis();
            String curChannelName = ChannelResolver.resolve(activity);
            DebugLog.debug("getc=" + curChannelName + ", wash t=" + (System.currentTimeMillis() - st));
            SdkConfig.getHeaders().setChannelName(curChannelName);
        }

        // Set only once per process; a missing ENC_VERSION entry, or missing metadata, gives 0.
        if (SdkConfig.encVersion == null) {
            SdkConfig.encVersion = (appMetas == null || !appMetas.containsKey("com.garvevio.ENC_VERSION")) ? 0 : appMetas.getInt("com.garvevio.ENC_VERSION");
        }

        DebugLog.debug("encVersion = " + SdkConfig.encVersion);

        // On error the message is wrapped with code 1000, no instance is built, and any previous
        // instance stays in place.
        if (errMsg != null) {
            callback.onError(new ResponseThrowable(1000, errMsg).toString());
            return null;
        }

        // The constructor needs the app id and channel name set above, so it must run after them.
        instance = new GarveVioOpenSDK(activity);

        // With no stored ad id, loginAsync runs; otherwise syncLoginState runs. The initialize
        // callback is handed to either one, so its result arrives through that login path.
        if (TextUtils.isEmpty(SdkPreferences.getAdId())) {
            com.garvevio.opensdk.util.AuthManager.loginAsync(callback, activity);
        } else {
            com.garvevio.opensdk.util.AuthManager.syncLoginState(callback, activity);
        }

        return instance;
    }

    /**
     * Invalid JSON prints the stack trace and gives false.
     */
    public static boolean isEncVersion2(String json) {
        try {
            return PayloadCodec.isEncVersion2(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isEncVersion2(JSONObject json) {
        return PayloadCodec.isEncVersion2(json);
    }

    /**
     * Reporting runs before the preferences are cleared. Resetting storeAppId to 0 makes
     * openGameDetail fall back to the package name and stops share from adding game_id.
     */
    public static void logout(Context context) {
        DebugLog.debug("logout");
        ReportScheduler.getInstance().report(true);

        SdkPreferences.clearPrefs(context);

        SdkConfig.storeAppId = 0;
    }

    /**
     * 引导用户退出登录，请等待回调得到response后再处理后续操作
     */
    public static void logout(GarveVioCallback callback, Context context) {
        DebugLog.debug("logout callback");
        logout(context);

        if (callback != null) {
            // Success is reported straight away with a fixed body, since the logout above reports
            // no result.
            callback.onSuccess("{\"code\":200,\"message\":\"success\"}");
        }
    }

    /**
     * Returns false and leaves the locale unchanged when SDKLocales rejects the value.
     */
    public static boolean setLocale(String locale) {
        DebugLog.debug("set locale: " + locale);
        if (SDKLocales.checkAllowed(locale)) {
            SdkConfig.setLocale(locale);
            DebugLog.debug("final set: " + locale);
            return true;
        } else {
            return false;
        }
    }

    @Deprecated
    public static void setSignMethod(String method) {
        // Has no effect on an instance that already exists, because signMethod is read only in the
        // constructor.
        signMethod = method;
    }

    public static void setUpgradeVisible(boolean visibility) {
        SdkConfig.setUpgradeVisible(visibility);
    }

    /**
     * Checks only initialization, not checkLoggedIn, and finishes the login with a fixed success
     * body and the flag true.
     */
    public void bindUserId(GarveVioCallback callback, String uid) {
        if (!SdkConfig.isInitialized()) {
            callback.onError(new ResponseThrowable(1000, "must be invoked after GarveVioOpenSDK.initialize(Context)").toString());
            return;
        }
        DebugLog.debug("bindUserId:" + uid);
        getInstance().accountManager.completeLogin(uid, callback, "{\"code\":200,\"message\":\"success\"}", true);
    }

    public void checkLicense(final GarveVioCallback callback) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        licenseChecker.checkLicense(callback);
    }

    public void checkReward(final GarveVioCallback callback) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        // When bindedReward is already 1, the reward result is returned without a request.
        if (SdkConfig.bindedReward == 1) {
            callback.onSuccess(SdkConfig.getRewardResult());
            return;
        }
        // Looks up the user by the session phone and refreshes bindedReward from the reply.
        ApiClient.getInstance().fetchUserInfo(SdkConfig.getSession().getPhone(),
                new GarveVioCallback() {
                    @Override
                    public void onError(String response) {
                        DebugLog.debug("what s3: " + response);
                        callback.onError(response);
                    }

                    @Override
                    public void onSuccess(String response) {
                        DebugLog.debug("what s1: " + response);
                        try {
                            JSONObject result = new JSONObject(response).optJSONObject("data");

                            // bindedReward changes only when data.type is "SUCCESS" and
                            // data.result passes isValid. A parse error is only printed, and
                            // onSuccess is still called with whatever value bindedReward already
                            // had.
                            if (result != null && "SUCCESS".equals(result.optString("type"))) {
                                result = result.optJSONObject("result");
                                if (CheckUtils.isValid(result)) {
                                    SdkConfig.bindedReward = result.optInt("bindedReward");
                                }
                            }
                        } catch (JSONException ignored) {
                            ignored.printStackTrace();
                        }

                        DebugLog.debug("what s2: " + SdkConfig.bindedReward);
                        callback.onSuccess(SdkConfig.getRewardResult());
                    }
                });
    }

    public void closePaymentUI() {
        // Passing null makes checkLoggedIn throw when the SDK is initialized but no one is logged
        // in.
        if (!checkLoggedIn(null)) {
            return;
        }
        if (paymentDialog != null) {
            paymentDialog.closeDialog(true);
        }
    }

    public void consume(final GarveVioCallback callback, String productId, String purchaseToken) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        // Forwards both outcomes of the consume request unchanged.
        ApiClient.getInstance().consumePurchase(productId, purchaseToken, new GarveVioCallback() {
            @Override
            public void onError(String response) {
                callback.onError(response);
            }

            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        });
    }

    public void getOrderInfoById(final GarveVioCallback callback, final String orderId) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        // Needs a logged-in session; the lookup itself goes to the util AuthManager with the given
        // order id.
        com.garvevio.opensdk.util.AuthManager.queryWithToken(callback, orderId);
    }

    /**
     * Runs without checkLoggedIn, so it can be called before login.
     */
    public void latestVersionCode(final GarveVioCallback callback) {
        ApiClient.getInstance().fetchLatestVersion(new GarveVioCallback() {
            @Override
            public void onError(String response) {
                callback.onError(response);
            }

            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }
        });

    }

    public void login(final GarveVioCallback callback, Activity activity) {
        login(callback, activity, false);
    }

    /**
     * Checks only initialization; needToken goes straight to startLogin.
     */
    public void login(final GarveVioCallback callback, Activity activity, boolean needToken) {
        if (!SdkConfig.isInitialized()) {
            callback.onError(new ResponseThrowable(1000, "must be invoked after GarveVioOpenSDK.initialize(Context)").toString());
            return;
        }
        getInstance().accountManager.startLogin(callback, activity, needToken);
    }

    public void openGameDetail(Activity activity) {
        openGameDetail(activity, null);
    }

    public void openGameDetail(Activity activity, String campaignId) {

        String gameId = "";
        // A storeAppId above 10 is used as a number, for example 12345 gives "12345". Otherwise,
        // including after logout resets it to 0, the app package name is used.
        if (SdkConfig.storeAppId > 10) {
            gameId += SdkConfig.storeAppId;
        } else {
            gameId = activity.getPackageName();
        }

        // The campaign id is appended after "&" exactly as given, for example "c=5" gives
        // "...id=12345&c=5".
        String url = "qoohelper://app?id=" + gameId + (CheckUtils.isEmpty(campaignId) ? "" : ("&" + campaignId));

        Intent intent = new Intent();
        // The action name is built from ApiConfig.actionPrefix, so the intent resolves only if an
        // installed app handles that action.
        intent.setAction(ApiConfig.actionPrefix + ".action.VIEW");
        intent.setData(Uri.parse(url));
        DebugLog.debug("url=" + url);
        // If starting the deep link throws, for example because no app handles it, a browser view
        // of the web prefix plus gameId opens; that second start is not wrapped in try.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            String webUrl = SdkConfig.getWebUrlPrefix() + gameId;
            DebugLog.debug("no GarveVio Installed, webUrl = " + webUrl);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    public void purchase(PaymentCallback callback, Activity activity, String productId) {
        // Empty strings stand for no order id and no developer payload.
        purchase(callback, activity, productId, "", "");
    }

    public void purchase(PaymentCallback callback, Activity activity, String productId, String orderId, String devPayload) {
        purchase(callback, activity, productId, orderId, devPayload, null);
    }

    /**
     * Needs a logged-in session, or checkLoggedIn(null) throws. The caller's requestBody, when
     * given, gets cpOrderId and developerPayload written into it; a null map is replaced by a new
     * one.
     */
    public void purchase(PaymentCallback callback, Activity activity, String productId, String orderId, String devPayload, Map<String, Object> requestBody) {
        if (!checkLoggedIn(null)) {
            return;
        }
        if (paymentDialog != null) {
            paymentDialog.setProductId(productId);
            paymentDialog.setPaymentCallback(callback);
            if (requestBody == null) {
                requestBody = new HashMap<>();
            }
            requestBody.put("cpOrderId", orderId);
            requestBody.put("developerPayload", devPayload);
            paymentDialog.setExtraParams(requestBody);
            FragmentManager fm = activity.getFragmentManager();
            /*remove payment fragment*/
            try {
                // The reused fragment is removed before show. If commit throws
                // IllegalStateException because the state was already saved, the removal is
                // retried with commitAllowingStateLoss.
                fm.beginTransaction().remove(paymentDialog).commit();
            } catch (IllegalStateException ignored) {
                fm.beginTransaction().remove(paymentDialog).commitAllowingStateLoss();
            }

            paymentDialog.show(fm, "PaymentDialog");
        }
    }

    public void purchase(PaymentCallback callback, Activity activity, String productId, Map<String, Object> extras) {
        // Passes empty order id and payload and uses extras as the request body.
        purchase(callback, activity, productId, "", "", extras);
    }

    public void queryProducts(final GarveVioCallback callback) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        // With a valid session the products are fetched. Otherwise a token is fetched first, and
        // on success the whole method runs again, so checkLoggedIn and the session check are
        // repeated.
        if (SdkConfig.getSession().isValid()) {
            ApiClient.getInstance().fetchProducts(new GarveVioCallback() {
                @Override
                public void onError(String response) {
                    callback.onError(response);
                }

                @Override
                public void onSuccess(String response) {
                    callback.onSuccess(response);
                }
            });
        } else {
            com.garvevio.opensdk.util.AuthManager.fetchToken(new GarveVioCallback() {
                @Override
                public void onError(String errorMsg) {
                    callback.onError(errorMsg);
                }

                @Override
                public void onSuccess(String response) {
                    queryProducts(callback);
                }
            });
        }
    }

    public void queryProducts(final GarveVioCallback callback, int page) {
        // Uses a page size of 20.
        queryProducts(callback, page, 20);
    }

    /**
     * Same pattern as queryProducts(callback), with page and limit kept in final fields so the
     * retry after a token fetch sends the same values.
     */
    public void queryProducts(final GarveVioCallback callback, final int page, final int limit) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        if (SdkConfig.getSession().isValid()) {
            ApiClient.getInstance().fetchProductPage(page, limit, new GarveVioCallback() {
                @Override
                public void onError(String response) {
                    callback.onError(response);
                }

                @Override
                public void onSuccess(String response) {
                    callback.onSuccess(response);
                }
            });
        } else {
            com.garvevio.opensdk.util.AuthManager.fetchToken(new GarveVioCallback() {
                @Override
                public void onError(String errorMsg) {
                    callback.onError(errorMsg);
                }

                @Override
                public void onSuccess(String response) {
                    queryProducts(callback, page, limit);
                }
            });
        }
    }

    /**
     * Same token-then-retry pattern as queryProducts, for one product id.
     */
    public void queryProductsInfo(final GarveVioCallback callback, final String productId) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        if (SdkConfig.getSession().isValid()) {
            ApiClient.getInstance().fetchProduct(productId, new GarveVioCallback() {
                @Override
                public void onError(String response) {
                    callback.onError(response);
                }

                @Override
                public void onSuccess(String response) {
                    callback.onSuccess(response);
                }
            });
        } else {
            com.garvevio.opensdk.util.AuthManager.fetchToken(new GarveVioCallback() {
                @Override
                public void onError(String errorMsg) {
                    callback.onError(errorMsg);
                }

                @Override
                public void onSuccess(String response) {
                    queryProductsInfo(callback, productId);
                }
            });
        }
    }

    public void queryPurchases(final GarveVioCallback callback) {
        // Empty strings for page and limit.
        queryPurchases(callback, "", "");
    }

    public void queryPurchases(final GarveVioCallback callback, final String page) {
        queryPurchases(callback, page, "");
    }

    /**
     * Page and limit travel as strings to fetchPurchases; after a successful token fetch the call
     * is repeated with the same values.
     */
    public void queryPurchases(final GarveVioCallback callback, final String page, final String limit) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        if (SdkConfig.getSession().isValid()) {
            ApiClient.getInstance().fetchPurchases(page, limit, new GarveVioCallback() {
                @Override
                public void onError(String response) {
                    callback.onError(response);
                }

                @Override
                public void onSuccess(String response) {
                    callback.onSuccess(response);
                }
            });
        } else {
            com.garvevio.opensdk.util.AuthManager.fetchToken(new GarveVioCallback() {
                @Override
                public void onError(String errorMsg) {
                    callback.onError(errorMsg);
                }

                @Override
                public void onSuccess(String response) {
                    queryPurchases(callback, page, limit);
                }
            });
        }
    }

    public void restorePurchases(final GarveVioCallback callback) {
        // Behaves the same as queryPurchases(callback).
        queryPurchases(callback, "", "");
    }

    public void restorePurchases(final GarveVioCallback callback, String orderId) {
        queryPurchases(callback, "", orderId);
    }

    /**
     * Posts requestBody to url with the session; when the session is not valid, a token is fetched
     * and the same request is sent again.
     */
    public void sendRequest(final GarveVioCallback callback, final String url, final Map<String, Object> requestBody) {
        if (!checkLoggedIn(callback)) {
            return;
        }
        if (SdkConfig.getSession().isValid()) {
            ApiClient.getInstance().post(url, requestBody, new GarveVioCallback() {
                @Override
                public void onError(String response) {
                    callback.onError(response);
                }

                @Override
                public void onSuccess(String response) {
                    callback.onSuccess(response);
                }
            });
        } else {
            com.garvevio.opensdk.util.AuthManager.fetchToken(new GarveVioCallback() {
                @Override
                public void onError(String errorMsg) {
                    callback.onError(errorMsg);
                }

                @Override
                public void onSuccess(String response) {
                    sendRequest(callback, url, requestBody);
                }
            });
        }
    }

    /**
     * Builds plain-text share content and opens a chooser with an empty title; any exception is
     * logged and swallowed.
     */
    public void share(Activity activity, String url) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            DebugLog.debug("text = " + url);
            // Prefix and suffix are joined with newlines, for example prefix "P", text "u" and
            // suffix "S" give "P\nu\nS".
            if (!TextUtils.isEmpty(SdkConfig.textPrefix)) {
                url = SdkConfig.textPrefix + "\n" + url;
            }
            if (!TextUtils.isEmpty(SdkConfig.textSuffix)) {
                url = url + "\n" + SdkConfig.textSuffix;
            }
            DebugLog.debug("storeAppId = " + SdkConfig.storeAppId);
            // The game_id extra is added only when storeAppId is positive, so it is left out after
            // logout resets it to 0.
            if (SdkConfig.storeAppId > 0) {
                shareIntent.putExtra("game_id", "" + SdkConfig.storeAppId);
            }
            DebugLog.debug("af text = " + url);
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            shareIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(shareIntent, ""));
        } catch (Exception e) {
            DebugLog.error("shareApp: " + e.getMessage());
        }
    }
}

package com.garvevio.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.garvevio.opensdk.common.GarveVioCallback;
import com.garvevio.opensdk.common.PaymentCallback;
import com.garvevio.opensdk.util.SdkConfig;
import com.garvevio.opensdk.view.WebPageLayout;

import gameserver.GarveVioServer;
import gameserver.Serving;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GarveVioOpenSDKTest {
    /**
     * One server for the whole class, so tests share its state, such as orders and reports.
     */
    @ClassRule
    public static final Serving<GarveVioServer> store = new Serving<>(GarveVioServer::new);
    private final GarveVioServer server = store.get();
    private ActivityController<Activity> controller;
    private Activity activity;

    /** Records what a GarveVio callback was told. */
    static class Result implements GarveVioCallback, PaymentCallback {
        String success;
        String error;
        boolean canceled;

        @Override
        public void onSuccess(String response) {
            success = response;
        }

        @Override
        public void onComplete(String response) {
            success = response;
        }

        @Override
        public void onError(String error) {
            this.error = error;
        }

        @Override
        public void onCancel() {
            canceled = true;
        }

        boolean done() {
            return success != null || error != null || canceled;
        }

        /**
         * error must hold JSON with a numeric code; otherwise this throws.
         */
        int errorCode() throws Exception {
            return new JSONObject(error).getInt("code");
        }
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Fails after 15 seconds. Each pass runs main-looper tasks and sleeps 5 ms so network
        // threads can make progress.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * This is the app's live meta-data bundle, so the SDK sees changes made here; tests that
     * change it put it back in finally.
     */
    static Bundle metaData() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
    }

    /**
     * Fails the test if init reports an error.
     */
    private GarveVioOpenSDK init() throws Exception {
        Result result = new Result();
        GarveVioOpenSDK sdk = GarveVioOpenSDK.initialize(result, activity);
        await(result::done);
        assertNull(result.error);
        return sdk;
    }

    /**
     * Fetches a page from the test server, as a browser would.
     */
    public static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The target of the page's link with that text, as a user would tap it. */
    public static String link(String html, String text) {
        // text goes into the regex unescaped, so it must contain no regex characters.
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + text + "</a>").matcher(html);
        // The page is shown in the failure message when the link is missing.
        assertTrue(html, m.find());
        return m.group(1);
    }

    public static WebView webViewOf(Activity activity, String tag) throws Exception {
        // Waits for the fragment, then its view, then a loaded address, since each appears in
        // turn.
        await(() -> activity.getFragmentManager().findFragmentByTag(tag) != null
                && activity.getFragmentManager().findFragmentByTag(tag).getView() != null
                && shadowOf(((WebPageLayout) activity.getFragmentManager().findFragmentByTag(tag).getView()).getWebView()).getLastLoadedUrl() != null);
        return ((WebPageLayout) activity.getFragmentManager().findFragmentByTag(tag).getView()).getWebView();
    }

    /** Taps a link on the page the WebView shows. */
    public static void tap(WebView webView, String url) {
        // Calls the page's WebViewClient directly, as a tap on the link would.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** Plays as a guest on the web login dialog, closing the offer to bind an email. */
    public static void playAsGuest(Activity activity) throws Exception {
        WebView webView = webViewOf(activity, "GarveVioDialog");
        String loginPage = shadowOf(webView).getLastLoadedUrl();
        tap(webView, link(get(loginPage), "Play as guest"));
        // Waits for the page to change before declining the bind offer.
        await(() -> !loginPage.equals(shadowOf(webView).getLastLoadedUrl()));
        notNow(webView);
    }

    /** Declines the offer to bind an email. */
    public static void notNow(WebView webView) throws Exception {
        // After a guest login, the bind page is expected, with the token in its address.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/connection/sdk/bind?token="));
        tap(webView, link(get(shadowOf(webView).getLastLoadedUrl()), "Not now"));
    }

    private JSONObject loginAsGuest(GarveVioOpenSDK sdk, Result result) throws Exception {
        sdk.login(result, activity);
        playAsGuest(activity);
        await(result::done);
        assertNull(result.error, result.error);
        return new JSONObject(result.success);
    }

    /** Taps Pay on the checkout page and returns the order that the page made. */
    public static String tapPay(Activity activity) throws Exception {
        WebView webView = webViewOf(activity, "PaymentDialog");
        String pay = link(get(shadowOf(webView).getLastLoadedUrl()), "Pay");
        tap(webView, pay);
        // The order id is the hex run after /sdk/pay/payment/ in the link; for example,
        // …/sdk/pay/payment/3fa9?x gives 3fa9.
        return pay.replaceAll(".*/sdk/pay/payment/([0-9a-f]+).*", "$1");
    }

    /** Opens the checkout for the product and returns the order that its page made. */
    private String checkout(GarveVioOpenSDK sdk, Result result, String productId) throws Exception {
        sdk.purchase(result, activity, productId, "cp-1", "role");
        return tapPay(activity);
    }

    @Test
    public void initSyncsWithTheServer() throws Exception {
        init();
        // init fills the store app id from the server, and it must be above 1000.
        assertTrue(SdkConfig.storeAppId > 1000);
        // Web pages are served under /app/ of the test server.
        assertEquals(server.url() + "/app/", SdkConfig.getWebUrlPrefix());
    }

    @Test
    public void initWithoutPublicKeyMetaDataFails() throws Exception {
        String key = metaData().getString("com.garvevio.PUBLIC_KEY");
        metaData().remove("com.garvevio.PUBLIC_KEY");
        // The app id is cleared before and after, so neither this test nor later ones run against
        // an earlier init's app id.
        SdkConfig.setAppId(null);
        try {
            Result result = new Result();
            // With the key missing, initialize returns null and reports code 1000.
            assertNull(GarveVioOpenSDK.initialize(result, activity));
            assertEquals(1000, result.errorCode());
        } finally {
            metaData().putString("com.garvevio.PUBLIC_KEY", key);
            SdkConfig.setAppId(null);
        }
    }

    @Test
    public void webLoginAsGuestChecksTheTokenAndGetsAPayToken() throws Exception {
        GarveVioOpenSDK sdk = init();
        JSONObject login = loginAsGuest(sdk, new Result());
        assertEquals(200, login.getInt("code"));
        // The login answer must carry a valid server signature.
        assertTrue(GarveVioOpenSDK.checkResponseSign(login.toString()));
        assertEquals(login.getJSONObject("data").getString("user_id"), SdkConfig.getInstance().getUserId());
        assertTrue(SdkConfig.tokenChecked);
        assertTrue(SdkConfig.getInstance().hasValidToken());
    }

    @Test
    public void storeAppLoginAsksWithTheSdkVersion() throws Exception {
        GarveVioOpenSDK sdk = init();
        // A store app that handles the VIEW action on the qoohelper scheme; with it installed,
        // login goes to that app rather than the web dialog.
        ComponentName storeApp = new ComponentName("com.garvevio.app", "com.garvevio.app.Auth");
        IntentFilter filter = new IntentFilter("com.garvevio.app.action.VIEW");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("qoohelper");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(storeApp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(storeApp, filter);
        sdk.login(new Result(), activity);
        // The store app is started with the SDK version in the query.
        assertEquals("3.0.2", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("sdk_version"));
    }

    @Test
    public void webLoginThroughAThirdPartyFinishesWhenTheGameResumes() throws Exception {
        GarveVioOpenSDK sdk = init();
        Result result = new Result();
        sdk.login(result, activity);
        WebView webView = webViewOf(activity, "GarveVioDialog");
        String third = link(get(shadowOf(webView).getLastLoadedUrl()), "Sign in with a third-party account");
        tap(webView, third);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(third, browser.getDataString());
        assertTrue(get(browser.getDataString()).contains("Signed in as"));
        // Pausing and resuming the game is what completes the login after the browser.
        controller.pause().resume();
        await(result::done);
        assertNull(result.error);
        // Third-party sign-in grants the binding reward.
        assertEquals(1, SdkConfig.bindedReward);
        assertTrue(SdkConfig.getInstance().hasValidToken());
    }

    @Test
    public void tokenCheckRefusesAnotherToken() throws Exception {
        GarveVioOpenSDK sdk = init();
        String userId = loginAsGuest(sdk, new Result()).getJSONObject("data").getString("user_id");
        Result result = new Result();
        // A token not issued to this user is refused with 401.
        com.garvevio.opensdk.util.AuthManager.checkToken(activity, userId, "forged", result);
        await(result::done);
        assertEquals(401, result.errorCode());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        GarveVioOpenSDK sdk = init();
        loginAsGuest(sdk, new Result());
        Result result = new Result();
        GarveVioOpenSDK.logout(result, activity);
        assertNotNull(result.success);
        // Logout clears the stored login.
        assertNull(SdkPreferences.getLoginJson());
        Result query = new Result();
        sdk.queryProducts(query);
        // The server no longer accepts the old token.
        assertEquals(401, query.errorCode());
    }

    @Test
    public void checkoutThatTheStoreLeavesUnpaidEndsInError() throws Exception {
        GarveVioOpenSDK sdk = init();
        loginAsGuest(sdk, new Result());
        Result result = new Result();
        String order = checkout(sdk, result, "gem_60");
        WebView webView = webViewOf(activity, "PaymentDialog");
        // Follows the Back link from the unpaid order page, so the checkout ends with 10003.
        tap(webView, link(get(server.url() + "/sdk/pay/payment/" + order), "Back"));
        await(result::done);
        assertEquals(10003, result.errorCode());
        assertNull(result.success);
    }

    @Test
    public void paidOrderIsRestoredAndConsumed() throws Exception {
        GarveVioOpenSDK sdk = init();
        loginAsGuest(sdk, new Result());
        Result paid = new Result();
        String order = checkout(sdk, paid, "gem_330");
        // The order is marked paid on the server before the page shows the result.
        server.pay(order);
        // Tapping the result address is what makes the SDK check the order.
        tap(webViewOf(activity, "PaymentDialog"), server.url() + "/payment/pay/result?order_id=" + order);
        await(paid::done);
        assertEquals(order, new JSONObject(paid.success).getJSONObject("data").getString("purchase_id"));

        Result products = new Result();
        sdk.queryProducts(products);
        await(products::done);
        assertEquals(2, new JSONObject(products.success).getJSONArray("data").length());

        Result restored = new Result();
        sdk.restorePurchases(restored);
        await(restored::done);
        JSONObject purchase = new JSONObject(restored.success).getJSONArray("data").getJSONObject(0);
        assertEquals("gem_330", purchase.getString("product_id"));

        Result consumed = new Result();
        // Consuming takes both the purchase id and its token from the restored purchase.
        sdk.consume(consumed, purchase.getString("purchase_id"), purchase.getString("token"));
        await(consumed::done);
        assertNull(consumed.error);
        Result after = new Result();
        sdk.restorePurchases(after);
        await(after::done);
        // A consumed purchase no longer comes back from restore.
        assertEquals(0, new JSONObject(after.success).getJSONArray("data").length());
    }

    @Test
    public void rewardFollowsTheEmailBindingAndTheLatestVersionIsServed() throws Exception {
        GarveVioOpenSDK sdk = init();
        loginAsGuest(sdk, new Result());
        Result before = new Result();
        sdk.checkReward(before);
        await(before::done);
        assertEquals(0, new JSONObject(before.success).getJSONObject("data").getInt("bindedReward"));
        get(server.url() + "/connection/sdk/bind?token=" + SdkConfig.getInstance().getLoginToken() + "&email=a%40b.example");
        Result after = new Result();
        sdk.checkReward(after);
        await(after::done);
        assertEquals(1, new JSONObject(after.success).getJSONObject("data").getInt("bindedReward"));

        Result version = new Result();
        sdk.latestVersionCode(version);
        await(version::done);
        assertEquals(GarveVioServer.LATEST_SDK_VERSION, new JSONObject(version.success).getJSONObject("data").getInt("version_code"));
    }

    @Test
    public void licenceAnswerComesFromTheServerNotFromTheDevice() throws Exception {
        GarveVioOpenSDK sdk = init();
        loginAsGuest(sdk, new Result());
        // Local flags claim a purchase and a checked token, yet the server's answer of 10003
        // decides.
        SdkConfig.purchased = true;
        SdkConfig.tokenChecked = false;
        Result result = new Result();
        sdk.checkLicense(result);
        await(result::done);
        assertEquals(10003, result.errorCode());
    }

    @Test
    public void usageMinutesAreReportedAtLogout() throws Exception {
        GarveVioOpenSDK sdk = init();
        String userId = loginAsGuest(sdk, new Result()).getJSONObject("data").getString("user_id");
        // Runs a minute on the main looper, so at least one minute of use is counted.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        int before = server.reports.size();
        // This logout takes no callback, and the usage report is sent in the background.
        GarveVioOpenSDK.logout(activity);
        await(() -> server.reports.size() > before);
        JSONObject record = server.reports.get(server.reports.size() - 1);
        assertEquals(userId, record.getString("appUserId"));
        // waste holds the minutes, which is at least 1 after 60 seconds.
        assertTrue(record.getInt("waste") >= 1);
    }

    @Test
    public void storePageAndShareIntents() throws Exception {
        GarveVioOpenSDK sdk = init();
        sdk.openGameDetail(activity);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garvevio.app.action.VIEW", store.getAction());
        // The store page is opened by the store app id on the qoohelper scheme.
        assertEquals("qoohelper://app?id=" + SdkConfig.storeAppId, store.getDataString());
        sdk.share(activity, "Join me");
        // Share goes through a chooser, so the send intent sits inside EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Join me", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(String.valueOf(SdkConfig.storeAppId), send.getStringExtra("game_id"));
    }

    @Test
    public void requestsMoveToTheFallbackDomainWhenTheFirstFails() throws Exception {
        // A second server is set as the first domain and then stopped, so requests must fall back
        // to the shared test server.
        GarveVioServer first = new GarveVioServer(0, server.url()).start();
        String url = metaData().getString("com.garvevio.API_URL");
        metaData().putString("com.garvevio.API_URL", first.url());
        try {
            GarveVioOpenSDK sdk = init();
            first.stop();
            Result version = new Result();
            sdk.latestVersionCode(version);
            await(version::done);
            assertNull(version.error);
            // Index 1 means the fallback domain is now stored as the current one.
            assertEquals(1, SdkPreferences.getUrlIndex());
        } finally {
            metaData().putString("com.garvevio.API_URL", url);
        }
    }

    @Test
    public void answerSignedWithAnotherKeyIsRefused() throws Exception {
        String key = metaData().getString("com.garvevio.PUBLIC_KEY");
        // A fresh RSA key that the server did not sign with, so the init answer fails its check
        // with 1008.
        String other = Base64.encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        metaData().putString("com.garvevio.PUBLIC_KEY", other);
        SdkConfig.setAppId(null);
        try {
            Result result = new Result();
            GarveVioOpenSDK.initialize(result, activity);
            await(result::done);
            assertEquals(1008, result.errorCode());
        } finally {
            metaData().putString("com.garvevio.PUBLIC_KEY", key);
            SdkConfig.setAppId(null);
        }
    }
}

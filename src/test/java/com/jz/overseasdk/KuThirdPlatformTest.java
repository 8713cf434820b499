package com.jz.overseasdk;

import static com.garvevio.opensdk.GarveVioOpenSDKTest.await;
import static com.garvevio.opensdk.GarveVioOpenSDKTest.get;
import static com.garvevio.opensdk.GarveVioOpenSDKTest.link;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.facebook.AccessToken;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.thirdplatform.google.KuGooglePayManager;
import com.jz.overseasdk.thirdplatform.twitter.KuTwitterLoginShareManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.type.KuPayType;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.ResourceUtil;
import com.welbelix.gamesdk.paysss.MkPaySsStrategy;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.ext.KuSdkController;
import gameserver.KuServer;
import gameserver.Serving;
import listener.ToggleListener;

/**
 * The Ku SDK's third-party jobs as the game calls them and the user taps the login and bind
 * dialogs, through their managers and the outside SDKs' stand-ins, on to the Ku server stand-in.
 * The host answers each outside screen as a device would: through (RESULT_OK with the screen's
 * Intent) or cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class KuThirdPlatformTest {
    @ClassRule
    public static final Serving<KuServer> kuServer = new Serving<>(KuServer::new);
    private final KuServer server = kuServer.get();
    private final KuGame ku = KuGame.getInstance();
    private Activity activity;
    private KuGameTest.Game game;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new KuGameTest.Game();
        KuUtil.setShowPolic(activity, "11");
        ku.init(activity, new KuInitInfo(), game);
        awaitGame("init", 1);
    }

    @After
    public void tearDown() {
        server.setWebPay(false);
    }

    private void awaitGame(String event, int times) throws InterruptedException {
        await(() -> game.count(event) >= times);
    }

    private KuUserInfo loginAsGuest() throws InterruptedException {
        ku.login(activity, true);
        awaitGame("login:" + KuLoginType.LOGIN_KU_GUEST, 1);
        return game.user;
    }

    private View inTopDialog(String name) {
        Dialog top = ShadowDialog.getLatestDialog();
        return top == null ? null : top.findViewById(ResourceUtil.getId(activity, name));
    }

    /** Taps the view of that id in the top dialog once it shows. */
    private void tap(String name) throws InterruptedException {
        await(() -> inTopDialog(name) != null);
        inTopDialog(name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen outside the app that the SDK started for result. */
    private ShadowActivity.IntentForResult nextScreen() throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The host's part: goes through the screen (RESULT_OK with its Intent as data) or cancels it. */
    private void answer(ShadowActivity.IntentForResult screen, boolean goThrough) {
        ku.onActivityResult(activity, screen.requestCode, goThrough ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                goThrough ? screen.intent : null);
    }

    private void answer(boolean goThrough) throws InterruptedException {
        answer(nextScreen(), goThrough);
    }

    /** A guest binds the provider in the bind dialog, logs out, and signs in with it from the user centre. */
    private KuUserInfo bindThenSignIn(String bindRow, String loginRow, boolean signInScreen, int loginType) throws InterruptedException {
        KuUserInfo guest = loginAsGuest();
        ku.callExtMethod(activity, KuExtMethodInfo.BIND_ACCOUNT);
        tap(bindRow);
        answer(true);
        awaitGame("ext:" + KuExtMethodInfo.BIND_ACCOUNT + ":true", 1);
        ku.logout(activity);
        awaitGame("logout", 1);
        ku.login(activity, true);
        tap(loginRow);
        if (signInScreen) {
            answer(true);
        }
        awaitGame("login:" + loginType, 1);
        assertEquals(guest.getAccountID(), game.user.getAccountID());
        return guest;
    }

    @Test
    public void googleBindsTheGuestSignsItInAndARefusedBindSignsGoogleOut() throws Exception {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(playStore);
        bindThenSignIn("ku_sdk_login_google", "ku_sdk_login_google", true, KuLoginType.LOGIN_KU_GOOGLE);
        assertEquals("1", KuUtil.getGoogleBind(activity));

        activity.getSharedPreferences("bjhw_game_sdk_settings", 0).edit().clear().commit();
        KuUtil.setShowPolic(activity, "11");
        ku.logout(activity);
        ku.login(activity, true);
        tap("ku_sdk_login_guest");
        awaitGame("login:" + KuLoginType.LOGIN_KU_GUEST, 2);
        ku.callExtMethod(activity, KuExtMethodInfo.BIND_ACCOUNT);
        tap("ku_sdk_login_google");
        answer(true);
        awaitGame("ext:" + KuExtMethodInfo.BIND_ACCOUNT + ":false", 1);
        assertEquals("0", KuUtil.getGoogleBind(activity));
    }

    @Test
    public void facebookBindsTheGuestSignsItInAndOutAndShares() throws Exception {
        bindThenSignIn("ku_sdk_login_facebook", "ku_sdk_login_line", true, KuLoginType.LOGIN_KU_FACEBOOK);
        assertEquals("1", KuUtil.getFacebookBind(activity));

        // The share screen opens on the activity that the SDK was first started with in this
        // process; the host answers it by its request code.
        ku.callExtMethod(activity, KuExtMethodInfo.SHARE_LINK_2_FACEBOOK, "https://example.com/game", "Join me");
        shadowOf(Looper.getMainLooper()).idle();
        ku.onActivityResult(activity, 64207, Activity.RESULT_OK, null);
        awaitGame("ext:" + KuExtMethodInfo.SHARE_LINK_2_FACEBOOK + ":true", 1);
        File photo = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ku.callExtMethod(activity, KuExtMethodInfo.SHARE_IMAGE_2_FACEBOOK, photo.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        ku.onActivityResult(activity, 64207, Activity.RESULT_OK, null);
        awaitGame("ext:" + KuExtMethodInfo.SHARE_IMAGE_2_FACEBOOK + ":true", 1);

        ku.logout(activity);
        awaitGame("logout", 2);
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void huaweiBindsTheGuestOnceAndSignsItIn() throws Exception {
        int binds = server.received("/bindAccount").size();
        bindThenSignIn("ku_sdk_login_huawei", "ku_sdk_login_huawei", false, KuLoginType.LOGIN_KU_HUAWEI);
        assertEquals(binds + 1, server.received("/bindAccount").size());
        assertEquals(1, game.count("login:" + KuLoginType.LOGIN_KU_HUAWEI));
        assertEquals("1", KuUtil.getHuaweiBind(activity));
    }

    @Test
    public void twitterSignsInByTheLastLoginTypeAndShares() throws Exception {
        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_TWITTER);
        ku.login(activity, true);
        answer(true);
        awaitGame("login:" + KuLoginType.LOGIN_KU_TWITTER, 1);
        ku.callExtMethod(activity, KuExtMethodInfo.SHARE_2_TWITTER, "https://example.com/game", "Join me");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals("Join me https://example.com/game", tweet.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void lineSignsInByTheLastLoginType() throws Exception {
        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_LINE);
        ku.login(activity, true);
        answer(true);
        awaitGame("login:" + KuLoginType.LOGIN_KU_LINE, 1);
    }

    @Test
    public void aCancelledSignInLogsNobodyIn() throws Exception {
        KuSdkController.getInstance().openUserCenter(activity);
        await(() -> inTopDialog("ku_sdk_login_line") != null); // the row that starts the Facebook login says so
        assertEquals("Facebook", ((TextView) ((ViewGroup) inTopDialog("ku_sdk_login_line")).getChildAt(0)).getText().toString());
        tap("ku_sdk_login_google");
        answer(false);
        assertEquals("SignInResult: Failed code= 12501", ShadowToast.getTextOfLatestToast());
        tap("ku_sdk_login_line");
        answer(false);
        assertEquals("22001 " + KuUtil.getReflectResString(activity, "ku_msg_login_cancel"), ShadowToast.getTextOfLatestToast());
        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_LINE);
        ku.login(activity, true);
        answer(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("login cancelled"));
        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_TWITTER);
        ku.login(activity, true);
        answer(false);
        assertEquals("Authorization failed, request was canceled.", ShadowToast.getTextOfLatestToast());
        assertFalse(game.events.stream().anyMatch(event -> event.startsWith("login")));

        Boolean[] bound = {null};
        KuTwitterLoginShareManager.getInstance().login5Tt(activity, new ToggleListener() {
            public void onToggleOn(Boolean toggle) { bound[0] = toggle; }
            public void onToggleOff(Boolean toggle) { bound[0] = toggle; }
        });
        answer(false);
        assertEquals(Boolean.FALSE, bound[0]); // a cancelled bind is told to its listener
    }

    /** The game's pay: the server makes the order, which opens the Huawei pay screen. */
    private ShadowActivity.IntentForResult pay(String goodsId, int payType) throws InterruptedException {
        order(goodsId, payType);
        return nextScreen();
    }

    /** Orders with the server's web pay on, whose page's Google Play choice calls googlePay2, and returns the page once it shows. */
    private WebView webPayPage(String goodsId, int payType) throws InterruptedException {
        Dialog shown = ShadowDialog.getLatestDialog();
        server.setWebPay(true);
        order(goodsId, payType);
        await(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().findViewById(android.R.id.content) instanceof ViewGroup
                && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof WebView);
        return (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private void order(String goodsId, int payType) throws InterruptedException {
        KuPayInfo pay = new KuPayInfo();
        pay.setGoodsId(goodsId);
        pay.setGoodsName(goodsId);
        pay.setGoodsDesc(goodsId);
        pay.setPayMoney(499);
        pay.setPayStone(60);
        pay.setPayType(payType);
        KuRoleInfo role = new KuRoleInfo();
        role.setRoleID("r1");
        role.setServerID(1);
        Thread.sleep(600); // pay taps closer than 500 ms apart are refused
        ku.pay(activity, pay, role);
    }

    /** The user's orders that the local database keeps until the server has been told of them. */
    private long unnotifiedOrders(String userId) {
        return MkPaySsStrategy.getInsance().getLocalDbOrderInfo(activity).stream()
                .map(row -> server.orders.get(row.get("orderID")))
                .filter(order -> order != null && userId.equals(order.get("userId"))).count();
    }

    private long paidOrders(String userId) {
        return server.orders.values().stream().filter(o -> userId.equals(o.get("userId")) && o.containsKey("paid")).count();
    }

    @Test
    public void aGooglePlayPurchaseIsVerifiedConsumedOrAcknowledgedAndDelivered() throws Exception {
        String guest = loginAsGuest().getAccountID();
        BillingClient.setPaysForTest(true);
        try {
            webPayPage("tgbtctw_gems_60", KuPayType.PAY_GOOGLE);
            KuSdkController.getInstance().googlePay2(activity, "tgbtctw_gems_60");
            awaitGame("paid", 1);
            webPayPage("tgbtctw_vip_month", 3);
            KuSdkController.getInstance().googlePay2(activity, "tgbtctw_vip_month");
            awaitGame("paid", 2);
        } finally {
            BillingClient.setPaysForTest(false);
        }
        assertEquals(2, paidOrders(guest));
        assertEquals(0, unnotifiedOrders(guest));
        assertTrue(FirebaseAnalytics.getInstance(activity).events.contains("purchase value=4.99 currency=USD"));
    }

    @Test
    public void aPurchaseTheServerRefusesIsNotDeliveredAndOneItCouldNotVerifyIsRecoveredAtTheNextLogin() throws Exception {
        String guest = loginAsGuest().getAccountID();
        BillingClient.setPaysForTest(true);
        try {
            webPayPage("tgbtctw_gems_300", KuPayType.PAY_GOOGLE);
            KuSdkController.getInstance().googlePay2(activity, "tgbtctw_gems_980");
            awaitGame("payFailed", 1);
            assertEquals(KuUtil.getReflectResString(activity, "ku_game_pay_gp_try_again_tip"), ShadowToast.getTextOfLatestToast());

            webPayPage("tgbtctw_gems_300", KuPayType.PAY_GOOGLE);
            KuSdkController.getInstance().googlePay2(activity, "tgbtctw_gems_300");
            ku.logout(activity);
            awaitGame("payFailed", 2);
        } finally {
            BillingClient.setPaysForTest(false);
        }
        assertEquals(2, unnotifiedOrders(guest));
        ku.login(activity, true);
        tap("ku_sdk_login_guest");
        awaitGame("login:" + KuLoginType.LOGIN_KU_GUEST, 2);
        await(() -> paidOrders(guest) == 1 && unnotifiedOrders(guest) == 1);
        assertEquals(0, game.count("paid"));
    }

    @Test
    public void aPurchaseThatTheLoginRecoveryConsumedFirstIsDeliveredOnceAndItsConsumeFails() throws Exception {
        String guest = loginAsGuest().getAccountID();
        BillingClient.setPaysForTest(true);
        try {
            webPayPage("tgbtctw_gems_60", KuPayType.PAY_GOOGLE);
            synchronized (server) { // the server answers once the recovery has run
                KuSdkController.getInstance().googlePay2(activity, "tgbtctw_gems_60");
                shadowOf(Looper.getMainLooper()).idle();
                KuGooglePayManager.getInstance().queryInventoryAsync();
                shadowOf(Looper.getMainLooper()).idle();
            }
            awaitGame("payFailed", 1);
        } finally {
            BillingClient.setPaysForTest(false);
        }
        assertEquals(KuUtil.getReflectResString(activity, "ku_game_pay_gp_consume_tip"), ShadowToast.getTextOfLatestToast());
        await(() -> unnotifiedOrders(guest) == 0);
        assertEquals(1, paidOrders(guest));
    }

    @Test
    public void theStoresCacheTheProductsAndTheCurrency() throws Exception {
        await(() -> ku.GetProductstringlist(activity).contains("\"is_channel\":\"true\""));
        KuGooglePayManager.getInstance().queryProductDetail(activity);
        await(() -> "USD".equals(ku.getPriceCurrencyCode(activity)));
        assertTrue(ku.GetProductstringlist(activity).contains("tgbtctw_gems_980"));
    }

    @Test
    public void aHuaweiPurchaseIsDeliveredAndConsumed() throws Exception {
        String guest = loginAsGuest().getAccountID();
        Iap.setPaysForTest(true);
        try {
            answer(pay("tgbtctw_gems_60", KuPayType.PAY_GOOGLE), true);
            awaitGame("paid", 1);
        } finally {
            Iap.setPaysForTest(false);
        }
        assertEquals(1, paidOrders(guest));
        List<String> owned = new ArrayList<>();
        Iap.getIapClient(activity).obtainOwnedPurchases(new OwnedPurchasesReq())
                .addOnSuccessListener(result -> owned.addAll(result.getInAppPurchaseDataList()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(owned.isEmpty());
    }

    @Test
    public void aRewardedAdLoadsShowsAndRewards() throws Exception {
        ku.callExtMethod(activity, "onAdLoad", "ad-unit-1");
        awaitGame("ext:onAdLoad:true", 1);
        ku.callExtMethod(activity, "onAdShow", "ad-unit-1");
        awaitGame("ext:adsShowSucces:true", 1);
        assertEquals(1, game.count("ext:onAdShow:true"));
    }

    @Test
    public void eventsReachAdjustAppsFlyerFirebaseAndFacebook() throws Exception {
        ku.onResume(activity);
        ku.callExtMethod(activity, "tarckAdjust", "ku_ad_level_5");
        ku.trackEventAF(activity, "af_level", Collections.singletonMap("level", 5));
        ku.callExtMethod(activity, KuExtMethodInfo.tarckFirebase, "level_up");
        ku.callExtMethod(activity, KuExtMethodInfo.TARCKFACEBOOK, "fb_level", "5");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Adjust", "event ev_level_5 {}"));
        assertTrue(logged("AppsFlyer", "af_level {level=5}"));
        assertTrue(FirebaseAnalytics.getInstance(activity).events.contains("level_up"));
        assertTrue(logged("AppEventsLogger", "activateApp " + activity.getPackageName()));
        assertTrue(logged("AppEventsLogger", "fb_level Bundle[{fb_currency=USD, price=5, value=5}]"));
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /** The consent stand-in's layer, the dialog the user answers with "Accept all" or "Reject all". */
    private AlertDialog consentLayer() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null
                    && "Accept all".contentEquals(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void theConsentChoiceReachesFirebaseAndAdjustAndCanBeTakenBack() throws Exception {
        await(() -> consentLayer() != null);
        AlertDialog layer = consentLayer();
        layer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consent = FirebaseAnalytics.getInstance(activity).consent;
        assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED, consent.get(FirebaseAnalytics.ConsentType.AD_USER_DATA));
        assertTrue(logged("Adjust", "third-party sharing enabled null {google_dma={eea=1, ad_personalization=1, ad_user_data=1}}"));

        ku.callExtMethod(activity, KuExtMethodInfo.resetLoadConsent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FirebaseAnalytics.ConsentStatus.DENIED, consent.get(FirebaseAnalytics.ConsentType.AD_USER_DATA));
        assertTrue(consentLayer() != null && consentLayer() != layer);
    }

    @Test
    public void theAdvertisingIdAndThePushTokenGoToTheServer() throws Exception {
        loginAsGuest();
        String adId = AdvertisingIdClient.getAdvertisingIdInfo(activity).getId();
        String pushToken = FirebaseMessaging.getInstance().getToken().getResult();
        await(() -> server.received("/pushToken").stream()
                .anyMatch(request -> pushToken.equals(request.get("fcmToken")) && adId.equals(request.get("googleAdId"))));
    }

    @Test
    public void aWebPayOrderIsPaidThroughGooglePlayFromThePayPluginsPage() throws Exception {
        String guest = loginAsGuest().getAccountID();
        BillingClient.setPaysForTest(true);
        try {
            WebView page = webPayPage("tgbtctw_gems_60", KuPayType.PAY_GOOGLE);
            String googlePlay = link(get(shadowOf(page).getLastLoadedUrl()), "Google Play");
            Object script = shadowOf(page).getJavascriptInterface("TpOpenController");
            script.getClass().getMethod("onGooglePay", String.class).invoke(script, googlePlay.replaceAll(".*\\('(.*)'\\)", "$1"));
            awaitGame("paid", 1);
        } finally {
            BillingClient.setPaysForTest(false);
        }
        assertEquals(1, paidOrders(guest));
    }

    @Test
    public void theInAppReviewFlowRuns() throws Exception {
        ku.callExtMethod(activity, "googlereview");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("test123123123", "createReviewissuccessktrue"));
    }
}

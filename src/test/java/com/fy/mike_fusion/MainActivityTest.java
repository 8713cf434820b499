package com.fy.mike_fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.player.UnityPlayer;
import com.welbelix.fusionsdk.payment.FusionPayManagament;

import gameserver.FusionServer;
import gameserver.KuServer;
import gameserver.Serving;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @ClassRule
    public static final Serving<FusionServer> fusionServer = new Serving<>(FusionServer::new);
    @ClassRule
    public static final Serving<KuServer> kuServer = new Serving<>(KuServer::new);
    private final FusionServer fusion = fusionServer.get();
    private final KuServer ku = kuServer.get();
    private MainActivity game;

    @Before
    public void setUp() {
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static JSONObject lastMessage(String method) throws Exception {
        for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
            if (UnityPlayer.messages.get(i)[1].equals(method)) {
                return new JSONObject(UnityPlayer.messages.get(i)[2]);
            }
        }
        return null;
    }

    private void tap(Dialog dialog, String idName) {
        dialog.findViewById(game.getResources().getIdentifier(idName, "id", game.getPackageName())).performClick();
    }

    private void init() throws InterruptedException {
        game.IninSDK();
        waitFor(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void initGoesThroughTheChannelToTheFusionServer() throws Exception {
        init();
        assertTrue(fusion.received.stream().anyMatch(r -> "init".equals(r.get("method")) && "1001".equals(r.get("gameId"))));
    }

    @Test
    public void theGamesCallsReachTheSdkAndEachResultReachesTheGame() throws Exception {
        init();
        game.login();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog(), "ku_sdk_agree");
        waitFor(() -> UnityPlayer.messages.stream().anyMatch(m -> m[1].equals("OnLoginCallBack")));
        JSONObject login = lastMessage("OnLoginCallBack");
        assertEquals(0, login.getInt("code"));
        game.onUserInfo();
        assertEquals(login.getString("uid"), lastMessage("OnGetUserInfoCallBack").getString("uid"));

        game.callVoidMethod("{\"methodName\":\"MKFusion_SubmitGameData\",\"metric\":\"startGame\",\"data\":"
                + "\"{\\\"roleID\\\":\\\"r1\\\",\\\"roleName\\\":\\\"Ann\\\",\\\"roleLevel\\\":10,\\\"serverID\\\":1,\\\"serverName\\\":\\\"S1\\\"}\"}");
        game.callVoidMethod("{\"methodName\":\"pay\",\"payMoney\":0.99,\"goodsName\":\"60 gems\",\"goodsDesc\":\"gems\","
                + "\"goodsId\":\"tgbtctw_gems_60\",\"cpOrderId\":\"cp-1\",\"cpExt\":\"x\"}");
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payPage = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(payPage.intent, Activity.RESULT_OK, payPage.intent);
        waitFor(() -> UnityPlayer.messages.stream().anyMatch(m -> m[1].equals("OnVoidMethodCallback")));
        assertEquals("-1", lastMessage("OnVoidMethodCallback").getString("pay_result"));
        Map<String, String> order = fusion.orders.values().stream()
                .filter(o -> "cp-1".equals(o.get("cpOrderId"))).findFirst().get();
        assertEquals("99", order.get("totalFee"));
        assertEquals("r1", order.get("roleId"));

        game.onGetProducts();
        assertEquals("$0.99", lastMessage("OnQueryProductSkuDetailsSuccess").getJSONObject("tgbtctw_gems_60").getString("FormattedPrice"));

        game.callVoidMethod("{\"methodName\":\"tarckFirebase\",\"params\":[\"level_up\"]}");
        assertEquals(1, Collections.frequency(FirebaseAnalytics.getInstance(game).events, "level_up"));
        game.callVoidMethod("{\"methodName\":\"BIND_ACCOUNT\"}");
        tap(ShadowDialog.getLatestDialog(), "ku_sdk_login_google");
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        waitFor(() -> UnityPlayer.messages.stream().anyMatch(m -> m[2].contains("BIND_ACCOUNT")));
        assertEquals("1", new JSONObject(lastMessage("OnVoidMethodCallback").getString("result")).getString("isBind"));
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), game.callStringMethod("getFcmPushToken"));
        assertEquals(Locale.getDefault().getCountry(), game.callStringMethod("getSDKDeviceCountry"));
        assertEquals(Locale.getDefault().getLanguage(), game.callStringMethod("getSDKDeviceLanguage"));
        assertEquals("1", game.callStringMethod("getSDKSubGameId"));
        assertEquals("true", game.callStringMethod("isSupportAdvert"));
    }

    @Test
    public void aWapPayOpensItsPageInTheBrowser() {
        FusionPayManagament.pay4GameSdk(game, "https://pay.example.org/order/1");
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://pay.example.org/order/1", page.getDataString());
    }

    @Test
    public void anOptionalUpdateIsOfferedAndInitGoesOnWhenItIsPutOff() throws Exception {
        fusion.setVersionStatus(2, "1.1");
        try {
            game.IninSDK();
            waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(android.R.id.content).findViewWithTag("update_dialog_cancel_btn") != null);
        } finally {
            fusion.setVersionStatus(0, "");
        }
        View update = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertTrue(((TextView) update.findViewWithTag("update_dialog_version_tv")).getText().toString().endsWith("1.1"));
        update.findViewWithTag("update_dialog_cancel_btn").performClick();
        waitFor(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The phone-state request is made below API 29 only. */
    @Test
    public void refusedPhoneStateLeadsFromTheTipToTheSettingsPageAndBack() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            game.IninSDK();
            waitFor(() -> shadowOf(game).getLastRequestedPermission() != null);
            ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
            assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
            game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});

            Dialog tip = ShadowDialog.getLatestDialog();
            View content = tip.findViewById(android.R.id.content);
            content.findViewWithTag("tip_dialog_content_confirm_btn").performClick();
            ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
            while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction())) {
                settings = shadowOf(game).getNextStartedActivityForResult();
            }
            shadowOf(game).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
            assertTrue(ShadowDialog.getLatestDialog() != tip && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}

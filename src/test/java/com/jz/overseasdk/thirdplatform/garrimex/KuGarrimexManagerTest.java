package com.jz.overseasdk.thirdplatform.garrimex;

import static com.garvevio.opensdk.GarveVioOpenSDKTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.ui.activity.KuThirdWebCommonActivity;
import com.jz.overseasdk.util.KuUtil;

import net.garrimex.config.ApiEndpoints;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

import gameserver.GarriMexServer;
import gameserver.KuServer;
import gameserver.Serving;

/**
 * Customer service as the game reaches it through the Ku SDK, a guest logged in, against the
 * customer-service server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KuGarrimexManagerTest {
    /**
     * Class rules start each server once for the whole class. Field initializers run per test
     * instance after that, so get() already returns a running server.
     */
    @ClassRule
    public static final Serving<GarriMexServer> garrimexServer = new Serving<>(() ->
            new GarriMexServer(KuServer.config("ku_garrimex_appid"), KuServer.config("ku_garrimex_appsecret")));
    @ClassRule
    public static final Serving<KuServer> kuServer = new Serving<>(KuServer::new);
    private final GarriMexServer garrimex = garrimexServer.get();
    private final KuGame ku = KuGame.getInstance();
    private Activity activity;
    private KuUserInfo user;
    private String extName;
    private Object[] extResult;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        KuGameListener game = new KuGameListener() {
            public void onLoginSuccess(int channel, KuUserInfo userInfo) { user = userInfo; }
            public void onLoginFailed(int channel, int code, String msg) { }
            public void onLogoutSuccess() { }
            public void onLogoutFailed(int code, String msg) { }
            public void onPaySuccess(int amount) { }
            public void onPayFailed(int amount, int code, String msg) { }
            public void onExitSuccess() { }
            public void onInitFailed(int code, String msg) { }
            // Login is started from the init callback, so the wait at the end of setUp covers both
            // init and login.
            public void onInitSuccess(String msg) {
                KuUtil.setShowPolic(activity, "11");
                ku.login(activity, true);
            }
            // Only the last ext-method callback is kept. Tests match on "name:result" before
            // reading its arguments.
            public void onCallExtMethodResult(String name, boolean result, Object... args) {
                extName = name + ":" + result;
                extResult = args;
            }
        };
        ku.init(activity, new KuInitInfo(), game);
        // The supplier stays null until onLoginSuccess stores the user, so setUp blocks for up to
        // 15 s and then fails.
        waitFor(() -> user != null ? user : null);
    }

    /**
     * Polls every 10 ms for up to 15 s. Each round idles the main looper so posted callbacks run,
     * and the first non-null value is returned. A timeout or an interrupt ends the test with an
     * AssertionError.
     */
    private <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T got = value.get();
            if (got != null) {
                return got;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Reads what the server keeps for the logged-in user. A null group means the top level. While
     * the record, the group or the key is absent it yields null, so waitFor keeps polling; values
     * come back as strings.
     */
    private String kept(String group, String key) {
        return waitFor(() -> {
            JsonObject kept = garrimex.user(user.getAccountID());
            if (kept == null || group != null && !kept.has(group)) {
                return null;
            }
            JsonObject in = group == null ? kept : kept.getAsJsonObject(group);
            return in.has(key) ? in.get(key).getAsString() : null;
        });
    }

    @Test
    public void loginSendsTheUserAndItsPushTokenAndARoleReportSendsTheRole() {
        assertEquals(user.getAccountName(), kept("profile", "userName"));
        // The push token sent at login must be the one Firebase hands this app.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), kept("push", "pushToken"));

        KuRoleInfo role = new KuRoleInfo();
        role.setRoleID("r-7");
        role.setRoleName("Hero");
        role.setServerID(7);
        ku.submitGameRoleInfo(activity, role);
        assertEquals("Hero", kept("profile", "roleName"));
        // The int server ID 7 is compared as "7" because kept() returns getAsString.
        assertEquals("7", kept("profile", "serverId"));
    }

    @Test
    public void theUnreadMessageCountReachesTheGame() {
        garrimex.reply(user.getAccountID(), "Your ticket is solved");
        ku.callExtMethod(activity, "checkMessageCount");
        // Waiting on name and result together means a false result or another method's callback
        // never passes.
        waitFor(() -> "checkMessageCount:true".equals(extName) ? extName : null);
        // One reply makes one unread message, reported as the string "1".
        assertEquals("1", extResult[0]);
    }

    @Test
    public void callAiHelpOpensTheEntrancePageInTheWebActivity() throws Exception {
        ku.callExtMethod(activity, KuExtMethodInfo.CALL_AI_HELP, "E001");
        Intent opened = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(KuThirdWebCommonActivity.class.getName(), opened.getComponent().getClassName());
        Uri page = Uri.parse(opened.getStringExtra("load_url"));
        assertEquals("127.0.0.1:18084", page.getEncodedAuthority());
        assertEquals(ApiEndpoints.faqIndexPagePath, page.getPath());
        assertEquals("E001", page.getQueryParameter("entranceId"));
        assertEquals(user.getAccountID(), page.getQueryParameter("userId"));
        // The reply is added before the page is fetched, so the rendered page must already include
        // it.
        garrimex.reply(user.getAccountID(), "Hello from support");
        String shown = get(page.toString());
        assertTrue(shown, shown.contains("Entrance E001") && shown.contains(user.getAccountName()) && shown.contains("Agent: Hello from support"));
    }

    @Test
    public void theLanguageChangeReachesTheServer() {
        ku.callExtMethod(activity, "updataSDKLanguage", "fr");
        // kept() returns as soon as the key exists, possibly with an older language. The outer
        // wait repeats until the kept value is "fr".
        assertEquals("fr", waitFor(() -> "fr".equals(kept(null, "language")) ? "fr" : null));
    }
}

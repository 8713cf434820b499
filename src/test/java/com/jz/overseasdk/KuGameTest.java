package com.jz.overseasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.type.KuReportType;
import com.jz.overseasdk.util.KuPrefsUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import account.storage.AccountStore;
import api.KuApiRequest;
import app.ext.KuSdkController;
import dialog.DialogManager;
import gameserver.KuServer;
import gameserver.Serving;

/**
 * The Ku SDK's jobs as the game calls them on KuGame and as the user taps its dialogs, against the
 * Ku server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KuGameTest {

    /** What the SDK tells the game, in order. */
    static class Game implements KuGameListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        KuUserInfo user;
        Object[] extArgs;

        public void onLoginSuccess(int channel, KuUserInfo userInfo) { user = userInfo; events.add("login:" + channel); }
        public void onLoginFailed(int channel, int code, String msg) { events.add("loginFailed"); }
        public void onLogoutSuccess() { events.add("logout"); }
        public void onLogoutFailed(int code, String msg) { events.add("logoutFailed"); }
        public void onPaySuccess(int payType) { events.add("paid"); }
        public void onPayFailed(int payType, int code, String msg) { events.add("payFailed"); }
        public void onExitSuccess() { events.add("exit"); }
        public void onInitFailed(int code, String msg) { events.add("initFailed"); }
        public void onInitSuccess(String msg) { events.add("init"); }
        public void onCallExtMethodResult(String name, boolean result, Object... args) {
            extArgs = args;
            events.add("ext:" + name + ":" + result);
        }

        int count(String event) { return Collections.frequency(new ArrayList<>(events), event); }
    }

    @ClassRule
    public static final Serving<KuServer> kuServer = new Serving<>(KuServer::new);
    private final KuServer server = kuServer.get();
    private Activity activity;
    private Game game;
    private final KuGame ku = KuGame.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game = new Game();
    }

    @After
    public void tearDown() {
        DialogManager.getInstance().dismissAll();
    }

    private void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out; the game got " + game.events);
    }

    private void await(String event, int times) {
        waitFor(() -> game.count(event) >= times);
    }

    private void init() {
        ku.init(activity, new KuInitInfo(), game);
        await("init", 1);
    }

    /** Starts the SDK with the policy already agreed and logs in by the last login type. */
    private KuUserInfo login(String event) {
        int before = game.count(event);
        KuUtil.setShowPolic(activity, "11");
        ku.login(activity, true);
        await(event, before + 1);
        return game.user;
    }

    private String text(String name) {
        return KuUtil.getReflectResString(activity, name);
    }

    private <T extends View> T view(Dialog dialog, String name) {
        return dialog.findViewById(ResourceUtil.getId(activity, name));
    }

    private Dialog shown() {
        return ShadowDialog.getLatestDialog();
    }

    private void type(Dialog dialog, String name, String value) {
        this.<TextView>view(dialog, name).setText(value);
    }

    private void tap(Dialog dialog, String name) {
        view(dialog, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submitLogin(Dialog dialog, String name, String password) {
        type(dialog, "ku_login_ku2_activity_account_tv", name);
        type(dialog, "ku_login_ku2_activity_pwd_tv", password);
        tap(dialog, "ku_login_ku2_activity_login_btn");
    }

    /** Opens the account login dialog, fills it in and taps login. */
    private Dialog loginWithPassword(String name, String password) {
        DialogManager.getInstance().showLoginDialog(activity);
        Dialog dialog = shown();
        submitLogin(dialog, name, password);
        return dialog;
    }

    /** A guest logs in and out; the next login shows the user centre. */
    private KuUserInfo guestAtTheUserCentre() {
        init();
        KuUserInfo guest = login("login:1");
        ku.logout(activity);
        await("logout", 1);
        ku.login(activity, true);
        waitFor(() -> shown() != null && shown().isShowing() && view(shown(), "ku_sdk_login_guest") != null);
        return guest;
    }

    /** The first row of the saved-account drop-down of the account login dialog. */
    private View savedAccountRow(Dialog dialog) {
        tap(dialog, "ku_login_ku2_activity_account_spinner_iv");
        ListView list = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewWithTag("ku_account_pop_list");
        return list.getAdapter().getView(0, null, list);
    }

    private void createAccount(String name, String password) {
        final int[] code = {-1};
        KuApiRequest.getInstance().register(activity, name, KuUtil.parseByte2HexStr(password.getBytes()), "2",
                (stateCode, data, map) -> code[0] = stateCode);
        waitFor(() -> code[0] != -1);
        assertEquals(0, code[0]);
    }

    private KuUserInfo guestBoundTo(String name, String password) {
        init();
        KuUserInfo guest = login("login:1");
        ku.callExtMethod(activity, KuExtMethodInfo.BIND_ACCOUNT);
        waitFor(() -> shown() != null && shown().isShowing());
        tap(shown(), "ku_sdk_login_account");
        Dialog bind = shown();
        type(bind, "ku_bind_account_activity_confirm_et", name);
        type(bind, "ku_bind_pwd_activity_pwd_confirm_et", password);
        type(bind, "ku_bind_pwd_activity_pwd_confirm_et1", password);
        tap(bind, "ku_account_bind_activity_bind_btn");
        await("ext:" + KuExtMethodInfo.BIND_ACCOUNT + ":true", 1);
        waitFor(() -> !bind.isShowing());
        return guest;
    }

    @Test
    public void initChecksTheVersionAndSucceeds() {
        init();
        assertEquals(0, game.count("initFailed"));
        assertFalse(server.received("/initApp").isEmpty());
    }

    @Test
    public void aForcedUpdateShowsTheUpdateDialogInsteadOfFinishingInit() {
        server.setMinVersionCode(Integer.MAX_VALUE);
        try {
            ku.init(activity, new KuInitInfo(), game);
            waitFor(() -> shown() != null && shown().getWindow().getDecorView().findViewWithTag("update_dialog_download_btn") != null);
            TextView download = shown().getWindow().getDecorView().findViewWithTag("update_dialog_download_btn");
            assertEquals(text("ku_game_update_downbtn_txt"), download.getText().toString());
            download.performClick();
            assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
            assertEquals(0, game.count("init"));
        } finally {
            server.setMinVersionCode(0);
        }
    }

    @Test
    public void aFirstLoginSignsUpAGuestAndTheNextLoginReusesIt() {
        init();
        KuUserInfo first = login("login:" + KuLoginType.LOGIN_KU_GUEST);
        assertEquals(KuLoginType.LOGIN_KU_GUEST, KuUtil.getLastLoginTypeTag(activity));
        int signUps = server.received("/registerAccount").size();

        init();
        KuUserInfo again = login("login:" + KuLoginType.LOGIN_KU_GUEST);
        assertEquals(first.getAccountID(), again.getAccountID());
        assertEquals(signUps, server.received("/registerAccount").size());
    }

    @Test
    public void theSavedAccountStoreKeepsOneRowPerUserNewestFirst() throws Exception {
        AccountStore store = AccountStore.getInstance();
        store.open(activity);
        store.saveAccount(activity, "1", "ann", "t1", "", 2, 1, "");
        Thread.sleep(5);
        store.saveAccount(activity, "2", "ben", "t2", "", 2, 1, "");
        Thread.sleep(5);
        store.saveAccount(activity, "1", "ann2", "t3", "", 2, 1, "");
        List<KuLocalAccountInfo> accounts = store.getAccounts(activity, "ku_game_account");
        assertEquals(2, accounts.size());
        assertEquals("ann2", accounts.get(0).getAccountName());
        assertEquals("t3", accounts.get(0).getLoginToken());
        store.removeAccount(activity, "ku_game_account", "1");
        accounts = store.getAccounts(activity, "ku_game_account");
        assertEquals(1, accounts.size());
        assertEquals("ben", accounts.get(0).getAccountName());
    }

    @Test
    public void theAccountLoginDialogRefusesAnEmptyFieldAndLogsInWithNameAndPassword() {
        createAccount("bob123", "secret1");
        init();
        Dialog dialog = loginWithPassword("bob123", "");
        assertEquals(text("ku_game_login_m_activity_pwd_invalid_txt"), ShadowToast.getTextOfLatestToast());

        type(dialog, "ku_login_ku2_activity_pwd_tv", "secret1");
        tap(dialog, "ku_login_ku2_activity_login_btn");
        await("login:" + KuLoginType.LOGIN_KU_SDK, 1);
        assertEquals("bob123", game.user.getAccountName());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        createAccount("eve12345", "secret1");
        init();
        Dialog dialog = loginWithPassword("eve12345", "wrong99");
        waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, game.count("login:" + KuLoginType.LOGIN_KU_SDK));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theGuestRowOfTheUserCentreLogsTheGuestIn() {
        KuUserInfo guest = guestAtTheUserCentre();
        tap(shown(), "ku_sdk_login_guest");
        await("login:1", 2);
        assertEquals(guest.getAccountID(), game.user.getAccountID());
    }

    @Test
    public void switchingAccountGoesThroughTheUserCentreToAnotherAccount() {
        createAccount("carol123", "secret1");
        KuUserInfo guest = guestAtTheUserCentre();
        tap(shown(), "ku_sdk_login_account");
        submitLogin(shown(), "carol123", "secret1");
        await("login:" + KuLoginType.LOGIN_KU_SDK, 1);
        assertNotEquals(guest.getAccountID(), game.user.getAccountID());
    }

    @Test
    public void theSavedAccountChooserFillsTheFormAndDeletesAnAccount() {
        createAccount("dave1234", "secret1");
        init();
        loginWithPassword("dave1234", "secret1");
        await("login:" + KuLoginType.LOGIN_KU_SDK, 1);
        String userId = game.user.getAccountID();

        DialogManager.getInstance().showLoginDialog(activity);
        Dialog chooser = shown();
        type(chooser, "ku_login_ku2_activity_account_tv", "");
        savedAccountRow(chooser).findViewWithTag("ku_account_pop_list_item_ll").performClick();
        assertEquals("dave1234", this.<TextView>view(chooser, "ku_login_ku2_activity_account_tv").getText().toString());

        savedAccountRow(chooser).findViewWithTag("ku_account_pop_close_item_iv").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KuSdkController.getInstance().findLocalAccount(activity, userId) == null);
    }

    @Test
    public void aGuestIsBoundToAnAccountThatThenLogsInWithItsPassword() {
        KuUserInfo guest = guestBoundTo("frank123", "secret1");
        assertEquals("1", KuUtil.getSdkAccountBind(activity));
        KuLocalAccountInfo saved = KuSdkController.getInstance().findLocalAccount(activity, guest.getAccountID());
        assertEquals(KuLoginType.LOGIN_KU_SDK, saved.getLoginType());

        loginWithPassword("frank123", "secret1");
        await("login:" + KuLoginType.LOGIN_KU_SDK, 1);
        assertEquals(guest.getAccountID(), game.user.getAccountID());
    }

    @Test
    public void aBoundAccountChangesItsPassword() {
        guestBoundTo("grace123", "secret1");
        ku.callExtMethod(activity, KuExtMethodInfo.BIND_ACCOUNT);
        waitFor(() -> shown() != null && shown().isShowing() && view(shown(), "ku_sdk_login_account") != null);
        tap(shown(), "ku_sdk_login_account");
        Dialog change = shown();
        type(change, "ku_change_pwd_activity_pwd_new_et", "newpass7");
        type(change, "ku_change_pwd_activity_pwd_confirm_et", "newpass7");
        tap(change, "ku_change_pwd_activity_pwd_change_btn");
        await("ext:" + KuExtMethodInfo.BIND_ACCOUNT + ":true", 2);
        assertEquals("changePwd", game.extArgs[0]);
        assertEquals("grace123", KuUtil.getKuSdkAccountName(activity));

        loginWithPassword("grace123", "newpass7");
        await("login:" + KuLoginType.LOGIN_KU_SDK, 1);
    }

    @Test
    public void deletingTheAccountCancelsItOnTheServerAndLogsOut() {
        init();
        KuUserInfo guest = login("login:1");
        ku.callExtMethod(activity, KuExtMethodInfo.DELETE_ACCOUNT);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("logout", 1);
        assertTrue(KuSdkController.getInstance().findLocalAccount(activity, guest.getAccountID()) == null);
        assertEquals(KuLoginType.LOGIN_KU_UNKNOWN, KuUtil.getLastLoginTypeTag(activity));
    }

    @Test
    public void logoutEndsTheSessionAndStopsAutoLogin() {
        init();
        login("login:1");
        ku.logout(activity);
        await("logout", 1);
        assertFalse(KuUtil.getAutoLogin(activity));
        assertTrue(KuUtil.usersLoginTokenIsEmpty());
    }

    @Test
    public void payMakesAnOrderAndReportsTheUnpaidStoreAnswer() {
        init();
        login("login:1");
        KuPayInfo pay = new KuPayInfo();
        pay.setGoodsId("tgbtctw_gems_60");
        pay.setGoodsName("60 gems");
        pay.setPayMoney(99);
        pay.setPayStone(60);
        pay.setCpOrderId("cp-1");
        KuRoleInfo role = new KuRoleInfo();
        role.setRoleID("r1");
        role.setServerID(1);
        int orders = server.received("/createOrder").size();
        ku.pay(activity, pay, role);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        ku.onActivityResult(activity, store.requestCode, Activity.RESULT_OK, store.intent);
        await("payFailed", 1);
        assertEquals(orders + 1, server.received("/createOrder").size());
        assertEquals(0, game.count("paid"));
    }

    @Test
    public void roleAndActionReportsReachTheServer() {
        init();
        login("login:1");
        KuRoleInfo role = new KuRoleInfo();
        role.setDataType(1);
        role.setRoleID("role-7");
        role.setRoleName("Hero");
        role.setServerID(1);
        ku.submitGameRoleInfo(activity, role);
        waitFor(() -> server.received("/reportRole").stream().anyMatch(p -> "role-7".equals(p.get("roleId"))));

        ku.reportAction(activity, KuReportType.KU_ACTION_CREATE_ROLE, "1", "");
        waitFor(() -> (int) KuPrefsUtil.get(activity, "lastReportActionType", 0) == KuReportType.KU_ACTION_CREATE_ROLE);
    }

    @Test
    public void theConsentGateShowsPolicyAndTermsAndAgreeingLogsIn() {
        init();
        ku.login(activity, true);
        waitFor(() -> shown() != null && view(shown(), "ku_sdk_agree") != null);
        Dialog policy = shown();
        WebView page = view(policy, "ku_game_private_policy_activity_policy_wb");
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String privacy = shadowOf(page).getLastLoadDataWithBaseURL().data;
        tap(policy, "ku_game_private_policy_activity_policy_title_tv1");
        waitFor(() -> !privacy.equals(shadowOf(page).getLastLoadDataWithBaseURL().data));
        assertEquals(0, game.count("login:1"));

        tap(policy, "ku_sdk_agree");
        await("login:1", 1);
        assertEquals("11", KuUtil.getShowPolic(activity));
        assertFalse(policy.isShowing());
    }

    @Test
    public void agreeingAgainLaterOnlyClosesThePolicy() {
        init();
        login("login:1");
        ku.callExtMethod(activity, "privacy");
        waitFor(() -> shown() != null && shown().isShowing() && view(shown(), "ku_sdk_agree") != null);
        tap(shown(), "ku_sdk_agree");
        assertFalse(shown().isShowing());
        assertEquals(1, game.count("login:1"));
    }

    @Test
    public void aBannedAccountGetsTheBanNoticeAndIsLoggedOut() {
        createAccount("mallory1", "secret1");
        server.ban("mallory1", "cheating");
        init();
        loginWithPassword("mallory1", "secret1");
        waitFor(() -> shown() != null && view(shown(), "ban_account_msg") != null);
        Dialog ban = shown();
        assertEquals("cheating", this.<TextView>view(ban, "ban_account_msg").getText().toString());
        tap(ban, "ban_account_btn");
        await("logout", 1);
        assertEquals(0, game.count("login:" + KuLoginType.LOGIN_KU_SDK));
    }

    @Test
    public void exitAsksBeforeLeaving() {
        init();
        ku.exit(activity);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text("ku_game_exit_title_txt"), shadowOf(exit).getTitle().toString());
        assertEquals(text("ku_game_exit_msg_txt"), shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
    }

    @Test
    public void theSdkLanguageChangesAndIsKept() {
        init();
        ku.callExtMethod(activity, "updataSDKLanguage", "th");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("th", KuUtil.getLanaguage(activity));
        assertEquals("th", activity.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void productListAndCurrencyCodeComeFromTheStoreCache() {
        init();
        assertEquals("THB", ku.getPriceCurrencyCode(activity));
        KuPrefsUtil.put(activity, "priceCurrencyCode", "USD");
        ku.callExtMethod(activity, KuExtMethodInfo.priceCurrencyCode, "currency");
        await("ext:currency:true", 1);
        assertEquals("USD", game.extArgs[0]);
        waitFor(() -> !ku.GetProductstringlist(activity).isEmpty());
        assertTrue(ku.GetProductstringlist(activity).contains("tgbtctw_gems_60"));
    }
}

package com.jz.overseasdk;

import static com.garvevio.opensdk.GarveVioOpenSDKTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.ui.activity.KuAccountBind2Activity;
import com.jz.overseasdk.ui.activity.KuAccountBindActivity;
import com.jz.overseasdk.ui.activity.KuChangePwdActivity;
import com.jz.overseasdk.ui.activity.KuLoginActivity;
import com.jz.overseasdk.ui.activity.KuLoginKuActivity;
import com.jz.overseasdk.ui.activity.KuPrivatePolicyActivity;
import com.jz.overseasdk.ui.activity.KuRegisterKuActivity;
import com.jz.overseasdk.util.KuUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import dialog.DialogManager;
import gameserver.KuServer;
import gameserver.Serving;

/**
 * The Ku SDK's activity screens (com.jz.overseasdk.ui.activity), started as the game would start
 * them and tapped as a user would, against the Ku server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KuScreensTest {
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
        ku.init(activity, new KuInitInfo(), game);
        awaitGame("init", 1);
    }

    @After
    public void tearDown() {
        DialogManager.getInstance().dismissAll();
    }

    private void awaitGame(String event, int times) throws InterruptedException {
        await(() -> game.count(event) >= times);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that this one started, opened. */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    private static <T extends View> T view(Activity screen, String tag) {
        return screen.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static void type(Activity screen, String tag, String text) {
        KuScreensTest.<TextView>view(screen, tag).setText(text);
    }

    private static void tap(Activity screen, String tag) {
        view(screen, tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertTip(String name) {
        assertEquals(KuUtil.getReflectResString(activity, name), ShadowToast.getTextOfLatestToast());
    }

    private KuRegisterKuActivity fillRegister(String name, String password, String again) {
        KuRegisterKuActivity screen = open(KuRegisterKuActivity.class, null);
        type(screen, "ku_register_activity_account_et", name);
        type(screen, "ku_register_activity_pwd_et", password);
        type(screen, "ku_register_activity_pwd_confirm_et", again);
        return screen;
    }

    private void register(String name, String password) throws InterruptedException {
        int logins = game.count("login:1");
        tap(fillRegister(name, password, password), "ku_register_activity_register_btn");
        awaitGame("login:1", logins + 1);
    }

    private KuLoginKuActivity logIn(String name, String password) {
        KuLoginKuActivity screen = open(KuLoginKuActivity.class, null);
        type(screen, "ku_login_ku2_activity_account_tv", name);
        type(screen, "ku_login_ku2_activity_pwd_tv", password);
        tap(screen, "ku_login_ku2_activity_login_btn");
        return screen;
    }

    /** A guest logs in and binds an account name and password on the bind screens. */
    private void bindGuest(String name, String password) throws InterruptedException {
        KuUtil.setShowPolic(activity, "11");
        ku.login(activity, true);
        awaitGame("login:" + KuLoginType.LOGIN_KU_GUEST, 1);
        KuAccountBind2Activity bind = open(KuAccountBind2Activity.class, null);
        tap(bind, "ku_sdk_login_account");
        KuAccountBindActivity form = next(bind, KuAccountBindActivity.class);
        type(form, "ku_register_activity_account_et", name);
        type(form, "ku_register_activity_pwd_et", password);
        type(form, "ku_register_activity_pwd_confirm_et", password);
        tap(form, "ku_register_activity_register_btn");
        awaitGame("ext:" + KuExtMethodInfo.BIND_ACCOUNT + ":true", 1);
    }

    @Test
    public void theChooserHoldsLoginsUntilThePolicyBoxIsCheckedAndOpensItsLinks() {
        KuLoginActivity chooser = open(KuLoginActivity.class, null);
        tap(chooser, "ku_login_activity_private_cb");
        tap(chooser, "ku_login_activity_login_tv");
        assertTip("ku_game_register_m_activity_agree_policy_tip");
        assertNull(shadowOf(chooser).getNextStartedActivity());

        tap(chooser, "ku_login_activity_private_cb");
        tap(chooser, "ku_login_activity_login_tv");
        next(chooser, KuLoginKuActivity.class);
        chooser = open(KuLoginActivity.class, null);
        tap(chooser, "ku_login_activity_terms_service_tv");
        assertEquals(2, next(chooser, KuPrivatePolicyActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void aFacebookSignInStartedByTheChooserLogsIn() throws Exception {
        KuLoginActivity chooser = open(KuLoginActivity.class, null);
        tap(chooser, "ku_login_activity_fb_login_ll");
        ShadowActivity.IntentForResult signIn = shadowOf(chooser).getNextStartedActivityForResult();
        shadowOf(chooser).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        awaitGame("login:" + KuLoginType.LOGIN_KU_FACEBOOK, 1);
    }

    @Test
    public void registeringSignsUpTheNamedAccountAndLogsItIn() throws Exception {
        register("hana2024", "secret1");
        assertEquals("hana2024", game.user.getAccountName());
        assertTrue(ShadowToast.showedToast(KuUtil.getReflectResString(activity, "ku_game_register_succ_tip")));
    }

    @Test
    public void registeringRefusesAnEmptyFieldDifferentPasswordsAndAnUncheckedPolicyBox() {
        int signUps = server.received("/registerAccount").size();
        KuRegisterKuActivity screen = fillRegister("", "secret1", "secret1");
        tap(screen, "ku_register_activity_register_btn");
        assertTip("ku_game_register_m_activity_account_tip");
        type(screen, "ku_register_activity_account_et", "ivan2024");
        type(screen, "ku_register_activity_pwd_confirm_et", "secret2");
        tap(screen, "ku_register_activity_register_btn");
        assertTip("ku_game_register_pwd_activity_pwd_tip");
        type(screen, "ku_register_activity_pwd_confirm_et", "secret1");
        tap(screen, "ku_register_activity_private_cb");
        tap(screen, "ku_register_activity_register_btn");
        assertTip("ku_game_register_m_activity_agree_policy_tip");
        assertEquals(signUps, server.received("/registerAccount").size());
    }

    @Test
    public void theAccountScreenRefusesAWrongPasswordAndLogsInWithTheRightOne() throws Exception {
        register("jade2024", "secret1");
        KuLoginKuActivity screen = logIn("jade2024", "wrong99");
        await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, "ku_login_ku2_activity_pwd_tv", "secret1");
        tap(screen, "ku_login_ku2_activity_login_btn");
        awaitGame("login:" + KuLoginType.LOGIN_KU_SDK, 1);
        assertEquals("jade2024", game.user.getAccountName());
    }

    @Test
    public void anAccountPickedFromTheSavedListFillsTheName() throws Exception {
        register("kira2024", "secret1");
        logIn("kira2024", "secret1");
        awaitGame("login:" + KuLoginType.LOGIN_KU_SDK, 1);
        KuLoginKuActivity screen = open(KuLoginKuActivity.class, null);
        tap(screen, "ku_login_ku2_activity_account_spinner_iv");
        ListView list = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewWithTag("ku_account_pop_list");
        list.getAdapter().getView(0, null, list).findViewWithTag("ku_account_pop_list_item_ll").performClick();
        assertEquals("kira2024", KuScreensTest.<TextView>view(screen, "ku_login_ku2_activity_account_tv").getText().toString());
    }

    @Test
    public void aGuestBindsAnAccountNameOnTheBindScreens() throws Exception {
        bindGuest("lena2024", "secret1");
        assertEquals("1", KuUtil.getSdkAccountBind(activity));
        assertEquals("lena2024", KuUtil.getKuSdkAccountName(activity));
    }

    @Test
    public void theBindScreensFacebookRowBindsThroughTheSignIn() throws Exception {
        KuUtil.setShowPolic(activity, "11");
        ku.login(activity, true);
        awaitGame("login:" + KuLoginType.LOGIN_KU_GUEST, 1);
        KuAccountBind2Activity bind = open(KuAccountBind2Activity.class, null);
        tap(bind, "ku_sdk_login_facebook");
        ShadowActivity.IntentForResult signIn = shadowOf(bind).getNextStartedActivityForResult();
        shadowOf(bind).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        awaitGame("ext:" + KuExtMethodInfo.BIND_ACCOUNT + ":true", 1);
        assertEquals(KuUtil.getReflectResString(activity, "ku_game_bind_zt_b"),
                KuScreensTest.<TextView>view(bind, "ku_facebook_bind_facebook").getText().toString());
    }

    @Test
    public void aBoundAccountChangesItsPasswordOnItsScreen() throws Exception {
        bindGuest("mona2024", "secret1");
        KuAccountBind2Activity bind = open(KuAccountBind2Activity.class, null);
        tap(bind, "ku_sdk_login_account");
        KuChangePwdActivity change = next(bind, KuChangePwdActivity.class);
        type(change, "ku_change_pwd_activity_pwd_new_et", "newpw11");
        type(change, "ku_change_pwd_activity_pwd_confirm_et", "newpw12");
        tap(change, "ku_change_pwd_activity_pwd_change_btn");
        assertTip("ku_game_change_pwd_two_pwd_diff_tip");

        type(change, "ku_change_pwd_activity_pwd_confirm_et", "newpw11");
        tap(change, "ku_change_pwd_activity_pwd_change_btn");
        awaitGame("ext:" + KuExtMethodInfo.BIND_ACCOUNT + ":true", 2);
        logIn("mona2024", "newpw11");
        awaitGame("login:" + KuLoginType.LOGIN_KU_SDK, 1);
    }

    @Test
    public void thePolicyScreensBackIconReturnsToTheScreenThatOpenedIt() {
        KuRegisterKuActivity register = open(KuRegisterKuActivity.class, null);
        tap(register, "ku_register_activity_service_tv");
        KuPrivatePolicyActivity policy = next(register, KuPrivatePolicyActivity.class);
        tap(policy, "ku_game_private_policy_activity_policy_back_iv");
        next(policy, KuRegisterKuActivity.class);
    }

    @Test
    public void thePolicyScreenOpensOnTheNamedDocumentAndItsTabsSwitch() throws Exception {
        KuPrivatePolicyActivity policy = open(KuPrivatePolicyActivity.class, new Intent().putExtra("type", 2));
        WebView page = view(policy, "ku_game_private_policy_activity_policy_wb");
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Terms of Service"));
        tap(policy, "ku_game_private_policy_activity_policy_title_tv");
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Privacy Policy"));
    }
}

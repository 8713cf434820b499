/*
 * Connects a game to an overseas SDK stack through one shared object: it starts the SDK, logs
 * users in by guest, password, token or third-party provider, binds accounts, creates orders and
 * reports events, and passes results to the game's KuGameListener held in KuLocalSaveManager.
 * Start-up is a chain: initSdk asks KuGoogleADIDManager for an ID, that callback starts
 * waitForAdidsThenInit, which polls for the Adjust and Google IDs before checkVersionAndInit calls
 * the server and reports init success, init failure or an update prompt. The server login and
 * register callbacks in this class end in handleUserStatus, which screens banned users and then
 * lets checkResultnew store the session and call onLoginSuccess. Credentials are cached in KuUtil
 * preferences and in AccountStore rows under the "ku_game_account" key, and the singleton's fields
 * hold the cached IDs, the polling count and the latest plugin order.
 */
package app.ext;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnAdidReadListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.callback.IKuWebRequestCallback;
import com.jz.overseasdk.info.KuApiLoginInfo;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.info.KuOrderInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.AnalyticsManager;
import com.jz.overseasdk.manager.BuglyHelper;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.applovin.KuApplovinManager;
import com.jz.overseasdk.thirdplatform.garrimex.KuGarrimexManager;
import com.jz.overseasdk.thirdplatform.cmp.KuCmpManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbBindManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbLoginShareManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleADIDManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleAnalyticsManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleBindManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleFireBaseManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleLoginManager;
import com.jz.overseasdk.thirdplatform.google.KuGooglePayManager;
import com.jz.overseasdk.thirdplatform.huawei.KuHuaWeiManager;
import com.jz.overseasdk.thirdplatform.line.KuLineLoginManager;
import com.jz.overseasdk.thirdplatform.tp.KuTpPluginFactory;
import com.jz.overseasdk.thirdplatform.twitter.KuTwitterLoginShareManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.type.KuPayType;
import com.jz.overseasdk.type.KuReportType;
import com.jz.overseasdk.ui.activity.KuLoginKuActivity;
import com.jz.overseasdk.util.AdjustUtil;
import com.jz.overseasdk.util.DeviceHelper;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuPrefsUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.ReportTimer;
import com.jz.overseasdk.util.ResourceUtil;
import com.jz.overseasdk.util.RoleReportHelper;

import config.AppConfigProvider;

import account.storage.AccountStore;

import api.KuApiRequest;

import app.loading.LoadingDialog;
import app.loading.UpdateDialog;

import dialog.DialogManager;

import listener.AuthListener;
import listener.InitSplashListener;
import listener.ToggleListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class KuSdkController {
    /**
     * Created on the first getInstance call and kept for the life of the process, so the ID
     * caches, retryCount and orderInfo below are shared by every caller.
     */
    private static KuSdkController instance;
    /**
     * Counts the rounds of the polling thread started by waitForAdidsThenInit; it is only ever
     * increased, so once it has passed 3 any later polling round takes the fallback branch at
     * once.
     */
    public int retryCount = 0;

    /**
     * Last Adjust ID seen by getAdjustAdid, read from the "adjust_Adid" preference or written by
     * the Adjust read listener; empty text until one of those supplies a value.
     */
    private String adjustAdid = "";
    /**
     * Last Google advertising ID seen by getGoogleAdid, read from the "google_adid" preference or
     * written by the background lookup thread.
     */
    private String googleAdid = "";

    /**
     * Runs first in requestGoogleAdid, so AccountStore is open before the ID request and the login
     * steps that follow it.
     */
    private void initAccountStore(Activity activity) {
        AccountStore.getInstance().open(activity);
    }

    private void initGoogleAnalytics(Activity activity) {
        KuGoogleAnalyticsManager.getInstance().init(activity);
    }

    private void initGoogleFirebase(Activity activity) {
        KuGoogleFireBaseManager.getInstance().init(activity);
    }

    /**
     * Asks KuGoogleADIDManager for the Google ID and continues start-up whatever the state code,
     * by passing the registered game listener to waitForAdidsThenInit. On code 0 the ID becomes
     * both the strategy number and the stored Google ID, and is tagged in Bugly as "gpadid"; on
     * any other code the device ID becomes the strategy number and no Google ID is stored.
     */
    private void requestGoogleAdid(Activity activity) {
        initAccountStore(activity);
        KuGoogleADIDManager.getInstance().getGoogleADID(activity, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode,String data,Map mapForJson) {
                if(stateCode ==0){
                    // String.valueOf turns a missing "google_adid" key into the text "null", and
                    // that text is then stored as the ID.
                    String adid =  String.valueOf(mapForJson.get("google_adid"));
                    MkLog.i("adid "+ adid);
                    KuLocalSaveManager.getInstance().setStrategyNo(adid);
                    KuLocalSaveManager.getInstance().setGoogleADID(adid);
                    BuglyHelper.setBuglyUserData(activity, "gpadid", adid);
                }else {
                    MkLog.e("获取谷歌ADID失败");
                    KuLocalSaveManager.getInstance().setStrategyNo(DeviceHelper.getDeviceId(activity));
                }
                // The listener is read when this callback runs, so the game must register it in
                // KuLocalSaveManager before then; if it is null, the later init success or failure
                // notice is skipped.
                KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
                waitForAdidsThenInit(activity, callback);
            }
        });
    }

    private void initHuawei(Activity activity) {
        KuHuaWeiManager.getInstance().init(activity);
    }

    /**
     * Reports the login action with status "2", the value the login paths use for failure (success
     * sends "1"), then shows the localized failure tip; loginWithAccountType calls this before it
     * opens the user center.
     */
    private void showLoginFailed(Activity activity) {
        //曝光登录失败
        KuSdkController.getInstance().reportAction(activity, KuReportType.KU_ACTION_LOGIN_SUCC, "2", "");
        KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_login_failed_tip"));
    }

    /**
     * Shows the account selection dialog; the failure paths of token and password login fall back
     * to it.
     */
    public void openUserCenter(Activity activity) {
        DialogManager.getInstance().showAccountSelectDialog(activity);
    }

    /**
     * Shows the login dialog; loginWithAccountAndMap opens it after a 10032 reply to a guest or
     * silent login.
     */
    public void openLoginPanel(Activity activity) {
        //登录
        DialogManager.getInstance().showLoginDialog(activity);
    }

    /**
     * Builds a non-cancelable exit prompt from four localized strings. The positive button has an
     * empty handler, so it only closes the dialog, as AlertDialog does for any button; the neutral
     * button dismisses the shared loading dialog and ends the process with System.exit(0).
     */
    public void showExitDialog(Activity activity) {
        String tile = KuUtil.getReflectResString(activity, "ku_game_exit_title_txt");
        String msg = KuUtil.getReflectResString(activity, "ku_game_exit_msg_txt");
        String btn1 = KuUtil.getReflectResString(activity, "ku_game_exit_btn1_txt");
        String btn2 = KuUtil.getReflectResString(activity, "ku_game_exit_btn2_txt");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(tile);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(btn1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        })
                .setNeutralButton(btn2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        LoadingDialog.getInstance().dismiss();
                        System.exit(0);
                    }
                });
        builder.show();
    }


    /**
     * Registers a new guest on the server with an empty account name, an empty password and type
     * "1". On code 0 the username, password, user ID and token made by the server are saved as the
     * guest account with bind state 2, and the reply's loginUserType is passed to handleUserStatus
     * to finish the login. Any other code shows a localized tip with the server message on a new
     * line.
     */
    public void registerGuest(Activity activity) {
        KuApiRequest.getInstance().register(activity, "", "", "1", new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String data, Map mapForJson) {
                if (code == 0) {
                    String userName = String.valueOf(mapForJson.get("username"));
                    String pwd = String.valueOf(mapForJson.get("password"));
                    String userId = String.valueOf(mapForJson.get("userId"));
                    String loginToken = String.valueOf(mapForJson.get("loginToken"));
                    //游客登录
                    String loginType = String.valueOf(mapForJson.get("loginUserType"));
                    // Integer.parseInt throws NumberFormatException when loginUserType is missing
                    // (the text "null") or not numeric, and nothing in this callback catches it.
                    int ilogintpye = Integer.parseInt(loginType);

                    //保存当前游客密码和id名
                    Log.d("游客注册", userId);


                    // Bind state 2 is the value that guest saves in this class use, both here and
                    // in the password-login paths.
                    KuUtil.setGuestAccount(activity, userId, userName, pwd, loginToken, 2);

                    handleUserStatus(activity,ilogintpye, mapForJson);
                } else {
                    String tip1 = KuUtil.getReflectResString(activity, "ku_game_guest_register_success_tip");
                    KuUtil.showTip(activity, tip1 + "\r\n" + data);
                }
            }
        });
    }

    /**
     * Starts the SDK parts in a fixed order. The Adjust open-app event name comes from
     * AppConfigProvider, which initAdjust fills from the manifest, so initAdjust must run first
     * for the event to carry that name. requestGoogleAdid is asynchronous: the init result reaches
     * the game later through its callback chain, not when this method returns.
     */
    public void initSdk(Activity activity) {
        initGoogleAnalytics(activity);
        initGoogleFirebase(activity);
        initHuawei(activity);
        KuGooglePayManager.getInstance().init(activity, null);
        requestGoogleAdid(activity);
        KuAdjustManager.getInstance().trackEvent(activity, AppConfigProvider.getInstance().getOpenAppEvent(), null);
        getInstance().initLoginPlugins(activity);
        // The AppLovin key is read from the SDK config under "ku_ads_key".
        KuApplovinManager.getInstance().init(activity, KuConfigManager.getInstance().getConfigParam("ku_ads_key"));
        // The CMP manager starts only when the config value is exactly "true"; the comparison is
        // case-sensitive, so text such as "TRUE" leaves it off.
        if (KuConfigManager.getInstance().getConfigParam("ku_cmp_switch").equals("true")) {
            KuCmpManager.getInstance().init(activity);
        }
    }


    /**
     * Reads the saved account rows under the "ku_game_account" key, the same key deleteAccount
     * removes from; findLocalAccount searches this list.
     */
    public ArrayList<KuLocalAccountInfo> loadLocalAccounts(Activity activity) {
        return AccountStore.getInstance().getAccounts(activity, "ku_game_account");
    }

    /**
     * Initializes the provider login and bind managers and the third-party plugin factory inside
     * one try block, so an exception from one manager skips every manager after it and is only
     * logged.
     */
    public void initLoginPlugins(Activity activity) {
        try {
            KuFbLoginShareManager.getInstance().init(activity);
            KuFbBindManager.getInstance().init(activity);
            KuGoogleLoginManager.getInstance().init(activity);
            KuGoogleBindManager.getInstance().init(activity);
            KuTwitterLoginShareManager.getInstance().init(activity);
            KuTpPluginFactory.getInstance().initPlugin();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void loginFacebook(Activity activity) {
        //登录
        KuFbLoginShareManager.getInstance().login4Fb(activity);
    }

    /**
     * Logs in with the Facebook data cached by an earlier login. If the stored user ID, token or
     * Facebook ID is empty, a fresh Facebook login starts instead; otherwise it signs in through
     * loginWithKuToken with the cached token and leaves open dialogs in place.
     */
    public void loginWithFacebookCache(Activity activity) {
        String userId = KuUtil.getFacebookUserId(activity);
        String userName = KuUtil.getFacebookUserName(activity);
        String token = KuUtil.getFacebookLoginToken(activity);
        String facebookId = KuUtil.getFacebookAccountID(activity);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(token) || TextUtils.isEmpty(facebookId)) {
            KuFbLoginShareManager.getInstance().login4Fb(activity);
        } else {
            int isBind = KuUtil.getFacebookAccountIsBind(activity);
            KuLocalAccountInfo facebookInfo = new KuLocalAccountInfo();
            facebookInfo.setUserId(userId);
            facebookInfo.setAccountName(userName);
            facebookInfo.setLoginToken(token);
            facebookInfo.setLoginType(KuLoginType.LOGIN_KU_FACEBOOK);
            facebookInfo.setIsBind(isBind);
            facebookInfo.setAccount(facebookId);
            if (KuUtil.getAutoLogin(activity)) {
                loginWithKuToken(activity, token, KuLoginType.LOGIN_KU_FACEBOOK, false);
            } else {
                loginWithKuToken(activity, token, KuLoginType.LOGIN_KU_FACEBOOK, false);
            }
        }
    }

    public void loginGoogle(Activity activity) {
        //登录
        KuGoogleLoginManager.getInstance().login4Google(activity);
    }

    /**
     * Same flow as the Facebook cache login, but all four stored Google values, the user name
     * included, must be non-empty; otherwise a fresh Google sign-in starts.
     */
    public void loginWithGoogleCache(Activity activity) {
        String userId = KuUtil.getGoogleUserId(activity);
        String googleUserName = KuUtil.getGoogleUserName(activity);
        String loginToken = KuUtil.getGoogleLoginToken(activity);
        String googleId = KuUtil.getGoogleAccountID(activity);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(googleUserName)
                || TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(googleId)) {
            KuGoogleLoginManager.getInstance().login4Google(activity);
        } else {
            int isBind = KuUtil.getGoogleAccountIsBind(activity);
            KuLocalAccountInfo googleInfo = new KuLocalAccountInfo();
            googleInfo.setUserId(userId);
            googleInfo.setAccountName(googleUserName);
            googleInfo.setLoginToken(loginToken);
            googleInfo.setLoginType(KuLoginType.LOGIN_KU_GOOGLE);
            googleInfo.setIsBind(isBind);
            googleInfo.setAccount(googleId);
            if (KuUtil.getAutoLogin(activity)) {
                loginWithKuToken(activity, loginToken, KuLoginType.LOGIN_KU_GOOGLE, false);
            } else {
                loginWithKuToken(activity, loginToken, KuLoginType.LOGIN_KU_GOOGLE, false);
            }
        }
    }

    /**
     * With both the stored guest username and password present it logs in through
     * loginWithAccountType, whose failure path opens the user center. If either is missing it
     * registers a new guest, so clearing the stored data gives the player a new guest account.
     */
    public void loginGuest(Activity activity) {
        //登录
        String userName = KuUtil.getGuestUserName(activity);
        String guestPwd = KuUtil.getGuestAccountPwd(activity);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(guestPwd)) {
            getInstance().registerGuest(activity);
        } else {
            loginWithAccountType(activity, userName, guestPwd, KuLoginType.LOGIN_KU_GUEST);
        }
    }

    /**
     * Silent variant of loginGuest: with stored guest credentials it calls loginWithAccount with
     * isSilentLogin true, so replies 10014, 10032, 10011, 10012 and 10009 trigger the automatic
     * recoveries in loginWithAccountAndMap instead of only a tip.
     */
    public void loginGuestCached(Activity activity) {
        String userId = KuUtil.getGuestUserId(activity);
        String userName = KuUtil.getGuestUserName(activity);
        String guestPwd = KuUtil.getGuestAccountPwd(activity);
        String loginToken = KuUtil.getGuestLoginToken(activity);
        Log.e("KuWorkManager", "loginGuest2: userName" + userName);
        int loginUserType = KuUtil.getloginUserType(activity);
        Log.e("KuWorkManager", "loginGuest2: guestPwd" + (TextUtils.isEmpty(guestPwd) ? "" : "***"));
        Log.d("test1211", userId + "***" + userName);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(guestPwd)) {
            Log.e("KuWorkManager", "loginGuest2: 清除缓存二次进入游客登录");
            getInstance().registerGuest(activity);
        } else {
            int isBind = KuUtil.getGuestAccountIsBind(activity);
            KuLocalAccountInfo googleInfo = new KuLocalAccountInfo();
            googleInfo.setUserId(userId);
            googleInfo.setAccountName(userName);
            googleInfo.setPassword(guestPwd);
            googleInfo.setLoginToken(loginToken);
            googleInfo.setLoginType(KuLoginType.LOGIN_KU_GUEST);
            googleInfo.setIsBind(isBind);
            // A stored login user type of 2 sends the stored credentials as an SDK account login;
            // bindAccountWithCallback stores the server's type when it upgrades a guest. Any other
            // stored value logs in as a guest.
            if (loginUserType == 2) {
                loginWithAccount(activity, userName, guestPwd, KuLoginType.LOGIN_KU_SDK, true);
            } else {
                loginWithAccount(activity, userName, guestPwd, KuLoginType.LOGIN_KU_GUEST, true);
            }
        }
    }


    public void loginHuawei(Activity activity) {
        //登录
        KuHuaWeiManager.getInstance().login(activity);
    }

    /**
     * The cached values here are read through KuUtil's Google getters, so the token login tagged
     * LOGIN_KU_HUAWEI runs only when those four Google values are all present; otherwise a Huawei
     * login starts.
     */
    public void loginWithHuaweiCache(Activity activity) {
        String userId = KuUtil.getGoogleUserId(activity);
        String googleUserName = KuUtil.getGoogleUserName(activity);
        String loginToken = KuUtil.getGoogleLoginToken(activity);
        String googleId = KuUtil.getGoogleAccountID(activity);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(googleUserName)
                || TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(googleId)) {
            KuHuaWeiManager.getInstance().login(activity);
        } else {
            int isBind = KuUtil.getGoogleAccountIsBind(activity);
            KuLocalAccountInfo googleInfo = new KuLocalAccountInfo();
            googleInfo.setUserId(userId);
            googleInfo.setAccountName(googleUserName);
            googleInfo.setLoginToken(loginToken);
            googleInfo.setLoginType(KuLoginType.LOGIN_KU_HUAWEI);
            googleInfo.setIsBind(isBind);
            googleInfo.setAccount(googleId);
            if (KuUtil.getAutoLogin(activity)) {
                loginWithKuToken(activity, loginToken, KuLoginType.LOGIN_KU_HUAWEI, false);
            } else {
                loginWithKuToken(activity, loginToken, KuLoginType.LOGIN_KU_HUAWEI, false);
            }
        }
    }

    /**
     * Needs the stored Line user ID, name, token and Line ID, or it starts a Line login; with all
     * four present it makes a token login as LOGIN_KU_LINE, and loginWithKuToken then refreshes
     * the stored Line record.
     */
    public void loginWithLineCache(Activity activity) {
        String userId = KuUtil.getLineAccountUserId(activity);
        String userName = KuUtil.getLineUserName(activity);
        String Token = KuUtil.getLineLoginToken(activity);
        String lineId = KuUtil.getLineAccountId(activity);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(Token) || TextUtils.isEmpty(lineId)) {
            KuLineLoginManager.getInstance().login4Line(activity);
        } else {
            int isBind = KuUtil.getLineAccountIsBind(activity);
            KuLocalAccountInfo googleInfo = new KuLocalAccountInfo();
            googleInfo.setUserId(userId);
            googleInfo.setAccountName(userName);
            googleInfo.setLoginToken(Token);
            googleInfo.setLoginType(KuLoginType.LOGIN_KU_LINE);
            googleInfo.setIsBind(isBind);
            googleInfo.setAccount(lineId);
            if (KuUtil.getAutoLogin(activity)) {
                loginWithKuToken(activity, Token, KuLoginType.LOGIN_KU_LINE, false);
            } else {
                loginWithKuToken(activity, Token, KuLoginType.LOGIN_KU_LINE, false);
            }
        }
    }

    /**
     * Uses the same four-value check for Twitter. On success loginWithKuToken has no
     * Twitter-specific record to update, so only the bind flags and, through checkResultnew, the
     * database row are written.
     */
    public void loginWithTwitterCache(Activity activity) {
        String userId = KuUtil.getTwitterUserId(activity);
        String googleUserName = KuUtil.getTwitterUserName(activity);
        String loginToken = KuUtil.getTwitterLoginToken(activity);
        String googleId = KuUtil.getTwitterAccountID(activity);
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(googleUserName)
                || TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(googleId)) {
            KuTwitterLoginShareManager.getInstance().login4Tt(activity);
        } else {
            int isBind = KuUtil.getTwitterAccountIsBind(activity);
            KuLocalAccountInfo googleInfo = new KuLocalAccountInfo();
            googleInfo.setUserId(userId);
            googleInfo.setAccountName(googleUserName);
            googleInfo.setLoginToken(loginToken);
            googleInfo.setLoginType(KuLoginType.LOGIN_KU_TWITTER);
            googleInfo.setIsBind(isBind);
            googleInfo.setAccount(googleId);
            if (KuUtil.getAutoLogin(activity)) {
                loginWithKuToken(activity, loginToken, KuLoginType.LOGIN_KU_TWITTER, false);
            } else {
                loginWithKuToken(activity, loginToken, KuLoginType.LOGIN_KU_TWITTER, false);
            }
        }
    }

    /**
     * Ends the session locally: it clears the login state, closes every SDK dialog and then tells
     * the game through onLogoutSuccess. Stored provider accounts and database rows are not
     * touched.
     */
    public void logoutAccount(Activity activity) {
        logInfo("logoutSuccess");
        clearLoginState(activity);
        DialogManager.getInstance().dismissAll();
        //回调给CP
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {
            callback.onLogoutSuccess();
        }
    }

    /**
     * Tells the game about a finished payment, always with KuPayType.PAY_GOOGLE, and tracks a
     * "purchase" event. The warning log states that this callback is only for UI updates and that
     * the backend notice decides the real payment state.
     */
    public void notifyPaySuccess(Activity activity) {
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {
            callback.onPaySuccess(KuPayType.PAY_GOOGLE);
        }
        AnalyticsManager.getInstance().trackEvent2(activity, "purchase", null);
        MkLog.w("注意！！！该回调仅供CP进行更新UI的处理，具体支付状态以后端的回调通知为准！！！");
    }

    /**
     * Completes a login that handleUserStatus let through. It saves the account row, turns
     * auto-login on, stores the bind flags, clears the logout flag and keeps the session as a
     * KuApiLoginInfo in KuLocalSaveManager, where createOrder and googlePay2 later read the user
     * ID. It then reports login success with status "1", starts the purchase queries and the
     * push-token upload, closes all dialogs, and last calls the game's onLoginSuccess followed by
     * the KuGarrimexManager updates.
     */
    public void checkResultnew(Activity activity, int iloginType, Map result) {
        logInfo("loginSuccess");
        KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_login_success_tip"));
        saveAccountFromMap(activity, iloginType, result);
        KuUtil.setAutoLogin(activity, true);
        //绑定状态
        String twitterBind = String.valueOf(result.get("twitter"));
        String google = String.valueOf(result.get("google"));
        String account = String.valueOf(result.get("account"));
        String facebook = String.valueOf(result.get("facebook"));
        String huaweibind = String.valueOf(result.get("huawei"));

        KuUtil.setAccountBind(activity, twitterBind, google, account, facebook, huaweibind);

        KuLocalSaveManager.getInstance().setLogoutState(false);

        Log.d("test123456", iloginType + "");

        KuApiLoginInfo loginInfo = new KuApiLoginInfo();
        loginInfo.setUserId(String.valueOf(result.get("userId")));
        loginInfo.setUsername(String.valueOf(result.get("username")));
        // The type stored here is the one the caller passed in. It is kept as text and parsed back
        // below; because it comes from an int, that round trip cannot fail.
        loginInfo.setLoginUserType(String.valueOf(iloginType));
        loginInfo.setLoginAccessToken(String.valueOf(result.get("loginAccessToken")));
        loginInfo.setLoginToken(String.valueOf(result.get("loginToken")));
        KuLocalSaveManager.getInstance().setKuApiLoginInfo(loginInfo);
        KuUtil.setLastLoginTypeTag(activity, Integer.parseInt(loginInfo.getLoginUserType()));
        KuUserInfo userInfo = new KuUserInfo();
        userInfo.setAccessToken(loginInfo.getLoginAccessToken());
        userInfo.setAccountID(loginInfo.getUserId());
        userInfo.setAccountName(loginInfo.getUsername());
        userInfo.setLoginType(loginInfo.getLoginUserType());
        AnalyticsManager.getInstance().initSdks(activity);
        KuSdkController.getInstance().reportAction(activity, KuReportType.KU_ACTION_LOGIN_SUCC, "1", "");
        KuLocalSaveManager.getInstance().getGameActivity();
        KuGooglePayManager.getInstance().getGPSddData(activity);
        KuGooglePayManager.getInstance().queryInventoryAsync();
        KuSdkController.getInstance().uploadPushToken(activity, KuUtil.getPushToken(activity));
        MkLog.i(userInfo.toString());
        // Dialogs close before the game callback, so no SDK dialog is still open when
        // onLoginSuccess runs.
        DialogManager.getInstance().dismissAll();
        LoadingDialog.getInstance().dismiss();
        //回调给CP
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        // The ad login event from config key "ku_ad_login" and the KuGarrimexManager login run
        // only when a game listener is registered.
        if (callback != null) {
            KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_login"), null);
            callback.onLoginSuccess(Integer.parseInt(loginInfo.getLoginUserType()), userInfo);
            KuGarrimexManager.getInstance().login(userInfo);
            KuGarrimexManager.getInstance().updateUserInfof(activity, userInfo);

        }
    }

    public void sharePhoto2(Activity activity, String path) {
        KuFbLoginShareManager.getInstance().sharePhoto(activity, path);
    }

    /**
     * Returns the Google advertising ID without blocking. A non-empty "google_adid" preference is
     * returned at once. Otherwise a new thread queries AdvertisingIdClient, which must not be
     * called on the main thread, and writes the ID to the field and the preference; this call
     * returns the field as it is now, which stays empty unless that thread has already finished,
     * so waitForAdidsThenInit asks again until the stored value appears.
     */
    public String getGoogleAdid(final Context context) {
        if (context == null) {
            return "";
        }

        // 从本地preference中优先获取google_adid的值
        googleAdid = (String) KuPrefsUtil.get(context, "google_adid", "");
        if (!TextUtils.isEmpty(googleAdid)) {
            return googleAdid;
        }

        try {
            // Every call made while the preference is still empty starts one more lookup thread,
            // so each polling round can add one.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        googleAdid = adInfo.getId();
                        KuPrefsUtil.put(context, "google_adid", googleAdid);
                        Log.e("KuWorkManager", "run:  getPreference  ---  > " + KuPrefsUtil.get(context, "google_adid", ""));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e) {
                        e.printStackTrace();
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } catch (Exception e) {

        }
        // Also turns a null field into empty text, so callers never get null.
        if (TextUtils.isEmpty(googleAdid)) {
            googleAdid = "";
        }
        return googleAdid;
    }

    /**
     * Creates the shared instance on first use and returns that same instance afterwards.
     */
    public static KuSdkController getInstance() {
        if (instance == null) {
            instance = new KuSdkController();
        }
        return instance;

    }

    /**
     * Polls once a second for both IDs and then starts server init. Each round reads both IDs on
     * the calling thread; a new thread then increments retryCount and, with both IDs present,
     * initializes with the Adjust ID, or with one missing sleeps a second and starts the next
     * round. Once retryCount exceeds 3 it stops waiting and uses the Adjust ID if present, else
     * DeviceHelper.generateLocalId. Example: with both IDs missing throughout, rounds 1 to 3 each
     * sleep and round 4 initializes with a generated ID about three seconds later.
     */
    public void waitForAdidsThenInit(final Activity activity, final KuGameListener callback) {

        String adid = getAdjustAdid(activity);
        String gdid = getGoogleAdid(activity);

        Log.e("KuWorkManager", "adid --- > " + adid);
        Log.e("KuWorkManager", "gdid --- > " + gdid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    retryCount++;
                    //大于三次就不请求了本地自己生成
                    if (retryCount > 3) {
                        // After three rounds only the Adjust ID decides the value passed on;
                        // checkVersionAndInit fetches the Google ID again by itself.
                        if (!TextUtils.isEmpty(adid)) {
                            checkVersionAndInit(activity, adid, callback);
                        } else {
                            checkVersionAndInit(activity, DeviceHelper.generateLocalId(activity), callback);
                        }
                    } else if (!TextUtils.isEmpty(adid) && !TextUtils.isEmpty(gdid)) {
                        checkVersionAndInit(activity, adid, callback);
                    } else {
                        // id未获取到，每秒钟重试一次
                        Thread.sleep(1000);
                        // The next round is started from this worker thread, so it reads the IDs
                        // off the main thread and starts a worker of its own.
                        waitForAdidsThenInit(activity, callback);
                    }
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends the polling without calling init, so the
                    // game gets no init callback.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Sends the push token to the server; the reply, success or not, is only logged.
     * checkResultnew calls this after every completed login.
     */
    public void uploadPushToken(Activity activity, String token) {
        KuApiRequest.getInstance().pushToken(activity, token, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String data, Map mapForJson) {
                Log.d("test555", "pushtokensuccess" + token);
            }
        });

    }

    public void trackGarrimexEvent(Activity activity, String eventName) {
        KuGarrimexManager.getInstance().trackEvent(activity, eventName);
    }

    /**
     * Logs and passes the raw server init reply text to onInitSuccess when a listener is
     * registered.
     */
    private void notifyInitSuccess(Activity activity, String data, KuGameListener callback) {
        logInfo("initSuccess");
        if (callback != null) {
            callback.onInitSuccess(data);
        }
    }

    /**
     * Screens the login reply by userStatus before completing the login. A missing key (text
     * "null"), empty text or "0" goes straight to checkResultnew. Any other value shows the ban
     * dialog with that status and the reply's blackMessage: confirming logs out through KuGame,
     * and cancelling still completes the login. Anything thrown on the way, including from
     * checkResultnew, is caught and shows the ban dialog with status "1" and a localized message,
     * with the same confirm and cancel actions.
     */
    public void handleUserStatus(Activity activity, int iloginType, Map mapForJson) {
        Log.e("KuWorkManager", "onLoginSuccess: mapForJson    --- > " + mapForJson.toString());
        String userStatus = String.valueOf(mapForJson.get("userStatus"));
        Log.e("KuWorkManager", "onLoginSuccess: userStatus    --- > " + userStatus);
        try {
            if (TextUtils.isEmpty(userStatus) || "null".equals(userStatus)) {
                checkResultnew(activity, iloginType, mapForJson);
            } else {
                if (String.valueOf(mapForJson.get("userStatus")).equals("0")) {
                    checkResultnew(activity, iloginType, mapForJson);
                } else if (!String.valueOf(mapForJson.get("userStatus")).equals("0")) {
                    DialogManager.getInstance().showBanDialog(activity, String.valueOf(
                            mapForJson.get("userStatus")), String.valueOf(mapForJson.get("blackMessage")), new AuthListener() {
                        @Override
                        public void onConfirm() {
                            KuGame.getInstance().logout(activity);
                        }

                        @Override
                        public void onCancel() {
                            checkResultnew(activity, iloginType, mapForJson);
                        }
                    });
                }
            }
        } catch (Throwable e) {
            logInfo("onLoginSuccess" + e.toString());
            DialogManager.getInstance().showBanDialog(activity,
                    "1",
                    activity.getString(ResourceUtil.getString(activity, "ku_game_account_banned_from_login_please_contact_support")),
                    new AuthListener() {
                        @Override
                        public void onConfirm() {
                            logInfo("onLoginSuccessban1");
                            KuGame.getInstance().logout(activity);
                        }

                        @Override
                        public void onCancel() {
                            logInfo("onLoginSuccessban2");
                            checkResultnew(activity, iloginType, mapForJson);
                        }
                    });
        }
    }


    /**
     * Returns the Adjust ID without waiting. A non-empty "adjust_Adid" preference is returned at
     * once; otherwise Adjust.getAdid is asked, and its listener later stores the ID in the field
     * and the preference. The field is returned as it is now, so unless the listener has already
     * run the caller gets empty text and a later poll picks up the stored value.
     */
    public String getAdjustAdid(final Context context) {
        if (context == null) {
            return "";
        }

        // 从本地preference中优先获取adjust_Adid的值
        adjustAdid = (String) KuPrefsUtil.get(context, "adjust_Adid", "");
        if (!TextUtils.isEmpty(adjustAdid)) {
            return adjustAdid;
        }

        try {
            Adjust.getAdid(new OnAdidReadListener() {
                               @Override
                               public void onAdidRead(String adid) {
                                   adjustAdid = adid;
                                   KuPrefsUtil.put(context, "adjust_Adid", adid);
                               }
                           }

            );
        } catch (Exception e) {

        }
        // Also turns a null field into empty text.
        if (TextUtils.isEmpty(adjustAdid)) {
            adjustAdid = "";
        }
        return adjustAdid;
    }

    /**
     * Passes both IDs to AdjustUtil, then calls the server init. Reply code 0 with version_status
     * 1 shows the update dialog; with version_status 0, which is also the default when the key is
     * absent, it stores the reporting parameters and channel name in KuLocalSaveManager and
     * reports init success. Any other version_status, a non-zero code, or an exception while
     * reading the reply reports init failure.
     */
    private void checkVersionAndInit(final Activity activity, final String adid, final KuGameListener callback) {
        AdjustUtil.getInstance().setAdid(adid);
        AdjustUtil.getInstance().setGoogleAdid(getGoogleAdid(activity));
        KuApiRequest.getInstance().init(activity, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String data, Map mapForJson) {
                try {
                    if (code == 0) {
                        int versionStatus = 0;
                        if (mapForJson.get("version_status") != null) {
                            // The cast needs version_status to be an Integer; any other type
                            // throws ClassCastException, which the catch below turns into init
                            // failure.
                            versionStatus = (int) mapForJson.get("version_status");
                        }
                        if (versionStatus == 1) {
                            showUpdateDialog(activity, mapForJson);
                        } else if (versionStatus == 0) {
                            Log.d("test44533", mapForJson.toString());
                            String creative = (String) mapForJson.get("creative");
                            String channelName = (String) mapForJson.get("channelName");
                            String snid = (String) mapForJson.get("huai_snid");
                            // huai_snid and huai_gameid must be numeric strings, and
                            // huai_everytime any value whose text is numeric. A missing or
                            // non-numeric value throws, and the game then gets init failure with
                            // the localized "ku_init_filed" text instead of the server message.
                            int snidi = Integer.parseInt(snid);
                            String biurl = (String) mapForJson.get("huai_biurl");
                            String hgameid = (String) mapForJson.get("huai_gameid");
                            int hgameidi = Integer.parseInt(hgameid);
                            String iplist = (String) mapForJson.get("ipStr");
                            int hever = Integer.parseInt(mapForJson.get("huai_everytime").toString());
                            // facebookEvent defaults to 1 and is stored as 0 only when the reply
                            // holds exactly 0; any other number, such as 2, is stored as 1.
                            int facebookEvent =1;
                            if (mapForJson.get("facebookEvent")!=null){
                                facebookEvent = (int) mapForJson.get("facebookEvent");
                            }
                            Log.e("KuWorkManager", "onFusionSDKRequestCallback: " + mapForJson.get("facebookEvent"));
                            KuHuaWeiManager.getInstance().getProductInfoList(activity);

                            if (facebookEvent == 0) {
                                KuLocalSaveManager.getInstance().setFacebookEvent(facebookEvent);
                            } else {
                                KuLocalSaveManager.getInstance().setFacebookEvent(1);
                            }
                            // initFbEvents runs after the flag is stored, so it sees the setting
                            // from this reply.
                            AnalyticsManager.getInstance().initFbEvents(activity);
                            KuLocalSaveManager.getInstance().setBiCreative(creative);
                            KuLocalSaveManager.getInstance().setBiGameid(hgameidi);
                            KuLocalSaveManager.getInstance().setBiSnid(snidi);
                            KuLocalSaveManager.getInstance().setBiUrl(biurl);
                            KuLocalSaveManager.getInstance().setBiIp(iplist);
                            KuLocalSaveManager.getInstance().setBiEverytime(hever);
                            KuLocalSaveManager.getInstance().setChannelName(channelName);
                            //版本检测通过
                            //初始化成功
                            notifyInitSuccess(activity, data, callback);
                        } else {
                            notifyInitFailed(activity, callback, code, data);
                        }
                    } else {
                        notifyInitFailed(activity, callback, code, data);
                    }
                } catch (Exception e) {
                    MkLog.e(e.getMessage(), e);
                    notifyInitFailed(activity, callback, code, KuUtil.getReflectResString(activity, "ku_init_filed"));
                }
            }
        });
    }


    /**
     * Reads the Adjust app token "ku_ad_dev_key" and the open-app event name "ku_ad_open_app" from
     * the application's manifest meta-data, keeps the event name for initSdk and initializes
     * KuAdjustManager. initSdk reads that name, so this must run first. A package-not-found error
     * is rethrown as an unchecked exception and reaches the caller.
     */
    public void initAdjust(Application application) {
        try {
            ApplicationInfo app =
                    application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            String appToken = bundle.getString("ku_ad_dev_key");
            String event_start = bundle.getString("ku_ad_open_app");
            Log.e("KuWorkManager", "initAdjust: " + appToken);
            Log.e("KuWorkManager", "initAdjust: " + event_start);
            AppConfigProvider.getInstance().setOpenAppEvent(event_start);
            KuAdjustManager.getInstance().init(application, appToken);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public void bindHuawei(Activity activity, ToggleListener callback) {
        KuHuaWeiManager.getInstance().bind(activity, callback);
    }

    /**
     * Public pay entry; the repeat-click and login checks happen in startPay and createOrder.
     */
    public void pay(Activity activity, KuPayInfo payInfo, KuRoleInfo roleInfo) {
        startPay(activity, payInfo, roleInfo);
    }

    /**
     * Asks the server to cancel the current account. Only on code 0 does it delete the stored
     * guest row, reset the last login type to LOGIN_KU_UNKNOWN and log out through logoutAccount;
     * on any other code nothing local changes and the game gets no callback.
     */
    public void clearGuestAndLogout(Activity activity) {
        // 在这里调用删除游客账号的接口
        KuApiRequest.getInstance().cancelAccount(activity, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode,String data,Map mapForJson) {
                //删除成功后 本地删除账号信息
                if (stateCode == 0) {
                    String userId = KuUtil.getGuestUserId(activity);
                    deleteAccount(activity, userId);
                    //清理上次登录的状态值
                    KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_UNKNOWN);
                    //退出登录
                    KuSdkController.getInstance().logoutAccount(activity);
                }
            }
        });
    }

    /**
     * Pays orderInfo, the order kept by the plugin branch of createOrder, for the logged-in user
     * ID. The Huawei branch keeps its order in a local variable, so orderInfo stays null until a
     * plugin order has been created and afterwards holds the latest one.
     */
    public void googlePay2(Activity activity, String goodId) {
        KuGooglePayManager.getInstance().googlePay(activity, KuLocalSaveManager.getInstance().getKuApiLoginInfo().getUserId(), goodId,orderInfo);
    }

   /**
    * Marks the session as logged out, replaces the in-memory login info with an empty one, signs
    * out of Google and Facebook and turns auto-login off. Stored credentials stay, so the cached
    * login methods still find them, while loginKuSdk and loginKuSdkOrShowLogin then show the login
    * screen instead of signing in with the token.
    */
   public void  clearLoginState(Activity activity){
        //记录已经退出登录了
        KuLocalSaveManager.getInstance().setLogoutState(true);
        //清楚内存保存的缓存
        KuLocalSaveManager.getInstance().setKuApiLoginInfo(new KuApiLoginInfo());
        //清除三方登录的状态
        KuGoogleLoginManager.getInstance().signOut(activity);
        KuFbLoginShareManager.getInstance().clwuyFacebookLogout();
        //清除自动登录标志
        KuUtil.setAutoLogin(activity, false);

    }

    /**
     * Shows the update prompt built from the reply's download_url, version_name and size, each of
     * which must be a String or absent. Confirm opens the download URL with ACTION_VIEW and shows
     * a localized tip if no app can handle it or anything else fails; cancel ends the process. No
     * init callback is sent on this branch.
     */
    private void showUpdateDialog(Activity activity, Map mapForJson) {
        String downLoadUrl = (String) mapForJson.get("download_url");
        String versionName = (String) mapForJson.get("version_name");
        String version_size = (String) mapForJson.get("size");
        UpdateDialog dialog = new UpdateDialog(activity, false, new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {
                try {
                    // A missing URL makes Uri.parse throw, which lands in the generic catch and
                    // shows the same tip.
                    Uri uri = Uri.parse(downLoadUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MkLog.e(e.getMessage(), e);
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_update_err_msg"));
                } catch (Exception e) {
                    MkLog.e(e.getMessage(), e);
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_update_err_msg"));
                }
            }

            @Override
            public void onCancel() {
                System.exit(0);
            }
        });
        String appName = KuUtil.getAppName(activity);
        String titleTemplate = KuUtil.getReflectResString(activity, "ku_game_update_title_txt");
        // The title is the app name joined directly to the localized template text.
        dialog.setTitle(appName + titleTemplate);
        dialog.setVersion(TextUtils.isEmpty(versionName) ? "" : versionName);
        dialog.setSize(TextUtils.isEmpty(version_size) ? "" : version_size);
        dialog.show();
    }

    public void bindGoogle(Activity activity, ToggleListener callback){

        KuGoogleBindManager.getInstance().login4Google(activity,callback);

    }


    /**
     * Signs in with the stored SDK account. With a name and password stored and auto-login on, it
     * uses the stored token through loginWithKuToken; with auto-login off, or with either
     * credential missing, it shows the login dialog.
     */
    public void loginKuSdk(Activity activity,boolean isRegistered) {
        String userName = KuUtil.getKuSdkAccountName(activity);
        String pwd = KuUtil.getKuSdkAccountPwd(activity);
        String sdkToken = KuUtil.getKuSdkAccountLoginToken(activity);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            Log.d("test777", "4312");
            DialogManager.getInstance().showLoginDialog(activity);
        } else {
            if (KuUtil.getAutoLogin(activity)) {
                Log.d("test777", "2312");
                Log.e("KuWorkManager", "openKuSdkLoginDialog:loginToken");
                loginWithKuToken(activity, sdkToken, KuLoginType.LOGIN_KU_SDK, false);
            } else {
                DialogManager.getInstance().showLoginDialog(activity);
            }

        }
    }


    /**
     * Time of the last accepted pay request; being static it is shared by every instance. It
     * starts at 0, so the first request always passes.
     */
    private static long lastPayClickTime;

    /**
     * Accepts a pay request only if more than 500 ms have passed since the last accepted one;
     * refused requests do not move the timestamp. Example: after one accepted at 10000 ms, a
     * request at 10300 (300 ms later) is refused with a tip and onPayFailed code 14002, and one at
     * 10600 (600 ms later) passes. Accepted requests track "client_iap" and go on to createOrder.
     */
    public void startPay(Activity activity, KuPayInfo payInfo, KuRoleInfo roleInfo) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastPayClickTime > 500) {
            lastPayClickTime = currentTime;
            AnalyticsManager.getInstance().trackEvent2(activity, "client_iap", null);
            createOrder(activity, payInfo, roleInfo);
        } else {
            String msg = KuUtil.getReflectResString(activity, "ku_game_pay_frequent_time_tip");
            KuUtil.showTip(activity, msg);
            notifyPayFailed(activity, 14002, msg);
        }
    }

    /**
     * Sends role data only when a role is given and the user has a login token. A data type of 1
     * also triggers RoleReportHelper and sets the Bugly user ID to the role ID. The
     * KuGarrimexManager update runs before the server report, whose result is only logged.
     */
    public void submitRoleInfo(Activity activity, KuRoleInfo roleInfo) {
        if (roleInfo == null) {
            MkLog.e("submitGameRoleInfo, roleInfo is null");
            return;
        }
        if (KuUtil.usersLoginTokenIsEmpty()) {
            MkLog.e("提交角色数据失败！未获取登录数据，请确认是否已经登录");
            return;
        }
        if (roleInfo.getDataType() == 1) {
            RoleReportHelper.getInstance().report(activity);
            BuglyHelper.setBuglyUserId(activity, roleInfo.getRoleID());
        }

        KuGarrimexManager.getInstance().updateUserInfos(activity, roleInfo);
        KuApiRequest.getInstance().reportRole(activity, roleInfo, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode, String data, Map mapForJson) {
                MkLog.d("submitGameRole, code=" + stateCode + ", msg=" + data);
            }
        });
    }


    /**
     * Linear scan of the saved rows for the first one whose user ID equals userId; returns null
     * when none matches. userId must not be null, because equals is called on it.
     */
    public KuLocalAccountInfo findLocalAccount(Activity activity, String userId) {
        ArrayList<KuLocalAccountInfo> localAccounts = loadLocalAccounts(activity);
        for (KuLocalAccountInfo info : localAccounts) {
            if (userId.equals(info.getUserId())) {
                return info;
            }
        }
        return null;
    }

    // 出发twitter分享链接
    public void shareTwitterLink(Activity activity, String url, String quote) {
        Log.d("test", "twittershare");
        KuTwitterLoginShareManager.getInstance().shareLink(activity, url, quote);
    }

    /**
     * 扩展方法，成功
     */
    public void notifyExtMethodSuccess(String apiName, String jsonData) {
        // Does nothing when no game listener is registered.
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {
            callback.onCallExtMethodResult(apiName, true, jsonData);
        }
    }


    /**
     * Shows the localized init-failure tip and reports to the game with the fixed code 11002 and
     * the given message; the code argument is not passed on.
     */
    private void notifyInitFailed(Activity activity, KuGameListener callback, int code, String data) {
        logInfo("initFailed");
        KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_init_filed"));
        if (callback != null) {
            callback.onInitFailed(11002, data);
        }
    }

    /**
     * Reports the login action with failure status "2" and passes the result code, login type and
     * data to onLoginFailed; the report is sent even when no listener is registered.
     */
    public void notifyLoginFailed(Activity activity, int actionResultCode, int loginType, String loginData) {
        logInfo("onLoginFailed");
        KuSdkController.getInstance().reportAction(activity, KuReportType.KU_ACTION_LOGIN_SUCC, "2", "");
        KuGameListener ku_game_listener = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (ku_game_listener != null) {
            ku_game_listener.onLoginFailed(actionResultCode, loginType, loginData);
        }
    }


    /**
     * Registers an account with the given name and login type; the password is sent as the hex
     * text KuUtil.parseByte2HexStr makes from its bytes in the platform's default charset. On
     * success the reply is saved as the guest account with bind state 0 and login continues
     * through handleUserStatus as LOGIN_KU_GUEST; otherwise only the server message is shown.
     * loginWithAccountAndMap calls this with an empty name and password after a 10014 reply.
     */
    public void registerAccount(Activity activity, String account, String password, String loginType) {
        KuApiRequest.getInstance().register(activity, account, KuUtil.parseByte2HexStr(password.getBytes()),loginType, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode,String data,Map mapForJson) {
                if (stateCode == 0) {

                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_register_succ_tip"));
                    // The cast expects userId to arrive as a String in this reply; any other type
                    // throws ClassCastException inside the callback.
                    String userId = (String) mapForJson.get("userId");

                    String loginToken = String.valueOf(mapForJson.get("loginToken"));
                    String accountName = String.valueOf(mapForJson.get("username"));
                    String pwd = String.valueOf(mapForJson.get("password"));
                    KuUtil.setGuestAccount(activity, userId, accountName, pwd, loginToken, 0);
                    Log.d("test111",""+userId);

                    handleUserStatus(activity, KuLoginType.LOGIN_KU_GUEST, mapForJson);

                } else {
                    KuUtil.showTip(activity, data);
                }
            }
        });
    }


    /**
     * Changes the password of userName on the server. On success it tells the game through
     * onCallExtMethodResult with BIND_ACCOUNT, true and "changePwd", stores the new password with
     * the existing SDK token under userId, saves the database row as an SDK account with bind
     * state 1 and closes the loading dialog. On failure it reports BIND_ACCOUNT, false and
     * "close". Both branches call the game listener without a null check, so one must be
     * registered.
     */
    public void changePassword(Activity activity, String userId, String userName, String oldPassword, String newPassword) {
        KuApiRequest.getInstance().changePassword(activity, userName, oldPassword, newPassword, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode,String data,Map mapForJson) {
                if (stateCode == 0) {
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_change_pwd_success_tip"));
                    String extData = KuExtMethodInfo.BIND_ACCOUNT;
                    KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                    gameSDKListener.onCallExtMethodResult(extData, true, "changePwd");
                    KuUtil.setKuSdkAccount(activity, userId, userName, newPassword, KuUtil.getKuSdkAccountLoginToken(activity));
                    // saveDbAccount skips the row when no SDK token is stored, because it needs a
                    // non-empty token.
                    saveDbAccount(activity, userId, userName, KuUtil.getKuSdkAccountLoginToken(activity), newPassword,
                            KuLoginType.LOGIN_KU_SDK, 1, "");
                    LoadingDialog.getInstance().dismiss();
                } else {
                    KuUtil.showTip(activity, data);
                    KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                    gameSDKListener.onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                }
            }
        });
    }


    /**
     * Password login with no extra request fields; see loginWithAccountAndMap.
     */
    public void loginWithAccount(Activity activity, String account, String pwd, int loginType, boolean isSilentLogin) {
        loginWithAccountAndMap(activity, account, pwd, loginType, null, isSilentLogin);
    }

    /**
     * Password login whose reply code picks the follow-up. Code 0 refreshes the stored credentials
     * and continues with the reply's loginUserType through handleUserStatus. For 10014, 10032, and
     * 10011, 10012 or 10009, a guest or silent login recovers on its own: it registers a new
     * account, opens the login panel, or opens the user center, and the last two also turn
     * auto-login off. An interactive login only shows the server message, as every other code
     * does.
     */
    public void loginWithAccountAndMap(Activity activity, String account, String pwd, int loginType, Map extra, boolean isSilentLogin) {
        KuApiRequest.getInstance().login(activity, account, pwd, loginType, extra, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode,String msg, Map mapForJson) {
                Log.e("KuWorkManager", "onFusionSDKRequestCallback: code  " + stateCode + "msg " + msg + "mapForJson -- > " + mapForJson);
                if (stateCode == 0) {

                    // The int casts require userId to arrive as an Integer for these stores.
                    if (loginType == KuLoginType.LOGIN_KU_SDK) {
                        int userId = (int) mapForJson.get("userId");
                        String loginToken = String.valueOf(mapForJson.get("loginToken"));
                        KuUtil.setKuSdkAccount(activity, String.valueOf(userId), account, pwd, loginToken);
                    }
                    if (loginType == KuLoginType.LOGIN_KU_GUEST) {
                        int userId = (int) mapForJson.get("userId");
                        String loginToken = String.valueOf(mapForJson.get("loginToken"));
                        KuUtil.setGuestAccount(activity, String.valueOf(userId), account, pwd, loginToken, 2);
                    }

                    // A login whose account name equals the stored guest name also refreshes the
                    // guest record with bind state 2, whatever login type was used.
                    if (!TextUtils.isEmpty(account) && account.equals(KuUtil.getGuestUserName(activity))) {
                        int userId = (int) mapForJson.get("userId");
                        String loginToken = String.valueOf(mapForJson.get("loginToken"));
                        KuUtil.setGuestAccount(activity, String.valueOf(userId), account, pwd, loginToken, 2);
                    }

                    // Login continues with the reply's user type, not the requested loginType; a
                    // missing or non-numeric value makes parseInt throw here.
                    String a_type = String.valueOf(mapForJson.get("loginUserType"));

                    int iloginType = Integer.parseInt(a_type);

                    handleUserStatus(activity,iloginType, mapForJson);
                } else if (stateCode == 10014) {
                    // On a guest or silent login, 10014 registers a new account with an empty name
                    // and password through registerAccount, which saves it as the guest account.
                    if (loginType == KuLoginType.LOGIN_KU_GUEST || isSilentLogin) {
                        KuSdkController.getInstance().registerAccount(activity, "", "","1");
                    } else {
                        KuUtil.showTip(activity, msg);
                    }
                } else if(stateCode == 10032){
                    if (loginType == KuLoginType.LOGIN_KU_GUEST || isSilentLogin) {
                        KuUtil.showTip(activity, msg);
                        KuUtil.setAutoLogin(activity,false);
                        KuSdkController.getInstance().openLoginPanel(activity);

                    } else {
                        KuUtil.showTip(activity, msg);
                    }
                }else if (stateCode == 10011 || stateCode == 10012 || stateCode == 10009) {
                    if (loginType == KuLoginType.LOGIN_KU_GUEST || isSilentLogin) {
                        KuUtil.showTip(activity, msg);
                        KuUtil.setAutoLogin(activity,false);
                        KuSdkController.getInstance().openUserCenter(activity);

                    } else {
                        KuUtil.showTip(activity, msg);
                    }

                } else {
                    KuUtil.showTip(activity, msg);
                }
            }
        });
    }

    /**
     * Plainer password login used by loginGuest and the guest token-login fallback. Success
     * continues through handleUserStatus with the reply's user type; any failure reports login
     * failure status "2", shows the tip and opens the user center, with no handling for specific
     * codes.
     */
    public void loginWithAccountType(Activity activity, String userName, String pwd, int loginType) {
        KuApiRequest.getInstance().login(activity, userName, pwd, loginType, null, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode,String msg, Map mapForJson) {
                if (stateCode == 0) {
                    String a_type = String.valueOf(mapForJson.get("loginUserType"));
                    int ilogintpye = Integer.parseInt(a_type);
                    handleUserStatus(activity,ilogintpye, mapForJson);

                } else {
                    //登录失败了，显示用户中心，手动登录
                    showLoginFailed(activity);
                    KuSdkController.getInstance().openUserCenter(activity);
                }
            }
        });
    }

    /**
     * Token login used by the cached and auto-login paths. The request always carries
     * LOGIN_KU_TOKEN; the caller's loginType only chooses which local record is refreshed and is
     * the type handleUserStatus receives. On success it stores the bind flags and the provider,
     * guest or SDK record with the reply's token. On failure it shows the message, closes dialogs
     * if asked, and either retries a guest with a password login or clears the login state and
     * opens the user center.
     */
    public void loginWithKuToken(Activity activity, String kuToken, int loginType, boolean closeAllDialog) {
        KuApiRequest.getInstance().loginWithToken(activity, kuToken, KuLoginType.LOGIN_KU_TOKEN, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode,String data,Map mapForJson) {
                if (stateCode == 0) {
                    String userId = String.valueOf(mapForJson.get("userId"));
                    String username = String.valueOf(mapForJson.get("username"));
                    Log.d("test534", mapForJson.toString());
                    String twitterBind = String.valueOf(mapForJson.get("twitter"));
                    String google = String.valueOf(mapForJson.get("google"));
                    String account = String.valueOf(mapForJson.get("account"));
                    String facebook = String.valueOf(mapForJson.get("facebook"));
                    String huawei = String.valueOf(mapForJson.get("huawei"));
                    KuUtil.setAccountBind(activity, twitterBind, google, account, facebook,huawei);

                    String loginToken = String.valueOf(mapForJson.get("loginToken"));
                    int mloginType = loginType;
                    // isBind must be present as an Integer; a missing key makes the unboxing cast
                    // throw NullPointerException inside this callback.
                    int isbind = (int) mapForJson.get("isBind");

                    // getAccountId prefers the saved row's account value and falls back to the
                    // provider ID cached by KuUtil.
                    String id = getAccountId(activity, userId, loginType);
                    if (mloginType == KuLoginType.LOGIN_KU_GOOGLE) {
                        KuUtil.setGoogleAccount(activity, userId, id, username, loginToken, isbind);
                    } else if (mloginType == KuLoginType.LOGIN_KU_FACEBOOK) {
                        KuUtil.setFacebookAccount(activity, userId, id, username, loginToken, isbind);
                    } else if (mloginType == KuLoginType.LOGIN_KU_LINE) {
                        KuUtil.setLineAccount(activity, userId, id, username, loginToken, isbind);
                    } else if (mloginType == KuLoginType.LOGIN_KU_GUEST) {
                        // Guest and SDK records keep the password from the saved database row, or
                        // empty text when there is no row.
                        KuLocalAccountInfo localAccount = findLocalAccount(activity, userId);
                        String pwd = (localAccount != null) ? localAccount.getPassword() : "";
                        KuUtil.setGuestAccount(activity, userId, username, pwd, loginToken, isbind);
                    } else if (mloginType == KuLoginType.LOGIN_KU_SDK) {
                        KuLocalAccountInfo localAccount = findLocalAccount(activity, userId);
                        String pwd = (localAccount != null) ? localAccount.getPassword() : "";
                        KuUtil.setKuSdkAccount(activity, userId, username, pwd, loginToken);
                    }

                    handleUserStatus(activity,mloginType,mapForJson);

                } else {
                    KuUtil.showTip(activity, data);
                    if (closeAllDialog) {
                        DialogManager.getInstance().dismissAll();
                    }
                    // The guest retry uses the stored guest name and the stored SDK password
                    // through loginWithAccountType, whose own failure opens the user center.
                    if (KuLoginType.LOGIN_KU_GUEST == loginType) {
                        //游客token验证失败后，用保存的账号再次登录
                        loginWithAccountType(activity, KuUtil.getGuestUserName(activity), KuUtil.getKuSdkAccountPwd(activity), loginType);
                    } else {
                        KuSdkController.getInstance().clearLoginState(activity);
                        KuSdkController.getInstance().openUserCenter(activity);
                    }
                }
            }
        });
    }


    /**
     * Binds the current user to another login on the server. On success it first returns the reply
     * as JSON through onCallExtMethodResult with BIND_ACCOUNT, then updates local data: an SDK
     * bind (isKuSdkBind) makes the user a stored SDK account, while any other bind writes the
     * provider record chosen by the reply's login type. Failure shows the message and reports
     * BIND_ACCOUNT, false and "close". The game listener is called without a null check, so one
     * must be registered.
     */
    public void bindAccount(Activity activity, String bindKey, String bindValue, String password, String
            username, String accountId, boolean isKuSdkBind) {
        Log.d("test888", username);
        KuApiRequest.getInstance().bindAccountWithType(activity, bindValue, username, password, bindKey, accountId, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode,String data,Map mapForJson) {
                if (stateCode == 0) {
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_account_bind_success_tip"));

                    String extData = KuExtMethodInfo.BIND_ACCOUNT;
                    KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();

                    gameSDKListener.onCallExtMethodResult(extData, true, KuUtil.getJsonObject4Map(mapForJson).toString());

                    // userId and loginToken are cast to String and isBind to int, so the reply
                    // must carry those types; a missing isBind throws.
                    String userId = (String) mapForJson.get("userId");
                    String accountName = String.valueOf(mapForJson.get("username"));
                    String loginToken = (String) mapForJson.get("loginToken");
                    int loginUserType = Integer.parseInt(String.valueOf(mapForJson.get("loginUserType")));
                    int isBind = (int) mapForJson.get("isBind");

                    if (isKuSdkBind) {
                        String guestAccountId = KuUtil.getGuestUserId(activity);
                        //恭喜升级为真实用户
                        if (guestAccountId.equals(userId)) {
                            KuUtil.setGuestAccount(activity, userId, accountName, password, "", 2);
                        }
                        // setKuSdkAccount runs before saveAccountFromMap, which reads the SDK
                        // password back, so the saved row gets the new password and bind state 1.
                        // deleteAccount first removes any row for this user, so the user's row is
                        // rewritten as an SDK account row.
                        KuUtil.setKuSdkAccount(activity, userId, accountName, password, loginToken);
                        KuUtil.setSdkAccountBind(activity, "1");
                        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_SDK);
                        deleteAccount(activity, userId);
                        saveAccountFromMap(activity, KuLoginType.LOGIN_KU_SDK, mapForJson);

                    } else {
                        // getAccountId runs after the row is saved, so it can return that row's
                        // account value for the provider record.
                        saveAccountFromMap(activity, loginUserType, mapForJson);
                        String account = getAccountId(activity, userId, loginUserType);

                        if (loginUserType == KuLoginType.LOGIN_KU_GOOGLE) {
                            KuUtil.setGoogleAccount(activity, userId, account, accountName, loginToken, isBind);
                        } else if (loginUserType == KuLoginType.LOGIN_KU_FACEBOOK) {
                            KuUtil.setFacebookAccount(activity, userId, account, accountName, loginToken, isBind);
                        } else if (loginUserType == KuLoginType.LOGIN_KU_LINE) {
                            KuUtil.setLineAccount(activity, userId, account, accountName, loginToken, isBind);
                        } else if (loginUserType == KuLoginType.LOGIN_KU_FACEBOOK) {
                            KuUtil.setFacebookAccount(activity, userId, account, accountName, loginToken, isBind);
                        }
                    }

                } else {
                    KuUtil.showTip(activity, data);
                    KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                    gameSDKListener.onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                }
            }
        });
    }

    /**
     * Same flow as bindAccount with two additions: an upgraded guest also stores the reply's login
     * user type, which loginGuestCached checks for 2, and the AuthListener gets onConfirm after
     * all local updates or onCancel after a failure.
     */
    public void bindAccountWithCallback(Activity activity, String bindKey, String bindValue, String password
            , String username, String accountId, boolean isKuSdkBind, AuthListener callback) {
        Log.d("test888", username);
        KuApiRequest.getInstance().bindAccountWithType(activity, bindValue, username, password, bindKey, accountId, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode, String data, Map mapForJson) {
                if (stateCode == 0) {
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_account_bind_success_tip"));

                    String extData = KuExtMethodInfo.BIND_ACCOUNT;
                    KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();

                    gameSDKListener.onCallExtMethodResult(extData, true, KuUtil.getJsonObject4Map(mapForJson).toString());

                    String userId = (String) mapForJson.get("userId");
                    String accountName = String.valueOf(mapForJson.get("username"));
                    String loginToken = (String) mapForJson.get("loginToken");
                    int loginUserType = Integer.parseInt(String.valueOf(mapForJson.get("loginUserType")));
                    int isBind = (int) mapForJson.get("isBind");

                    if (isKuSdkBind) {
                        Log.e("KuWorkManager", "onFusionSDKRequestCallback: userId " + userId);
                        Log.e("KuWorkManager", "onFusionSDKRequestCallback: KuUtil.getGuestUserId(activity)" + KuUtil.getGuestUserId(activity));
                        String guestAccountId = KuUtil.getGuestUserId(activity);

                        //恭喜升级为真实用户
                        if (guestAccountId.equals(userId)) {
                            KuUtil.setGuestAccount(activity, userId, accountName, password, "", 2);
                            KuUtil.setloginUserType(activity, loginUserType);
                        }

                        KuUtil.setKuSdkAccount(activity, userId, accountName, password, loginToken);
                        KuUtil.setSdkAccountBind(activity, "1");
                        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_SDK);
                        deleteAccount(activity, userId);
                        saveAccountFromMap(activity, KuLoginType.LOGIN_KU_SDK, mapForJson);

                    } else {
                        saveAccountFromMap(activity, loginUserType, mapForJson);
                        String account = getAccountId(activity, userId, loginUserType);

                        if (loginUserType == KuLoginType.LOGIN_KU_GOOGLE) {
                            KuUtil.setGoogleAccount(activity, userId, account, accountName, loginToken, isBind);
                        } else if (loginUserType == KuLoginType.LOGIN_KU_FACEBOOK) {
                            KuUtil.setFacebookAccount(activity, userId, account, accountName, loginToken, isBind);
                        } else if (loginUserType == KuLoginType.LOGIN_KU_LINE) {
                            KuUtil.setLineAccount(activity, userId, account, accountName, loginToken, isBind);
                        } else if (loginUserType == KuLoginType.LOGIN_KU_FACEBOOK) {
                            KuUtil.setFacebookAccount(activity, userId, account, accountName, loginToken, isBind);
                        }
                    }
                    // onConfirm runs only after every local store is written, so the caller sees
                    // the updated account data.
                    callback.onConfirm();

                } else {
                    KuUtil.showTip(activity, data);
                    KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                    gameSDKListener.onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Bind with extra request fields. Unlike bindAccount, an SDK bind removes and re-saves the row
     * under the reply's login type without storing SDK credentials, and a provider bind also sets
     * that provider's bind flag to "1" and handles Twitter and Huawei as well. After either path
     * the overall bind flags are rewritten from the reply's twitter, google, account, facebook and
     * huawei values. The game listener is called without a null check.
     */
    public void bindAccountWithMap(Activity activity, String bindKey, String bindValue, String password, String username, String accountId, Map extra, boolean isKuSdkBind) {
        Log.d("test888", username);
        KuApiRequest.getInstance().bindAccountWithExtra(activity, bindValue, username, password, bindKey, accountId, extra, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode,String data,Map mapForJson) {
                if (stateCode == 0) {
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_account_bind_success_tip"));
                    //通知CP回调
                    String extData = KuExtMethodInfo.BIND_ACCOUNT;
                    KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                    //返回结果给CP
                    gameSDKListener.onCallExtMethodResult(extData, true, KuUtil.getJsonObject4Map(mapForJson).toString());
                    String userId = (String) mapForJson.get("userId");
                    String userName = String.valueOf(mapForJson.get("username"));
                    String loginToken = (String) mapForJson.get("loginToken");
                    int loginType = Integer.parseInt(String.valueOf(mapForJson.get("loginUserType")));
                    int isBind = (int) mapForJson.get("isBind");
                    if (isKuSdkBind) {
                        //游客，邮箱 转化成 SDK账号
                        deleteAccount(activity, userId);
                        saveAccountFromMap(activity, loginType, mapForJson);
                        KuUtil.setSdkAccountBind(activity, "1");
                        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_SDK);
                    } else {
                        saveAccountFromMap(activity, loginType, mapForJson);
                        String account = getAccountId(activity, userId, loginType);
                        if (loginType == KuLoginType.LOGIN_KU_GOOGLE) {
                            KuUtil.setGoogleAccount(activity, userId, account, userName, loginToken, isBind);
                            KuUtil.setGoogleBind(activity, "1");
                        } else if (loginType == KuLoginType.LOGIN_KU_FACEBOOK) {
                            KuUtil.setFacebookAccount(activity, userId, account, userName, loginToken, isBind);
                            KuUtil.setFacebookBind(activity, "1");
                        } else if (loginType == KuLoginType.LOGIN_KU_LINE) {
                            KuUtil.setLineAccount(activity, userId, account, userName, loginToken, isBind);
                        } else if (loginType == KuLoginType.LOGIN_KU_TWITTER) {
                            KuUtil.setTwitterAccount(activity, userId, account, userName, loginToken, isBind);
                            KuUtil.setTwitterBind(activity, "1");
                        } else if (loginType == KuLoginType.LOGIN_KU_HUAWEI) {
                            KuUtil.setHuaweiAccount(activity, userId, account, userName, loginToken, isBind);
                            KuUtil.setHuaweiBind(activity, "1");
                        }

                    }
                    //绑定状态
                    String twitterBind = String.valueOf(mapForJson.get("twitter"));
                    String google = String.valueOf(mapForJson.get("google"));
                    String account = String.valueOf(mapForJson.get("account"));
                    String facebook = String.valueOf(mapForJson.get("facebook"));
                    String huawei = String.valueOf(mapForJson.get("huawei"));
                    KuUtil.setAccountBind(activity, twitterBind, google, account, facebook,huawei);
                } else {
                    KuUtil.showTip(activity, data);
                    KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                    gameSDKListener.onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                }
            }
        });
    }

    /**
     * Same as bindAccountWithMap plus a ToggleListener: a provider bind calls onToggleOff(true)
     * after storing its record, an SDK bind calls it with nothing on success, and a failure calls
     * onToggleOn(false). On success the server message is also shown after the bind tip.
     */
    public void bindAccountWithMapCallback(Activity activity, String bindKey, String bindValue, String password
            , String username, String accountId, Map extra, boolean isKuSdkBind, ToggleListener callback) {
        Log.d("test888", username);
        KuApiRequest.getInstance().bindAccountWithExtra(activity, bindValue, username, password, bindKey, accountId, extra, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode, String data, Map mapForJson) {
                if (stateCode == 0) {
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_account_bind_success_tip"));
                    //通知CP回调
                    String extData = KuExtMethodInfo.BIND_ACCOUNT;
                    KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                    //返回结果给CP
                    gameSDKListener.onCallExtMethodResult(extData, true, KuUtil.getJsonObject4Map(mapForJson).toString());
                    String userId = (String) mapForJson.get("userId");
                    String userName = String.valueOf(mapForJson.get("username"));
                    String loginToken = (String) mapForJson.get("loginToken");
                    int loginType = Integer.parseInt(String.valueOf(mapForJson.get("loginUserType")));
                    int isBind = (int) mapForJson.get("isBind");
                    if (isKuSdkBind) {
                        //游客，邮箱 转化成 SDK账号
                        deleteAccount(activity, userId);
                        saveAccountFromMap(activity, loginType, mapForJson);
                        KuUtil.setSdkAccountBind(activity, "1");
                        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_SDK);
                    } else {
                        saveAccountFromMap(activity, loginType, mapForJson);
                        String account = getAccountId(activity, userId, loginType);
                        if (loginType == KuLoginType.LOGIN_KU_GOOGLE) {
                            KuUtil.setGoogleAccount(activity, userId, account, userName, loginToken, isBind);
                            KuUtil.setGoogleBind(activity, "1");
                        } else if (loginType == KuLoginType.LOGIN_KU_FACEBOOK) {
                            KuUtil.setFacebookAccount(activity, userId, account, userName, loginToken, isBind);
                            KuUtil.setFacebookBind(activity, "1");
                        } else if (loginType == KuLoginType.LOGIN_KU_LINE) {
                            KuUtil.setLineAccount(activity, userId, account, userName, loginToken, isBind);
                        } else if (loginType == KuLoginType.LOGIN_KU_TWITTER) {
                            KuUtil.setTwitterAccount(activity, userId, account, userName, loginToken, isBind);
                            KuUtil.setTwitterBind(activity, "1");
                        } else if (loginType == KuLoginType.LOGIN_KU_HUAWEI) {
                            KuUtil.setHuaweiAccount(activity, userId, account, userName, loginToken, isBind);
                            KuUtil.setHuaweiBind(activity, "1");
                        }
                        callback.onToggleOff(true);
                    }
                    KuUtil.showTip(activity, data);

                    //绑定状态
                    String twitterBind = String.valueOf(mapForJson.get("twitter"));
                    String google = String.valueOf(mapForJson.get("google"));
                    String account = String.valueOf(mapForJson.get("account"));
                    String facebook = String.valueOf(mapForJson.get("facebook"));
                    String huawei = String.valueOf(mapForJson.get("huawei"));
                    KuUtil.setAccountBind(activity, twitterBind, google, account, facebook,huawei);
                } else {
                    KuUtil.showTip(activity, data);
                    KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                    callback.onToggleOn(false);
                    gameSDKListener.onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                }
            }
        });
    }



    /**
     * Passes an agreement page request of the given web type straight to KuApiRequest, with the
     * caller's callback.
     */
    public void requestWebCallback(Activity activity,int webType,IKuWebRequestCallback callback){
        KuApiRequest.getInstance().requestAgreement(activity,webType,callback);
    }



    public void bindFacebook(Activity activity, ToggleListener callback){

        KuFbLoginShareManager.getInstance().bind4Fb(activity, callback);
        Log.d("test123123", "1");
    }

    /**
     * Activity-based variant of loginKuSdk: missing credentials or auto-login off open
     * KuLoginKuActivity instead of a dialog. The calling activity is finished only when auto-login
     * is off and isFinish is true; the branch for missing credentials keeps it open.
     */
    public void loginKuSdkOrShowLogin(Activity activity, boolean isFinish) {
        String userName = KuUtil.getKuSdkAccountName(activity);
        String pwd = KuUtil.getKuSdkAccountPwd(activity);
        String sdkToken = KuUtil.getKuSdkAccountLoginToken(activity);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            Log.d("test777", "4312");
            activity.startActivity(new Intent(activity, KuLoginKuActivity.class));
        } else {
            if (KuUtil.getAutoLogin(activity)) {
                Log.d("test777", "2312");
                loginWithKuToken(activity, sdkToken, KuLoginType.LOGIN_KU_SDK, false);
            } else {
                Log.d("test777", "3312");
                activity.startActivity(new Intent(activity, KuLoginKuActivity.class));
                if(isFinish){
                    activity.finish();
                }
            }
        }
    }


    /**
     * Order from the latest plugin-branch reply of createOrder, which googlePay2 pays; it is
     * written in the request callback and read later when the plugin calls back.
     */
    private KuOrderInfo orderInfo;

    /**
     * Needs a login token; without one it shows a fixed tip and returns. The server reply picks
     * the payment path: a non-empty "ou" value other than the text "null" keeps the order in
     * orderInfo and opens the third-party plugin with the reply, whatever the state code.
     * Otherwise code 0 builds the order and starts a Huawei payment for the logged-in user, and
     * any other code shows the message and reports pay failure 14002.
     */
    private void createOrder(Activity activity, KuPayInfo payInfo, KuRoleInfo roleInfo) {
        if (KuUtil.usersLoginTokenIsEmpty()) {
            KuUtil.showTip(activity, "暂未登陆，不能使用充值功能！");
            MkLog.e("createOrder 未获取登录数据，请确认是否已经登录");
            return;
        }


        KuApiRequest.getInstance().createOrder(activity, payInfo, roleInfo, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode,String data,Map mapForJson) {
                // A missing key gives the text "null", which is treated as absent.
                String ou = String.valueOf(mapForJson.get("ou"));
                if (!ou.equals("") && !ou.equals("null")) {
                    // googlePay2, which the pay plugin calls back, pays this order
                    orderInfo = new KuOrderInfo(payInfo.getGoodsName(), payInfo.getGoodsDesc(), payInfo.getGoodsId(), String.valueOf(mapForJson.get("orderId")),
                            payInfo.getCpNotifyUrl(), payInfo.getCpExt(), payInfo.getIsSandbox(), payInfo.getPayType(), payInfo.getPayStone(), payInfo.getPayMoney(), payInfo.getExchangeGoldRate());
                    KuTpPluginFactory.getInstance().openTp(activity, stateCode, data, ou);
                } else {

                    if (stateCode == 0) {
                        String goodsName = payInfo.getGoodsName();
                        String goodsDes = payInfo.getGoodsDesc();
                        String goodsId = payInfo.getGoodsId();
                        String cpNotify = payInfo.getCpNotifyUrl();
                        String extInfo = payInfo.getCpExt();
                        int isSandbox = payInfo.getIsSandbox();
                        int payType = payInfo.getPayType();
                        int payStone = payInfo.getPayStone();
                        int payMoney = payInfo.getPayMoney();
                        int exchangeGoldRate = payInfo.getExchangeGoldRate();

                        String orderId = String.valueOf(mapForJson.get("orderId"));
                        // This local order shadows the field, so googlePay2 never sees orders from
                        // this branch.
                        KuOrderInfo orderInfo = new KuOrderInfo(goodsName, goodsDes, goodsId, orderId, cpNotify, extInfo, isSandbox, payType, payStone, payMoney, exchangeGoldRate);


                        MkLog.i(orderInfo.toString());
                        MkLog.i(roleInfo.toString());
                        //发起支付
                        KuHuaWeiManager.getInstance().huaweiPay(activity, KuLocalSaveManager.getInstance().getKuApiLoginInfo().getUserId(), orderInfo.getGoodsId(), orderInfo);
                    } else {
                        //下单失败-不发起支付
                        KuUtil.showTip(activity, data);
                        notifyPayFailed(activity, 14002, data);
                    }
                }
            }
        });
    }

    /**
     * Passes a pay failure to the game, always labelled KuPayType.PAY_GOOGLE whatever path failed;
     * startPay and createOrder use code 14002.
     */
    public void notifyPayFailed(Activity activity, int code, String msg) {
        //回调给CP
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {
            callback.onPayFailed(KuPayType.PAY_GOOGLE, code, msg);
        }
        MkLog.w("注意！！！该回调仅供CP进行更新UI的处理，具体支付状态以后端的回调通知为准！！！");
    }


    /**
     * Resets the stored last login type to LOGIN_KU_UNKNOWN, the same reset clearGuestAndLogout
     * performs.
     */
    public void clearLastLoginType(Activity activity) {
        KuUtil.setLastLoginTypeTag(activity, KuLoginType.LOGIN_KU_UNKNOWN);
    }

    /**
     * Writes an AccountStore row only when user ID, user name and token are all non-empty;
     * otherwise it only logs. Values built with String.valueOf from a missing key are the
     * non-empty text "null" and pass this check.
     */
    private void saveDbAccount(Activity activity, String userId, String userName, String loginToken,
                               String keypass, int loginType, int isBind, String linkId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(loginToken)) {
            MkLog.d("DbAccount ku_game_account保存账号信息失败，用户名或者密码为空");
        } else {
            AccountStore.getInstance().saveAccount(activity, userId, userName, loginToken, keypass, loginType, isBind, linkId);
        }
    }

    /**
     * Builds a row from the reply and saves it. isBind defaults to 2 and is taken from the reply
     * when the key exists; guest rows take the stored guest password, SDK rows the stored SDK
     * password with isBind forced to 1, and Google, Facebook and Line rows the cached provider ID
     * as link ID. Example: an SDK reply with isBind 0 is saved with isBind 1 and the current SDK
     * password, while a Twitter or Huawei reply is saved with no password and an empty link ID.
     */
    private void saveAccountFromMap(Activity activity, int loginType, Map mapForJson) {
        String userId = String.valueOf(mapForJson.get("userId"));
        String userName = String.valueOf(mapForJson.get("username"));
        String loginToken = String.valueOf(mapForJson.get("loginToken"));
        int isBind = 2;
        if (mapForJson.containsKey("isBind")) {
            // containsKey is also true for a key mapped to null, and the unboxing cast would then
            // throw.
            isBind = (int) mapForJson.get("isBind");
        }
        String keyPass = "";
        String linkId = "";
        if (loginType == KuLoginType.LOGIN_KU_GUEST) {
            keyPass = KuUtil.getGuestAccountPwd(activity);
        } else if (loginType == KuLoginType.LOGIN_KU_SDK) {
            keyPass = KuUtil.getKuSdkAccountPwd(activity);
            isBind = 1;
        } else if (loginType == KuLoginType.LOGIN_KU_GOOGLE) {
            linkId = KuUtil.getGoogleAccountID(activity);
        } else if (loginType == KuLoginType.LOGIN_KU_FACEBOOK) {
            linkId = KuUtil.getFacebookAccountID(activity);
        } else if (loginType == KuLoginType.LOGIN_KU_LINE) {
            linkId = KuUtil.getLineAccountId(activity);
        }
        saveDbAccount(activity, userId, userName, loginToken, keyPass, loginType, isBind, linkId);
    }

    /**
     * Returns the account value of the saved row for userId when such a row exists, even if that
     * value is empty. Only without a row does it fall back to the provider ID cached by KuUtil for
     * Google, Facebook or Line, and to empty text for any other type.
     */
    private String getAccountId(Activity activity, String userId, int loginType) {

        String str = "";
        //本地保存的账号
        KuLocalAccountInfo localAccount = findLocalAccount(activity, userId);
        if (localAccount != null) {
            return localAccount.getAccount();
        }

        if (loginType == KuLoginType.LOGIN_KU_GOOGLE) {
            str = KuUtil.getGoogleAccountID(activity);
        } else if (loginType == KuLoginType.LOGIN_KU_FACEBOOK) {
            str = KuUtil.getFacebookAccountID(activity);
        } else if (loginType == KuLoginType.LOGIN_KU_LINE) {
            str = KuUtil.getLineAccountId(activity);
        }
        return str;
    }

    /**
     * Removes the user's row under "ku_game_account"; with a null or empty userId it only logs.
     */
    public static void deleteAccount(Activity activity, String userId) {
        if (!TextUtils.isEmpty(userId)) {
            AccountStore.getInstance().removeAccount(activity, "ku_game_account", userId);
            MkLog.d("DbAccount 删除账号成功:" + userId);
        } else {
            MkLog.d("DbAccount 删除账号失败:" + userId);
        }
    }

    // 出发facebook分享链接
    public void shareFacebookLink(Activity activity, String url, String quote) {
        KuFbLoginShareManager.getInstance().shareLink(activity, url, quote);
    }

    /**
     * Sends the result to the success or failure notifier; both do nothing when no game listener
     * is registered.
     */
    public void notifyExtMethod(String extParams, boolean isSuccess, String jsonData) {
        if (isSuccess) {
            notifyExtMethodSuccess(extParams, jsonData);
        } else {
            notifyExtMethodFailed(extParams, jsonData);
        }
    }

    public void notifyExtMethodFailed(String apiName, String jsonData) {
        KuGameListener callback = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (callback != null) {
            callback.onCallExtMethodResult(apiName, false, jsonData);
        }
    }

    /**
     * Passes the request to KuApiRequest.share; the reply goes straight to the caller's callback.
     */
    public void requestServerConfig(Activity activity, IKuRequestCallback callback) {
        KuApiRequest.getInstance().share(activity, callback);
    }

    /**
     * Calls onInitFinish exactly once, whether or not this is the first install.
     */
    public void checkFirstInstallReport(final Activity activity, InitSplashListener callback) {
        if (!KuLocalSaveManager.getInstance().isFirstInstall()) {
            callback.onInitFinish();
            return;
        }
        long noNetTime = System.currentTimeMillis() - KuLocalSaveManager.getInstance().getLastReportTime();
        long d = noNetTime / 1000;
        callback.onInitFinish();
    }

    /**
     * Reports an action point with the cost time stored in the "costTime" preference (0 if unset)
     * and the given status, such as the "1" and "2" that the login paths send. On a successful
     * reply it stores the action as "lastReportActionType", resets costTime to 0 and, for action
     * types at or above KU_ACTION_NOVICE_GUIDE_FINISH, starts ReportTimer. A failed reply is only
     * logged and leaves costTime unchanged for the next report.
     */
    public void reportAction(Activity activity, int actionType, String status, String extra) {
        // The int casts require both preferences to be stored as Integers.
        int lastActionType = (int) KuPrefsUtil.get(activity, "lastReportActionType", KuReportType.KU_ACTION_SHOW_SPLASH);
        int costTime = (int) KuPrefsUtil.get(activity, "costTime", 0);
        MkLog.d("报送点位 actionType:" + actionType + ",costTime:" + costTime);
        KuApiRequest.getInstance().reportAction(activity, actionType, String.valueOf(costTime), status, extra, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int stateCode, String data, Map mapForJson) {
                if (stateCode == 0) {
                    //保存上次的actionType,并将costTime重置0
                    KuPrefsUtil.put(activity, "lastReportActionType", actionType);
                    KuPrefsUtil.put(activity, "costTime", 0);
                    if (actionType >= KuReportType.KU_ACTION_NOVICE_GUIDE_FINISH) {
                        ReportTimer.getInstance().start();
                    }
                    MkLog.d("上报成功:actionType--" + actionType);
                } else {
                    MkLog.d("上报失败:actionType--" + actionType);
                }
            }
        });
    }

    /**
     * Prefixes lifecycle messages such as "initSuccess" and "loginSuccess" with "KuGame" in the
     * info log.
     */
    private void logInfo(String msg) {
        MkLog.i("KuGame " + msg);
    }
}

/*
 * Signs a player in with Google and logs them into the game backend with that account. init builds
 * the shared client and sets the flag that login4Google and onActivityResult check. login4Google
 * starts sign-in with request code 9001, and the host activity must forward the matching result to
 * onActivityResult. The account's ID, display name and ID token go to KuApiRequest.login. On code
 * 0 the returned user data is saved locally, Google is marked as bound and
 * KuSdkController.handleUserStatus continues the flow; any other code only shows the server
 * message.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.loading.LoadingDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;

import app.ext.KuSdkController;
import api.KuApiRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 谷歌登录相关
 */

public class KuGoogleLoginManager extends KuBaseManager {

    /**
     * Static and set only by init; login4Google and onActivityResult return early until it is
     * true.
     */
    private static boolean initialized = false;

    private static KuGoogleLoginManager instance;

    public static KuGoogleLoginManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleLoginManager();
        }
        return instance;
    }

    public static final int RC_SIGN_IN = 9001;
    private static GoogleSignInClient signInClient;

    public void init(Activity activity) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(KuConfigManager.getInstance().getConfigParam("ku_google_idtoken"))
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        signInClient = GoogleSignIn.getClient(activity, gso);
        Log.d("googlelooo", signInClient.toString());

        initialized = true;
    }

    /**
     * Unlike signOut, this does not check for the Play Store package; it only skips a null client.
     * Its completion result is ignored, and any throwable is printed and logged.
     */
    public void clwuyGoogleLogout(Activity activity) {
        try {
            if (signInClient != null) {
                signInClient.signOut()
                        .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                            }
                        });
            }
        } catch (Throwable e) {
            e.printStackTrace();
            this.printDebugLog("clwuyGoogleLogout ---> " + e.getMessage());
        }
    }

    /**
     * Returns silently when init has not run, so the sign-in screen never opens.
     */
    public void login4Google(Activity activity) {
        if (!initialized) {
            return;
        }
        Intent intent = signInClient.getSignInIntent();
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }


    public void onActivityResult(Activity activity, Intent data) {
        if (!initialized) {
            return;
        }
        // The Task returned from this call is always completed, no need to attach
        // a listener.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        handleSignInResult(activity, task);
    }

    public void revokeAccess(Activity activity) {


        // Returns early when the Play Store package is missing, so onSignedOut is not called.
        if (!KuUtil.hasInstallApk(activity, "com.android.vending")) {
            MkLog.d("当前设备没有安装谷歌环境，暂时不调用google revokeAccess 接口");
            return;
        }

        signInClient.revokeAccess()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        onSignedOut();
                    }
                });
    }

    public void signOut(Activity activity) {
        if (!KuUtil.hasInstallApk(activity, "com.android.vending")) {
            MkLog.d("当前设备没有安装谷歌环境，暂时不调用google signOut 接口");
            return;
        }
        // The empty catch swallows any error from starting the sign-out.
        try {
            if (signInClient != null) {
                signInClient.signOut()
                        .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                onSignedOut();
                            }
                        });
            }
        } catch (Throwable e) {
        }
    }

    /**
     * An empty hook, so finishing sign-out or revoke has no further effect.
     */
    private void onSignedOut() {
    }

    private void loginWithGoogleAccount(Activity activity, GoogleSignInAccount account) {
        //绑定谷歌账号
        HashMap<String, String> thirdMap = new HashMap<>();
        // The same three account fields as the bind flow are sent, so the backend receives the
        // Google ID token for this server client ID.
        thirdMap.put("accountID", account.getId());
        thirdMap.put("accountName", account.getDisplayName());
        thirdMap.put("token", account.getIdToken());



        KuApiRequest.getInstance().login(activity, "", "", KuLoginType.LOGIN_KU_GOOGLE, thirdMap, new IKuRequestCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onFusionSDKRequestCallback(int code, String message, Map<String, Object> data) {
                // Code 0 is success; only then does the data map hold the user fields read below.
                if (code == 0) {
                    // String.valueOf turns a missing entry into the text "null" instead of
                    // failing.
                    String userId = String.valueOf(data.get("userId"));
                    String username = String.valueOf(data.get("username"));
                    // The cast unboxes an Integer, so a missing "isBind" entry or one of a
                    // different type throws here.
                    int isBind = (int) data.get("isBind");
                    String loginToken = String.valueOf(data.get("loginToken"));
                    // save google id to local
                    KuUtil.setGoogleAccount(activity, userId, account.getId(), username, loginToken, isBind);
                    // "1" records that this device's player has Google bound.
                    KuUtil.setGoogleBind(activity, "1");

                    KuSdkController.getInstance().handleUserStatus(activity, KuLoginType.LOGIN_KU_GOOGLE, data);

                } else {
                    KuUtil.showTip(activity, message);
                }
            }

        });
    }

    public static void dismissLoadingDialog() {
        LoadingDialog.getInstance().dismiss();
    }

    private void onLoginFailed(Activity activity, int code, String msg) {
        dismissLoadingDialog();
        MkLog.e("login fail or cancel about Google Play, code: " + code + " msg: " + msg);
        KuUtil.showTip(activity, msg);
    }


    @Override
    public String setLogTag() {
        return "GoogleLogin";
    }

    private void handleSignInResult(Activity activity, Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = (GoogleSignInAccount) task.getResult(ApiException.class);
            // Signed in successfully, log in with the account.
            loginWithGoogleAccount(activity, account);
        } catch (ApiException e) {
            Log.d("googlelogintest", e.getLocalizedMessage());
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            MkLog.w("signInResult:failed code=" + e.getStatusCode());

            // The numeric code only goes into the log line; the tip shows the Google status code.
            onLoginFailed(activity, 22002, "SignInResult: Failed code= " + e.getStatusCode());
        }
    }
}

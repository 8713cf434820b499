package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;

import app.ext.KuSdkController;
import app.loading.LoadingDialog;
import listener.ToggleListener;

import java.util.HashMap;

/**
 * 谷歌绑定
 */

public class KuGoogleBindManager extends KuBaseManager {

    /**
     * Static and set by both init and login4Google, so onActivityResult only checks that one of
     * them has run.
     */
    private static boolean initialized = false;

    private static KuGoogleBindManager instance;

    /**
     * The listener is passed through to the bind call and told false on a sign-in failure; each
     * login4Google call replaces it.
     */
    ToggleListener  loginCallback;

    public static KuGoogleBindManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleBindManager();
        }
        return instance;
    }

    /**
     * Differs from the login manager's 9001, so the host activity can tell the two sign-in results
     * apart.
     */
    public static final int RC_SIGN_IN = 9002;
    /**
     * Static, so the client built by the latest init call is the one used by every method here.
     */
    private static GoogleSignInClient signInClient;

    public void init(Activity activity) {
        // requestIdToken takes its server client ID from the config key "ku_google_idtoken"; the
        // account's getIdToken later returns the token issued for that ID.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(KuConfigManager.getInstance().getConfigParam("ku_google_idtoken"))
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        signInClient = GoogleSignIn.getClient(activity, gso);
        initialized = true;
    }

    public void login4Google(Activity activity, ToggleListener  callback) {
        Log.d("google123","111");
        // signInClient is only built by init, so init must have run before this call.
        initialized = true;
        loginCallback = callback;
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

    private void handleSignInResult(Activity activity, Task<GoogleSignInAccount> task) {
        try {
            // getResult with ApiException.class rethrows a failed sign-in, including a cancelled
            // one, as that checked exception carrying the Google status code.
            GoogleSignInAccount account = (GoogleSignInAccount) task.getResult(ApiException.class);
            // Signed in successfully, bind the account.
            loginWithGoogleAccount(activity, account);
        } catch (ApiException e) {
            Log.d("googlelogintest",e.getLocalizedMessage());
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            MkLog.w("signInResult:failed code=" + e.getStatusCode());

            // The numeric code only goes into the log line; the user sees the message with the
            // Google status code added to it.
            onLoginFailed(activity, 22002, "Error msg:Binding failed Error code:" + e.getStatusCode());
            loginCallback.onToggleOn(false);
        }
    }

    public void revokeAccess(Activity activity) {


        // "com.android.vending" is the Google Play Store package. Without it, the call is skipped
        // and onSignedOut never runs.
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
        signInClient.signOut()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        onSignedOut();
                    }
                });
    }

    /**
     * An empty hook, so finishing sign-out or revoke has no further effect.
     */
    private void onSignedOut() {
    }

    private void loginWithGoogleAccount(Activity activity, GoogleSignInAccount account) {
        //绑定谷歌账号
        HashMap<String, String> thirdMap = new HashMap<>();
        thirdMap.put("accountID", account.getId());
        thirdMap.put("accountName", account.getDisplayName());
        thirdMap.put("token", account.getIdToken());
        // The login type is turned into a string by joining it with "". The guest user ID and the
        // stored Google login token from KuUtil are passed with the account map, and the false
        // flag and loginCallback go to the controller unchanged.
        KuSdkController.getInstance().bindAccountWithMapCallback(activity, "", "" + KuLoginType.LOGIN_KU_GOOGLE, "", KuUtil.getGuestUserId(activity), KuUtil.getGoogleLoginToken(activity), thirdMap, false,loginCallback);
    }

    public static void dismissLoadingDialog() {
        LoadingDialog.getInstance().dismiss();
    }

    private void onLoginFailed(Activity activity, int code, String msg) {
        // Dismisses the shared loading dialog before showing the tip.
        dismissLoadingDialog();
        MkLog.e("login fail or cancel about Google Play, code: " + code + " msg: " + msg);
        KuUtil.showTip(activity, msg);
    }


    @Override
    public String setLogTag() {
        return "GoogleLogin";
    }
}

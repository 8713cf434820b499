/*
 * Runs a Facebook login whose only purpose is to bind the Facebook account to the current guest
 * account. init must run first. It creates the CallbackManager and registers a login callback on
 * the shared LoginManager. After that, bind4Fb starts the login, and onActivityResult passes the
 * returned activity result into that CallbackManager, which fires the callback. On success the
 * token data goes to KuSdkController.bindAccountWithMapCallback along with the ToggleListener
 * stored by bind4Fb. On cancel or error a toast is shown and onFBLoginResultFail runs.
 */
package com.jz.overseasdk.thirdplatform.fb;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;

import app.ext.KuSdkController;
import listener.ToggleListener;
import app.loading.LoadingDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KuFbBindManager extends KuBaseManager {
    /**
     * Created on the first getInstance call and reused after that, so callback and the static
     * fields are shared by every caller.
     */
    private static KuFbBindManager instance;
    /**
     * Static and set only by registerLoginCallback, so it stays null until init runs.
     */
    private static CallbackManager callbackManager;
    ToggleListener callback;
    private String pendingTag = "";
    /**
     * Static, written by bind4Fb and read by the success callback, so the bind always uses the
     * Activity from the most recent bind4Fb call.
     */
    private static Activity activity;

    public static KuFbBindManager getInstance() {
        if (instance == null) {
            instance = new KuFbBindManager();
        }
        return instance;
    }
    public void bind4Fb(Activity activity, ToggleListener callback) {
        // Assigns the static field through the instance. The success callback later reads it as
        // KuFbBindManager.activity rather than the Activity given to init.
        this.activity = activity;
        Log.d("test123123","2");
        this.callback = callback;
        // Only starts the flow. The result comes back through onActivityResult, so without an
        // earlier init there is no CallbackManager and the result is dropped.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile","user_friends"));
    }




    public void dismissLoadingDialog() {
        LoadingDialog.getInstance().dismiss();
    }

    /**
     * 注册Facebook登录回调
     */
    public void init(Activity activity) {
        registerLoginCallback(activity);
    }

    /**
     * Must be forwarded from the host Activity's onActivityResult. It does nothing while
     * callbackManager is still null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Facebook 三方登录失败
     */
    public void onFBLoginResultFail(int code, String msg) {
        // For example, a cancel shows the tip "22001 <cancel text>" on the game Activity and then
        // clears the stored last login type.
        dismissLoadingDialog();
        MkLog.e("login fail or cancel about FacebookSdk, code: " + code + " msg: " + msg);
        KuUtil.showTip(KuLocalSaveManager.getInstance().getGameActivity(), code + " " + msg);
        KuSdkController.getInstance().clearLastLoginType(KuLocalSaveManager.getInstance().getGameActivity());
    }

    private void registerLoginCallback(final Activity activity) {
        // Each call replaces the static CallbackManager, so onActivityResult only feeds the one
        // created by the latest init.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                MkLog.d("LoginCallback onSuccess1");
                // Uses the static Activity set by bind4Fb, not the Activity captured from init.
                loginWithResult(KuFbBindManager.activity, loginResult);


            }

            @Override
            public void onCancel() {
                MkLog.d("LoginCallback onCancel");
                Toast.makeText(activity, "LoginCallback onCancel", Toast.LENGTH_LONG).show();
                // Code 22001 marks a cancel. The message text is looked up by resource name on the
                // init Activity.
                onFBLoginResultFail(22001, KuUtil.getReflectResString(activity, "ku_msg_bind_cancel"));
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                MkLog.d("LoginCallback onError");
                // An authorization error logs out of the Facebook session before the failure is
                // reported.
                if (error instanceof FacebookAuthorizationException) {
                    LoginManager.getInstance().logOut();
                }
                MkLog.d("FB onError:" + error.getMessage());
                // Code 22002 marks an SDK error and carries the exception message.
                onFBLoginResultFail(22002, error.getMessage());
            }
        });
    }




    /**
     * Packs the user id, access token and application id into a map, then requests the bind with
     * the guest user id and stored Facebook login token, reporting to the ToggleListener saved by
     * bind4Fb.
     */
    private void loginWithResult(Activity activity, LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        Map<String, String> extraData = new HashMap<String, String>();
        extraData.put("accountID", accessToken.getUserId());
        extraData.put("token", accessToken.getToken());
        extraData.put("applicationId", accessToken.getApplicationId());

        KuSdkController.getInstance().bindAccountWithMapCallback(activity, "", KuLoginType.LOGIN_KU_FACEBOOK + "", "",
                KuUtil.getGuestUserId(activity), KuUtil.getFacebookLoginToken(activity), extraData,false,callback);
    }

    @Override
    public String setLogTag() {
        // Tag that the base manager uses for this class's log output.
        return "FacebookLogin";
    }
}

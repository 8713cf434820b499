/*
 * Links a Twitter account to the current guest account. init sets up the Twitter kit once and
 * creates the auth client. login4Tt runs the Twitter authorization and, on success, hands the
 * Twitter user id, name, token and secret to KuSdkController.bindAccountWithMap. The host must
 * forward activity results to onActivityResult so authorization can finish. shareLink fetches
 * share settings from the server and passes them to shareLinkContent.
 */
package com.jz.overseasdk.thirdplatform.twitter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.ext.KuSdkController;
import app.loading.LoadingDialog;

import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.HashMap;
import java.util.Map;

/**
 * TwitterBindManager
 */
public class KuTwitterBindManager extends KuBaseManager {

    private static KuTwitterBindManager instance;
    /**
     * Static, so once any instance runs init, later init calls return at once.
     */
    private static boolean initialized = false;
    /**
     * Set by login4Tt; nothing else in this class reads it.
     */
    private static Activity currentActivity;

    public static KuTwitterBindManager getInstance() {
        if (instance == null) {
            instance = new KuTwitterBindManager();
        }
        return instance;
    }



    @Override
    public String setLogTag() {
        // Returns a fixed tag that is the same one KuTwitterLoginShareManager uses.
        return "FacebookLogin";
    }

    private String text = "";
    /**
     * Created only in init, so login4Tt and onActivityResult need init to have run first;
     * otherwise this is still null when they use it.
     */
    TwitterAuthClient authClient ;

    public void dismissLoadingDialog() {
        LoadingDialog.getInstance().dismiss();
    }

    public void init(Activity activity) {
        // Returns early, so the Twitter kit is configured and the auth client created at most
        // once.
        if (initialized) {
            return;
        }

        printDebugLog("init");
        // Key and secret both come from the config entries "ku_twitter_key" and
        // "ku_twitter_secret".
        TwitterConfig config = new TwitterConfig.Builder(activity)
                .twitterAuthConfig(new TwitterAuthConfig(KuConfigManager.getInstance().getConfigParam("ku_twitter_key"), KuConfigManager.getInstance().getConfigParam("ku_twitter_secret")))
                .build();
        Twitter.initialize(config);
        authClient = new TwitterAuthClient();
        initialized = true;
    }



    /**
     * Twitter authorization, then binds the Twitter account
     */
    public void login4Tt(Activity activity) {
        // Unlike the login-share manager, this method does not check initialized before using
        // authClient.
        currentActivity = activity;
        authClient.authorize(activity, new Callback<TwitterSession>() {

            @Override
            public void success(Result<TwitterSession> result) {

                Log.d("test5555", result.data.getUserName());
                Map<String, String> paramMap = new HashMap<>();
                // The numeric Twitter user id is turned into text by concatenating it with "".
                paramMap.put("accountID", result.data.getUserId() + "");
                paramMap.put("accountName", result.data.getUserName());
                paramMap.put("token", result.data.getAuthToken().token);
                paramMap.put("secret", result.data.getAuthToken().secret);
                // Binds to the stored guest user id, passing the token from
                // KuUtil.getFacebookLoginToken, the Twitter fields in paramMap and false as the
                // final flag.
                KuSdkController.getInstance().bindAccountWithMap(activity,"",KuLoginType.LOGIN_KU_TWITTER+"","",KuUtil.getGuestUserId(activity),KuUtil.getFacebookLoginToken(activity),paramMap,false);
            }

            @Override
            public void failure(TwitterException exception) {
                // A failure is only logged: no dialog is hidden, no tip is shown and no last-login
                // type is cleared.
                Log.d("test5555e", exception.getMessage());
                exception.printStackTrace();
            }
        });
    }





    /**
     * Must be called from the host activity's onActivityResult; the auth client uses it to finish
     * the authorization that login4Tt started.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        authClient.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the loading dialog, shows "code msg" on the game activity and clears the stored last
     * login type, so the next start does not repeat this login.
     */
    public void onFBLoginResultFail(int code, String msg) {
        dismissLoadingDialog();
        MkLog.e("login fail or cancel about FacebookSdk, code: " + code + " msg: " + msg);
        KuUtil.showTip(KuLocalSaveManager.getInstance().getGameActivity(), code + " " + msg);

        KuSdkController.getInstance().clearLastLoginType(KuLocalSaveManager.getInstance().getGameActivity());
    }

    public void shareLink(Activity activity) {
        // Share settings come from the server config request; only code 0 uses the returned data.
        KuSdkController.getInstance().requestServerConfig(activity, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> data) {
                if (code == 0) {
                    // A missing "share_url" or "des" key becomes the text "null" through
                    // String.valueOf.
                    String shareUrl = String.valueOf(data.get("share_url"));
                    String sharetext = String.valueOf(data.get("des"));
                    shareLinkContent(shareUrl, sharetext);
                } else {
                    MkLog.d("\u5206\u4eab\u5931\u8d25-msg:" + msg);
                }
            }
        });
    }

    public void sharePhoto(Activity activity, String picPath) {

    }

    private void shareLinkContent(String shareUrl, String shareDesc) {


    }

}

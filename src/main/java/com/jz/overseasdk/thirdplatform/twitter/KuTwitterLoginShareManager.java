/*
 * Logs in with Twitter, binds a Twitter account to a guest account, and opens the Twitter tweet
 * composer for sharing. init must run once first: it configures the Twitter kit, creates the auth
 * client and sets the static initialized flag that login4Tt and login5Tt check. login4Tt sends the
 * Twitter credentials to KuApiRequest.login and saves the resulting SDK account. login5Tt sends
 * them to a bind request and reports the result through a ToggleListener. The host must forward
 * activity results to onActivityResult. The static currentActivity is shared state: init, login4Tt
 * and shareLink write it, and showTweetComposer uses it as the composer's context.
 */
package com.jz.overseasdk.thirdplatform.twitter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import api.KuApiRequest;
import app.ext.KuSdkController;
import listener.ToggleListener;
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
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * TwitterLoginShareManager
 */
public class KuTwitterLoginShareManager extends KuBaseManager {

    private static KuTwitterLoginShareManager instance;
    /**
     * Static, so it stays true for the whole process once init has run, and later init calls do
     * nothing.
     */
    private static boolean initialized = false;
    /**
     * Written by init, login4Tt and shareLink, and read only by showTweetComposer; the latest
     * writer wins.
     */
    private static Activity currentActivity;

    public static KuTwitterLoginShareManager getInstance() {
        if (instance == null) {
            instance = new KuTwitterLoginShareManager();
        }
        return instance;
    }


    @Override
    public String setLogTag() {
        return "FacebookLogin";
    }

    private String text = "";
    /**
     * Created only in init. onActivityResult uses it without a check, so results must not be
     * forwarded before init.
     */
    TwitterAuthClient authClient;

    public void dismissLoadingDialog() {
        LoadingDialog.getInstance().dismiss();
    }

    public void init(Activity activity) {
        if (initialized) {
            return;
        }

        printDebugLog("init");
        // Key and secret both come from the "ku_twitter_key" and "ku_twitter_secret" config
        // entries.
        TwitterConfig config = new TwitterConfig.Builder(activity)
                .twitterAuthConfig(new TwitterAuthConfig(KuConfigManager.getInstance().getConfigParam("ku_twitter_key"), KuConfigManager.getInstance().getConfigParam("ku_twitter_secret")))
                .build();
        Twitter.initialize(config);
        authClient = new TwitterAuthClient();

        initialized = true;
        // Stored only on the first successful init, because later calls return before this line.
        currentActivity = activity;
    }


    /**
     * Twitter login: authorizes, then logs in to the server with the Twitter account
     */
    public void login4Tt(Activity activity) {
        currentActivity = activity;
        // Checks the flag that init sets. If init has not run, the user gets error 22002 instead
        // of a call on the null authClient.
        if(initialized){
            authClient.authorize(activity, new Callback<TwitterSession>() {

                @Override
                public void success(Result<TwitterSession> result) {

                    Log.d("test5555", result.data.getUserName());
                    Map<String, String> paramMap = new HashMap<>();
                    // The server receives the Twitter user id, name, token and secret under these
                    // four keys.
                    paramMap.put("accountID", result.data.getUserId() + "");
                    paramMap.put("accountName", result.data.getUserName());
                    paramMap.put("token", result.data.getAuthToken().token);
                    paramMap.put("secret", result.data.getAuthToken().secret);
                    // Uses the same login request as the LINE flow, with type LOGIN_KU_TWITTER and
                    // empty strings for the other two account fields.
                    KuApiRequest.getInstance().login(activity, "", "",
                            KuLoginType.LOGIN_KU_TWITTER, paramMap, new IKuRequestCallback() {

                                @Override
                                public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> data) {
                                    // Code 0 means the server accepted the login. Any other code
                                    // only shows the server message.
                                    if (code == 0) {
                                        String loginUserId = String.valueOf(data.get("userId"));
                                        String loginUserName = String.valueOf(data.get("username"));
                                        // isBind must arrive as an Integer; a missing value fails
                                        // on unboxing and a value of another type fails the cast.
                                        int isBind = (Integer) (data.get("isBind"));
                                        String loginToken = String.valueOf(data.get("loginToken"));
                                        // Saves both the SDK user id and the Twitter user id, then
                                        // stores the bind flag "1" before the controller is told
                                        // about the login.
                                        KuUtil.setTwitterAccount(activity, loginUserId, result.data.getUserId()+"", loginUserName, loginToken, isBind);
                                        KuUtil.setTwitterBind(activity, "1");
                                        KuSdkController.getInstance().handleUserStatus(activity, KuLoginType.LOGIN_KU_TWITTER, data);
                                    } else {

                                        KuUtil.showTip(activity, msg);
                                    }
                                }
                            });
                }

                @Override
                public void failure(TwitterException exception) {
                    // String.valueOf turns a null exception message into the text "null" for both
                    // the log and the tip.
                    Log.d("test5555e", String.valueOf(exception.getMessage()));

                    exception.printStackTrace();
                    dismissLoadingDialog();
                    KuUtil.showTip(activity, String.valueOf(exception.getMessage()));
                    // Clears the stored last login type, so a failed Twitter login is not repeated
                    // on the next start.
                    KuSdkController.getInstance().clearLastLoginType(activity);
                }
            });

        }else {

            MkLog.e("The FacebookSdk has not been initialized");
            // 22002 is the code used when the kit has not been set up; the text comes from the
            // "ku_msg_login_init_failed" resource.
            onFBLoginResultFail(22002, KuUtil.getReflectResString(activity, "ku_msg_login_init_failed"));
        }
    }

    /**
     * Twitter authorization, then binds the Twitter account and reports to the listener
     */
    public void login5Tt(Activity activity, ToggleListener toggleListener) {
        // Unlike login4Tt, this does not update currentActivity.
        Log.d("test5555", "1");

        if (initialized) {
            authClient.authorize(activity, new Callback<TwitterSession>() {

                @Override
                public void success(Result<TwitterSession> result) {

                    Log.d("test5555", result.data.getUserName());
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("accountID", result.data.getUserId() + "");
                    paramMap.put("accountName", result.data.getUserName());
                    paramMap.put("token", result.data.getAuthToken().token);
                    paramMap.put("secret", result.data.getAuthToken().secret);

                    // Binds the Twitter account to the stored guest user id. toggleListener is
                    // passed on so the bind request, not this class, reports success.
                    KuSdkController.getInstance().bindAccountWithMapCallback(activity, "", KuLoginType.LOGIN_KU_TWITTER + "", "", KuUtil.getGuestUserId(activity), KuUtil.getFacebookLoginToken(activity), paramMap, false, toggleListener);
                }

                @Override
                public void failure(TwitterException exception) {
                    Log.d("test5555e", String.valueOf(exception.getMessage()));

                    exception.printStackTrace();
                    // An authorization failure reports false to the listener directly.
                    toggleListener.onToggleOn(false);
                }
            });

        } else {

            MkLog.e("The TwitterSDK has not been initialized");
            Log.d("test5555e", "2");
            // This branch reports through onFBLoginResultFail and never calls toggleListener, so a
            // caller waiting on the listener hears nothing here.
            onFBLoginResultFail(22002, KuUtil.getReflectResString(activity, "ku_msg_login_init_failed"));
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        authClient.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the loading dialog, shows "code msg" on the game activity and clears the stored last
     * login type. It is used for the not-initialized paths of both login methods.
     */
    public void onFBLoginResultFail(int code, String msg) {
        dismissLoadingDialog();
        MkLog.e("login fail or cancel about FacebookSdk, code: " + code + " msg: " + msg);
        KuUtil.showTip(KuLocalSaveManager.getInstance().getGameActivity(), code + " " + msg);

        KuSdkController.getInstance().clearLastLoginType(KuLocalSaveManager.getInstance().getGameActivity());
    }


    public void sharePhoto(Activity activity, String picPath) {

    }

    /**
     * thisactivity becomes currentActivity, which the composer uses as its context.
     */
    public void shareLink(Activity thisactivity, final String url, final String text) {
        // Must be set before showTweetComposer runs, because the composer is built on
        // currentActivity rather than on a parameter.
        currentActivity = thisactivity;
        showTweetComposer(url, text);
    }


    private void showTweetComposer(String shareUrl, String sharetext) {
        try {
            Log.d("test", "sss");
            // new URL rejects text it cannot parse. For example "example.com/page" has no scheme,
            // so it throws MalformedURLException, which is only logged, and no composer opens.
            TweetComposer.Builder builder = new TweetComposer.Builder(currentActivity)
                    .text(sharetext)
                    .url(new URL(shareUrl));
            builder.show();
        } catch (MalformedURLException e) {
            Log.d("test", e.getMessage());
        }
    }

}

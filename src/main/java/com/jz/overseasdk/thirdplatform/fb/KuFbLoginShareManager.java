/*
 * Handles Facebook login, account binding and link or photo sharing through one shared
 * CallbackManager. init does its work only on the first successful SDK initialization. It
 * activates app events, creates the CallbackManager and registers the share callback, and the
 * login callback is registered once the SDK reports it is ready. The host must forward
 * onActivityResult. login4Fb and bind4Fb start the same login flow and set the static isBind flag,
 * which handleLoginResult and onFBLoginResultFail read to choose a server login or a bind. The
 * share methods set shareType, which the share success callback reports.
 */
package com.jz.overseasdk.thirdplatform.fb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;

import api.KuApiRequest;
import app.ext.KuSdkController;
import listener.ToggleListener;
import app.loading.LoadingDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Facebook三方登陆相关逻辑
 */

public class KuFbLoginShareManager extends KuBaseManager {
    private static KuFbLoginShareManager instance;
    private ShareDialog shareDialog;
    private static CallbackManager callbackManager;
    /**
     * Set only in the SDK init callback. Once true, later init calls return at once, and it gates
     * both login-callback registration and login4Fb.
     */
    private static boolean sdkInitialized = false;
    private static AppEventsLogger eventsLogger;
    private String shareType = "";
    private static Activity activity;
    /**
     * Static, so the most recent login4Fb (false) or bind4Fb (true) call decides how the next
     * login result is handled.
     */
    private static boolean isBind;
    ToggleListener bindCallback;
    public static KuFbLoginShareManager getInstance() {
        if (instance == null) {
            instance = new KuFbLoginShareManager();
        }
        return instance;
    }
    /**
     * Unlike login4Fb, this starts the flow without checking sdkInitialized. It stores the
     * listener that both the bind result and onFBLoginResultFail report to.
     */
    public void bind4Fb(final Activity activity,ToggleListener callback) {
        this.activity = activity;
        Log.d("test123123","2");
        isBind = true;
        this.bindCallback = callback;

        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile","user_friends"));



    }
    public void clwuyFacebookLogout() {
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // Logs out only when a current, unexpired token exists. Anything thrown is caught and
            // written to the debug log.
            if ((accessToken != null) && (!accessToken.isExpired())) {
                LoginManager.getInstance().logOut();
            }
        } catch (Throwable e) {
            printDebugLog("clwuyFacebookLogout -- > " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        LoadingDialog.getInstance().dismiss();
    }

    /**
     * Re-activates app events for the Application, for use from the host's resume handling.
     */
    public void fbonresume(Application application) {
        AppEventsLogger.activateApp(application);
    }

    /**
     * 初始化Facebook SDK
     */
    public void init(final Activity activity) {
        if (sdkInitialized) {
            return;
        }
        printDebugLog("init");
        FacebookSdk.sdkInitialize(activity, new FacebookSdk.InitializeCallback() {
            public void onInitialized() {

                MkLog.d("FacebookSdk 初始化成功");
                sdkInitialized = true;
                // If the SDK calls back before callbackManager is created below, registration is
                // skipped here and done by the direct call that follows.
                if (callbackManager != null) {
                    registerLoginCallback(activity);
                }
            }
        });

        AppEventsLogger.activateApp(activity.getApplication());
        // Must exist before the share and login callbacks are registered, because both register
        // against it.
        callbackManager = CallbackManager.Factory.create();
        // registerLoginCallback returns early unless sdkInitialized is already true; if the SDK
        // callback has not fired yet, the init callback registers the login callback.
        registerLoginCallback(activity);
        // The share dialog is registered whether or not the SDK has finished initializing.
        registerShareCallback(activity);
        initEventsLogger(activity);
    }

    /**
     * 调用Facebook SDK 登录
     */
    public void login4Fb(Activity activity) {
        // The success callback reads this static Activity, so the login result is handled against
        // the latest Activity passed here.
        this.activity = activity;
        isBind = false;
        if (sdkInitialized) {
           LoginManager.getInstance().logInWithReadPermissions(activity,
                    Arrays.asList("email", "public_profile","user_friends"));
        } else {
            MkLog.e("The FacebookSdk has not been initialized");
            // Reports the missing initialization as code 22002. Because isBind was just set to
            // false, no ToggleListener is called.
            onFBLoginResultFail(22002, KuUtil.getReflectResString(activity, "ku_msg_login_init_failed"));
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Facebook 三方登录失败
     */
    public void onFBLoginResultFail(int code, String msg) {
        dismissLoadingDialog();
        MkLog.e("login fail or cancel about FacebookSdk, code: " + code + " msg: " + msg);
        KuUtil.showTip(KuLocalSaveManager.getInstance().getGameActivity(), code + " " + msg);
        KuSdkController.getInstance().clearLastLoginType(KuLocalSaveManager.getInstance().getGameActivity());
        // isBind is true only after bind4Fb, which also stores bindCallback, so the bind listener
        // receives false on cancel or error.
        if (isBind) {
            bindCallback.onToggleOn(false);
        }
    }

    /**
     * Share Link to FaceBook: 分享文字链接
     *
     * @param shareQuote 分享内容的具体描述
     */
    public void shareLink(Activity activity, String shareUrl, String shareQuote) {
        doShareLink(shareUrl, shareQuote);
    }

    /**
     * Share Photo to FaceBook: 分享照片
     */
    public void sharePhoto(Activity activity, String photoPath) {

        // Set before the dialog opens so the share success callback reports the image share type.
        shareType = KuExtMethodInfo.SHARE_IMAGE_2_FACEBOOK;

        Bitmap image = BitmapFactory.decodeFile(photoPath);
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(image)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(sharePhoto)
                .build();


        // If the dialog cannot show the content, the method only logs the login state and reports
        // nothing to the caller.
        if (shareDialog.canShow(content)) {
            shareDialog.show(content);
        } else {
            MkLog.d("无法分享,没有登录态" + AccessToken.isCurrentAccessTokenActive()+",重新拉起登录");
        }

    }

    /**
     * 初始化EventsLoger
     */
    private void initEventsLogger(Activity activity) {
        eventsLogger = AppEventsLogger.newLogger(activity);
    }

    private void registerLoginCallback(final Activity activity) {
        if (!sdkInitialized) {
            return;//如果没有初始化完成
        }
        // Message lookups for failures use the captured init Activity, while onSuccess uses the
        // static Activity from the last login4Fb or bind4Fb.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                MkLog.d("LoginCallback onSuccess");

                handleLoginResult(KuFbLoginShareManager.activity, loginResult);
            }

            @Override
            public void onCancel() {
                MkLog.d("LoginCallback onCancel");
                // Code 22001 marks a cancel, with a text looked up by resource name.
                onFBLoginResultFail(22001, KuUtil.getReflectResString(activity, "ku_msg_login_cancel"));
            }

            @Override
            public void onError(FacebookException error) {
                MkLog.d("LoginCallback onError");
                // An authorization error logs out of the Facebook session before the failure is
                // reported as 22002.
                if (error instanceof FacebookAuthorizationException) {
                    LoginManager.getInstance().logOut();
                }
                MkLog.d("FB onError:" + error.getMessage());
                onFBLoginResultFail(22002, error.getMessage());
            }
        });

    }


    private void registerShareCallback(Activity activity) {
        shareDialog = new ShareDialog(activity);
        // Only onSuccess reports to KuSdkController, passing the current shareType and the result
        // text. Cancel and error are only logged.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                MkLog.d("ShareCallback onSuccess");
                KuSdkController.getInstance().notifyExtMethod(shareType, true, result.toString());
            }

            @Override
            public void onCancel() {
                MkLog.d("ShareCallback onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                MkLog.d("ShareCallback onError");
                if (error != null) {
                    MkLog.d(error.getMessage());
                }
            }
        });
    }

    /**
     * Builds the same three-entry map in both modes. In bind mode it goes to
     * bindAccountWithMapCallback with the guest id and stored Facebook token; otherwise it is sent
     * as a Facebook-type server login.
     */
    private void handleLoginResult(final Activity activity, LoginResult loginResult) {
        final AccessToken accessToken = loginResult.getAccessToken();
        Map<String, String> extraData = new HashMap<String, String>();
        extraData.put("accountID", accessToken.getUserId());
        extraData.put("token", accessToken.getToken());
        extraData.put("applicationId", accessToken.getApplicationId());

        if (isBind) {
            KuSdkController.getInstance().bindAccountWithMapCallback(activity, "", KuLoginType.LOGIN_KU_FACEBOOK + "", "",
                    KuUtil.getGuestUserId(activity), KuUtil.getFacebookLoginToken(activity), extraData,false,bindCallback);

        } else {
       KuApiRequest.getInstance().login(activity, "", "", KuLoginType.LOGIN_KU_FACEBOOK, extraData, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int state, String extMsg, Map<String, Object> extMap) {
                // State 0 means the server login succeeded. The local isBind read from extMap is
                // the server's value and is separate from the static field.
                if (state == 0) {
                    String userId = String.valueOf(extMap.get("userId"));
                    String username = String.valueOf(extMap.get("username"));
                    int isBind = (int) extMap.get("isBind");
                    String loginToken = String.valueOf(extMap.get("loginToken"));

                    // Stores the server user id, Facebook user id, name, login token and bind
                    // value, marks Facebook as bound with "1", then hands extMap to the
                    // controller's user-status handling.
                    KuUtil.setFacebookAccount(activity, userId,accessToken.getUserId(),username,loginToken,isBind);
                    KuUtil.setFacebookBind(activity, "1");
                    KuSdkController.getInstance().handleUserStatus(activity, KuLoginType.LOGIN_KU_FACEBOOK, extMap);
                } else {
                    // On a non-zero state, only the server message is shown.
                    KuUtil.showTip(activity, extMsg);
                }
            }
        });
        }
    }



    private void doShareLink(String url, String quote) {
        // Set before the dialog opens so the share success callback reports the link share type.
        shareType = KuExtMethodInfo.SHARE_LINK_2_FACEBOOK;

        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(quote)
                .build();
        // Unlike sharePhoto, this shows the dialog without checking canShow first, and it relies
        // on init having created shareDialog.
        shareDialog.show(content);
    }

    @Override
    public String setLogTag() {
        // Both Facebook managers use the same log tag for the base class.
        return "FacebookLogin";
    }
}

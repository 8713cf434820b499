/*
 * Signs a player in with LINE and exchanges the resulting LINE credentials for an SDK account.
 * login4Line launches LINE's login screen for a result, and the host must pass that result back
 * into onActivityResult. On success the access token and LINE user id go to KuApiRequest.login;
 * when the server reply carries code 0, the account is saved and control passes to
 * KuSdkController. Cancellation, LINE errors and non-zero server codes end in an on-screen tip.
 */
package com.jz.overseasdk.thirdplatform.line;

import android.app.Activity;
import android.content.Intent;

import api.KuApiRequest;
import app.ext.KuSdkController;

import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleLoginManager;
import com.jz.overseasdk.type.KuLoginType;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KuLineLoginManager extends KuBaseManager {
    private static KuLineLoginManager instance;
    /**
     * Request code passed to startActivityForResult. onActivityResult does not check it, so the
     * caller must forward only results that carry this code.
     */
    public static final int RC_SIGN_IN = 9006;
    public static KuLineLoginManager getInstance() {
        if (instance == null) {
            instance = new KuLineLoginManager();
        }
        return instance;
    }

    @Override
    public String setLogTag() {
        // Supplies no log tag to the base manager.
        return null;
    }

    public void login4Line(Activity activity){
        // Asks only for the PROFILE scope, which is enough to read the user id used as accountID
        // below.
        final LineAuthenticationParams params = new LineAuthenticationParams.Builder()
                .scopes(Arrays.asList(Scope.PROFILE))
                .build();

        // The channel id comes from the "ku_line" config entry.
        Intent  loginIntent =  LineLoginApi.getLoginIntent(activity,KuConfigManager.getInstance().getConfigParam("ku_line"), params);
        activity.startActivityForResult(loginIntent, RC_SIGN_IN);
    }

    public void onActivityResult(Activity activity, Intent data) {
        // Reads the credentials and profile that the LINE login activity put into the returned
        // Intent.
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        switch (result.getResponseCode()) {

            case SUCCESS:
                // Login successful
                String accessToken = result.getLineCredential().getAccessToken().getTokenString();
                String accountID  =  result.getLineProfile().getUserId();
                loginToServer(activity, accountID,accessToken);
                break;

            case CANCEL:
                // Login canceled by user
                showLineLoginFailure(activity, result.getErrorData().toString());
                break;

            default:
                // Login failed for any other reason
                showLineLoginFailure(activity, result.getResponseCode().toString());
                break;
        }
    }

    private void showLineLoginFailure(Activity activity, String msg) {
        // Hides the loading dialog through KuGoogleLoginManager's static helper before logging and
        // showing the message.
        KuGoogleLoginManager.dismissLoadingDialog();
        MkLog.e("login fail or cancel about Line, msg: " + msg);
        KuUtil.showTip(activity, " " + msg);
    }

    private void loginToServer(Activity activity, String accountID, String accessToken) {
        Map<String,String> userMap = new HashMap<>();
        // The server receives the LINE user id under "accountID" and the access token under
        // "token". The two empty strings fill the request's other account fields.
        userMap.put("accountID",accountID);
        userMap.put("token",accessToken);
        KuApiRequest.getInstance().login(activity, "", "",
                KuLoginType.LOGIN_KU_LINE, userMap, new IKuRequestCallback() {

                    @Override
                    public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> data) {
                        // Code 0 means the server accepted the login. Any other code only shows
                        // the server message, and nothing is saved.
                        if (code == 0) {
                            // String.valueOf turns a missing key into the text "null" instead of
                            // failing.
                            String loginUserId = String.valueOf(data.get("userId"));
                            String loginUserName = String.valueOf(data.get("username"));
                            // isBind must arrive as an Integer; a missing value fails on unboxing
                            // and a value of another type fails the cast.
                            int isBind = (Integer) (data.get("isBind"));
                            String loginToken = String.valueOf(data.get("loginToken"));
                            // The SDK user id and the LINE user id (accountID) are both saved
                            // before the controller is told about the new login state.
                            KuUtil.setLineAccount(activity, loginUserId,accountID, loginUserName, loginToken, isBind);
                            KuSdkController.getInstance().handleUserStatus(activity,KuLoginType.LOGIN_KU_LINE, data);
                        } else {
                            KuUtil.showTip(activity, msg);
                        }
                    }
                });
    }
}

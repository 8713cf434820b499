package com.garvevio.opensdk;

import android.content.Context;
import android.text.TextUtils;

import com.garvevio.opensdk.common.GarveVioCallback;
import com.garvevio.opensdk.common.model.Code;
import com.garvevio.opensdk.util.AuthManager;
import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.SdkConfig;

/**
 * Checker for user is purchases current package
 */
public class LicenseChecker {

    private Context context;

    private GarveVioCallback callback;

    public LicenseChecker(Context context) {
        this.context = context;
    }

    /**
     * Reads SdkConfig.purchased at call time, so after checkToken it reports the state that the
     * check left behind.
     */
    private void notifyResult() {
        if (SdkConfig.purchased) {
            callback.onSuccess("{\"code\":" + Code.SUCCESS_CODE + ",\"message\":\"success\"}");
        } else {
            callback.onError("{\"code\":" + Code.NOT_PURCHASED + ",\"message\":\"failed\"}");
        }
    }

    /**
     * Checks if the user is entitled to use the application and notifies the callback with the
     * result.
     *
     */
    public synchronized void checkLicense(GarveVioCallback callback) {
        // The result goes only through the callback, so a null callback fails fast instead of
        // failing later inside notifyResult.
        if (callback == null) {
            throw new RuntimeException("callback(LicenseCheckerCallback) must be not null");
        }

        // Kept in a field so the async checkToken reply reaches it. A later call on the same
        // instance replaces it before an earlier reply arrives.
        this.callback = callback;

        String userId = SdkConfig.getUserInfo().getUserId();
        String token = SdkConfig.getUserInfo().getLoginToken();

        DebugLog.debug("userId = " + userId + ", hasToken = " +
                !TextUtils.isEmpty(token) + ", hadCheckToken：" + SdkConfig.tokenChecked);

        // The token is checked on the server once per process state. Without a user id, a token,
        // or once tokenChecked is set, the cached license flag answers at once.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token) && !SdkConfig.tokenChecked) {
            AuthManager.checkToken(context, userId, token, new GarveVioCallback() {
                @Override
                public void onError(String errorMessage) {
                    // Server errors are passed through unchanged instead of being mapped to
                    // NOT_PURCHASED.
                    LicenseChecker.this.callback.onError(errorMessage);
                }

                @Override
                public void onSuccess(String result) {
                    notifyResult();
                }
            });
        } else {
            notifyResult();
        }
    }

}

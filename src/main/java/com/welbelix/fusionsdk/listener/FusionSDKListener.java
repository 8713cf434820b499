package com.welbelix.fusionsdk.listener;

import com.welbelix.fusionsdk.entity.LoginUserInfo;

/**
 * The game's listener for FusionSDK results. type tells where a failure came from: 1 the SDK
 * itself, 2 the channel, 3 the fusion server.
 */
public interface FusionSDKListener {
    void onInitSuccess(String msg);

    /**
     * type is 1, 2 or 3 as above; errCode belongs to that source.
     */
    void onInitFailed(int type, int errCode, String errMsg);

    void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo);

    void onLoginFailed(String platformName, int type, int errCode, String errMsg);

    void onLogoutSuccess();

    void onLogoutFailed(int type, int errorCode, String errMsg);

    void onPaySuccess();

    void onPayFailed(int type, int errCode, String errMsg);

    void onExitSuccess();

    /**
     * methodName names the ext call this answers; state is its success flag.
     */
    void onCallExtMethodResult(String methodName, boolean state, Object... result);

    void onExtendResult(int type, String msg);
}

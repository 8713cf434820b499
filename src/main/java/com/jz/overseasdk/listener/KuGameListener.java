/*
 * Declares the callbacks the SDK uses to report results to the game: login, logout, payment, exit,
 * initialization, and the outcome of a named extension method call with its extra values.
 */
package com.jz.overseasdk.listener;

import com.jz.overseasdk.info.KuUserInfo;

public interface KuGameListener {

    void onLoginSuccess(int loginChannel, KuUserInfo userInfo);

    void onLoginFailed(int loginChannel, int errorCode, String msg);

    void onLogoutSuccess();

    void onLogoutFailed(int errorCode, String msg);

    void onPaySuccess(int payAmount);

    void onPayFailed(int payAmount, int errorCode, String msg);

    void onExitSuccess();

    void onInitFailed(int errorCode, String msg);

    void onInitSuccess(String msg);

    void onCallExtMethodResult(String methodName, boolean result, Object... msg);
}

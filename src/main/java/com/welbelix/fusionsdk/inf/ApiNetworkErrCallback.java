package com.welbelix.fusionsdk.inf;

/**
 * 网络错误提示框回调
 */
public interface ApiNetworkErrCallback {
    /**
     * The user confirmed the network error prompt.
     */
    void onNetworkErrOkCallback();

    /**
     * The user cancelled the network error prompt.
     */
    void onNetworkErrCancelCallback();
}

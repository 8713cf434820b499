package com.welbelix.fusionsdk.inf;

/**
 * 媒介初始化回调接口
 */
public interface IAdapterHelperCallback {
    void onInitSuccess(String result);

    /**
     * errorCode and error describe the failure; failedType gives its kind.
     */
    void onInitFailed(int failedType, int errorCode, String error);
}

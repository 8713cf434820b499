package com.welbelix.fusionsdk.inf;

/**
 * 权限请求回调接口
 */
public interface IPermssionRequestCallback {
    /**
     * Called when the requested permission is granted.
     */
    void onGranted();//赋予
    void onRefused();//拒绝
}

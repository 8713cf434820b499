/*
 * Receives a device-ID lookup's success flag plus appidKey and appid.
 */
package com.welbelix.fusionsdk.inf;

/**
 * 获取设备标识ID请求回调接口
 */
public interface IDeviceIDRequestCallback {
    void onRequestCallback(boolean success, String appidKey, String appid);

}

package com.welbelix.fusionsdk.inf;

import java.util.Map;

/**
 * 融合SDK请求回调接口
 */
public interface IFusionRequestCallback {
    /**
     * 融合SDK请求回调
     *
     * @param requestCode  请求回调编码
     * @param requestMsg
     * @param requestParam
     */
    void onFusionSDKRequestCallback(int requestCode, String requestMsg, Map<String, Object> requestParam);
}

/*
 * Receives a request's final code, message and result map from ApiKuSdkRequestCallback.
 */
package com.jz.overseasdk.callback;

import java.util.Map;

public interface IKuRequestCallback {
	public void onFusionSDKRequestCallback(int requestCode, String requestMessage, 
			Map<String, Object> resultMap);
}

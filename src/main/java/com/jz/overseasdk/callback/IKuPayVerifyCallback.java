package com.jz.overseasdk.callback;

import java.util.Map;

/**
 * Receives the result of payment verification along with the parsed response.
 */
public interface IKuPayVerifyCallback {

	/**
	 * 支付验证回调的结果
	 * 
	 * @param requestCode
	 *            错误码
	 * @param message
	 *            错误消息信息
	 * @param resultMap
	 */
	public void onSdkPayVerifyCallback(int requestCode, String message,
			Map<String, Object> resultMap);
}

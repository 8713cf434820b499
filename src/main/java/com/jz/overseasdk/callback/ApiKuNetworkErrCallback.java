package com.jz.overseasdk.callback;

/**
 * 此类用于请求出现错误时的回调
 *
 */
public interface ApiKuNetworkErrCallback {

	/**
	 * 点击确定重连时执行
	 */
	public void onNetErrOkCallback();
	/**
	 * 点击取消时的回调
	 */
	public void onNetErrCancelCallback();
}

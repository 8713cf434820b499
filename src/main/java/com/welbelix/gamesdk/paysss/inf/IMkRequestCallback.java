package com.welbelix.gamesdk.paysss.inf;

import java.util.Map;

/**
 * @Desciption 请求回调接口
 */
public interface IMkRequestCallback {
	
	/**
	 * @Desciption 请求回调
	 * @param requestCode
	 * 			请求类型
	 * @param Msg
	 * 			返回信息
	 * @param callBackExtrans
	 * 			扩展返回数据
	 */
	public void onFusionSDKRequestCallback(int requestCode, String Msg, Map<String, Object> callBackExtrans);
}

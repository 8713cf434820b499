/*
 * Turns a callback's parameter map into an HTTP request. The public entry points pick POST or GET,
 * requestDataLogic checks that init parameters are stored, and the start methods build the
 * parameter string. They pass it to MkOkHttpUtil together with the request code, which later comes
 * back to the callback. POST parameters are signed and sent as a form body, while GET parameters
 * are appended unsigned to the URL.
 */
package com.welbelix.fusionsdk.net;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.PostParamesUtil;

import java.util.HashMap;

import org.json.JSONException;

public class MkNetWorker {
	
	/**
	 * Request type selectors compared in requestDataLogic; any other value is only logged.
	 */
	public static int POST_REQUEST = 1;
	public static int GET_REQUEST = 2;
	
	public static void requestData(Activity activity, String actUrl, MkRequestCallback requestCallback, int enumRequestCode){
		requestDataLogic(activity, actUrl, false, POST_REQUEST, requestCallback, enumRequestCode);
	}
	
	public static void requestData4Get(Activity activity, String actUrl, MkRequestCallback requestCallback, int enumRequestCode){
		requestDataLogic(activity, actUrl, false, GET_REQUEST, requestCallback, enumRequestCode);
	}
	
	/**
	 * Nothing is sent and the callback is never called when no init parameters are stored. The
	 * same holds when building the request throws, which only logs and shows a tip.
	 */
	private static void requestDataLogic(final Activity activity, final String actUrl, final boolean isHttps, final int requestType, final MkRequestCallback requestCallback, final int enumRequestCode){

		
		FsInitParams fsInitParams = UsLocalSaveHelper.getInstance().getUsInitParams();
		if(fsInitParams == null){
			MkLog.d("初始化参数为空");
			return;
		}
		try {
			if(requestType == POST_REQUEST){
				startPostRequestData(activity, actUrl, isHttps, requestCallback, enumRequestCode, fsInitParams);
			}else if(requestType == GET_REQUEST){
				startGetRequestData(activity, actUrl, isHttps, requestCallback, enumRequestCode, fsInitParams);
			}else{
				MkLog.d("MkNetWorker 暂不支持该请求方法");
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			MkUtil.showTip(activity, "发送API请求数据出错！");
		}
	}
	
	private static void startPostRequestData(final Activity activity, final String actUrl, final boolean isHttps, final MkRequestCallback requestCallback, final int enumRequestCode, FsInitParams fsInitParams) throws JSONException{
		// sign is the MD5 of the sign string built from every other entry plus the API key. A
		// field put into the map after this line is still sent but is not covered by the sign.
		HashMap<String, Object> hashMap = requestCallback.getDataMap(fsInitParams);
		hashMap.put("sign", MkUtil.stringToMD5(PostParamesUtil.createSignString(hashMap) + MkUtil.getFusionSDKApiKey()));	
		
		//拼接URL编码后的请求参数
		StringBuffer paramsSB = PostParamesUtil.getRequestDataUrlEncoder(hashMap, "utf-8");
		
		MkLog.w(MkUtil.isDebugNetApi(actUrl));
		MkLog.d(actUrl + " " + hashMap.get("method"));
		MkLog.d(paramsSB.toString());
		
		startPostRequestData(actUrl, paramsSB.toString(), requestCallback, enumRequestCode);
	}
	
	private static void startGetRequestData(final Activity activity, final String actUrl, final boolean isHttps, final MkRequestCallback requestCallback, final int enumRequestCode, FsInitParams fsInitParams) throws JSONException{
		HashMap<String, Object> hashMap = requestCallback.getDataMap(fsInitParams);
		
		//拼接URL编码后的请求参数
		StringBuffer paramsSB = PostParamesUtil.getRequestDataUrlEncoder(hashMap, "utf-8");
		// Parameters are concatenated directly onto actUrl, so the caller must supply the
		// separator, as the heartbeat does with a trailing "?".
		startGetRequestData(actUrl + paramsSB.toString(), requestCallback, enumRequestCode);
	}
	
	private static void startPostRequestData(String actUrl, String paramsSB, MkRequestCallback requestCallback, int enumRequestCode){
		MkOkHttpUtil.getInstance().postRequest(actUrl, enumRequestCode, paramsSB, requestCallback);
	}
	
	private static void startGetRequestData(String actUrl, MkRequestCallback requestCallback, int enumRequestCode){
		MkOkHttpUtil.getInstance().getRequest(actUrl, enumRequestCode, requestCallback);
	}
	
	public static void requestData2(Activity activity, String actUrl, MkRequestCallback requestCallback, int enumRequestCode){
	}
	
	public static void requestData4Get2(Activity activity, String actUrl, MkRequestCallback requestCallback, int enumRequestCode){
	}
}

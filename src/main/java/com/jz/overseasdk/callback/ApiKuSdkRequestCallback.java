/*
 * Supplies the common request parameters and forwards request outcomes to an IKuRequestCallback.
 * getDataMap fills a map with device, app and game identifiers, then lets the subclass add its own
 * entries through setDataMap. onApiRequestCallback and onNetErrCancelCallback pass results on to
 * the stored callback. Concrete subclasses must still provide setDataMap and onNetErrOkCallback.
 */
package com.jz.overseasdk.callback;

import android.app.Activity;
import android.util.Log;

import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.AdjustUtil;
import com.jz.overseasdk.util.DeviceHelper;
import com.jz.overseasdk.util.DeviceIdUtil;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.SystemInfoUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * 此类的主要功能： 1.继承了 ApiKuRequestCallback，重写了getDataMap()方法 2.新增了抽象方法
 * setDataMap()供子类重写，可以设置一些额外参数
 * 
 *
 */
public abstract class ApiKuSdkRequestCallback extends ApiKuRequestCallback {

	/**
	 * A separate copy is kept because the parent's activity field is private; getDataMap reads
	 * device and app details from it.
	 */
	private Activity activity2;
	private IKuRequestCallback requestCallback;

	public ApiKuSdkRequestCallback(Activity activity,
			IKuRequestCallback requestCallback) {
		super(activity);
		this.activity2 = activity;
		this.requestCallback = requestCallback;
	}

	public ApiKuSdkRequestCallback(Activity activity, final String loadingMessage,
			IKuRequestCallback requestCallback) {
		super(activity, loadingMessage);
		this.activity2 = activity;
		this.requestCallback = requestCallback;
	}

	@Override
	public HashMap<String, Object> getDataMap(KuInitInfo kuInitInfo) throws JSONException {
		HashMap<String, Object> dataMap = new HashMap<>();
		
		// A new 11-character random string is made on each call, so maps built for separate
		// requests differ in this entry.
		dataMap.put("methodRandom", KuUtil.randomString(11));
		dataMap.put("mobileDevice", SystemInfoUtil.getDeviceModel());
		dataMap.put("accessNetwork",SystemInfoUtil.getNetworkType(activity2));
		dataMap.put("systemOs", SystemInfoUtil.getSystemOs());
		dataMap.put("resolution", KuUtil.getApiResolutionStr(activity2));
		dataMap.put("versionSDK", "6.1.50.1");
		dataMap.put("loginToken", "");
		dataMap.put("mobileGameId", KuUtil.getSDKGameID());
		dataMap.put("mobileSubGameId", KuUtil.getSDKSubGameID());
		dataMap.put("deviceImei",DeviceHelper.getImei(activity2));
		dataMap.put("mobileChannel", "2");
		dataMap.put("buildVersion", SystemInfoUtil.getVersionName(activity2));
		dataMap.put("buildVersionNum", SystemInfoUtil.getVersionCode(activity2));
		dataMap.put("devId", DeviceIdUtil.getDevId(KuLocalSaveManager.getInstance().getStrategyNo()));
		dataMap.put("loginUserType", "");
		
		dataMap.put("sim", DeviceHelper.getSim(activity2));
		dataMap.put("googleAdId", KuLocalSaveManager.getInstance().getGoogleADID());
		dataMap.put("androidId", DeviceHelper.getAndroidId(activity2));
		
		dataMap.put("adjustAdid", AdjustUtil.getInstance().getAdid());
		
		dataMap.put("devCountry", Locale.getDefault().getCountry());	
		dataMap.put("memorySize", SystemInfoUtil.getMemorySize());
		dataMap.put("sysVersion", SystemInfoUtil.getSystemVersion());
		dataMap.put("resolution", KuUtil.getApiResolutionStr(activity2));
		// Called last, so any key the subclass puts in the map replaces the common value for that
		// key.
		setDataMap(kuInitInfo, dataMap); // 将子类中增加的参数添加到Map中
		// Only the key names are logged, not the values.
		Log.e("ApiKuSdkRequestCallback", "getDataMap:----  >  " + dataMap.keySet().toString());
		MkLog.e("---------getDataMap--------------"+dataMap.keySet().toString());
		return dataMap;
	}

	/**
	 * 由子类重写实现，主要用于添加额外的参数
	 * 
	 * @param dataMap
	 *            已有的参数
	 */
	public abstract void setDataMap(KuInitInfo kuInitInfo,
			HashMap<String, Object> dataMap) throws JSONException;

	@Override
	public void onApiRequestCallback(int requestCode, String requestMessage,
			Map<String, Object> resultMap) {
		// With a null callback the result is dropped and nothing is reported.
		if (requestCallback != null) {
			requestCallback.onFusionSDKRequestCallback(requestCode,
					requestMessage, resultMap);
		}
	}

	@Override
	public void onNetErrCancelCallback() {
		MkLog.e("玩家取消了网络操作");
		if (requestCallback != null) {
			// A declined reconnect is reported as code 10001 with the net-failure text and no
			// result map; it comes from the error path of onRequestCallback through
			// handleNetError.
			requestCallback.onFusionSDKRequestCallback(
					10001,
					kuReflectResourceUtil
					.getString("ku_msg_request_net_failed"), null);
		}
	}

}

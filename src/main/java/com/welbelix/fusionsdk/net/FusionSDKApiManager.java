/*
 * Wraps each call the game makes to the fusion platform as one network request. Every public
 * method builds an anonymous callback whose handleDataMap adds that request's own fields, then
 * hands it to MkNetWorker with a fixed request code from 10000 to 10007. Init has to succeed
 * first, because its response fills the static heartbeat settings that callFusionSDKBiBeatTracking
 * checks before it sends anything. Several calls read the login token from UsLocalSaveHelper, so
 * they depend on login having stored it. Each onNetworkErrOkCallback override issues the same call
 * again with the same arguments.
 */
package com.welbelix.fusionsdk.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.ApiBiTrackingRequestCallback;
import com.welbelix.fusionsdk.inf.ApiFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.PostParamesUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionSDKApiManager {
	
	private static FusionSDKApiManager instance;
	/**
	 * The heartbeat settings below are static and stay empty until an init response is parsed.
	 * They remain empty if that response never arrives or lacks the keys, and while they are empty
	 * the heartbeat is not sent.
	 */
	private static String SN_ID = "";
	private static String GAME_ID = "";
	private static String BI_URL = "";
	private static String BEAT_IP = "";
	/**
	 * Heartbeat interval from the init response, already multiplied by 1000. It is public so other
	 * code can read it, and a value of 0 or less blocks the heartbeat.
	 */
	public static int BI_TIME = 0;
	/**
	 * Tip texts handed to the request callbacks; they are reloaded from string resources on every
	 * getInstance call.
	 */
	private static String TIP_INIT = "";
	private static String TIP_LOGIN = "";
	private static String TIP_PAY = "";
	private static String TIP_PAY_NOTIFY = "";
	
	/**
	 * Creates the single instance lazily, but refreshes all four tip strings on every call, so a
	 * tip changed in resources is picked up on the next call.
	 */
	public static FusionSDKApiManager getInstance(){
		if(instance == null){
			instance = new FusionSDKApiManager();
		} 
		TIP_INIT = ResourceString.getString("fs_api_init_tip");
		TIP_LOGIN = ResourceString.getString("fs_api_login_tip");
		TIP_PAY = ResourceString.getString("fs_api_pay_tip");
		TIP_PAY_NOTIFY = ResourceString.getString("fs_api_pay_notify_tip");
		
		return instance;
	}
	
	/*
	 * fsSDK 初始化接口调用
	 */
	public void callFusionSDKInit(final Activity activity, final IFusionRequestCallback fusionRequestCallback){
		ApiFusionRequestCallback requestCallback = new ApiFusionRequestCallback(activity, TIP_INIT, fusionRequestCallback) {
			
			@Override
			public void onNetworkErrOkCallback() {
				// A retry calls this method again, which builds a fresh callback and request with
				// the same activity and caller callback.
				callFusionSDKInit(activity, fusionRequestCallback);
			}
			
			@Override
			public void handleDataMap(FsInitParams fsInitParams,HashMap<String, Object> dataMap)
					throws JSONException {
				// Init adds only the method name to the request map; MkNetWorker then signs the
				// map.
				dataMap.put("method", "init");
			}
			
			@Override
			public boolean onRequestCallback(int requestCode, boolean isSuccess,String resultData) {
				Log.d("resuult1", resultData);
				try{
					// Reads data.ipStr and then data.bi_keys in order. A missing key or bad JSON
					// throws, is only logged, and leaves in place the fields already set. For
					// example, a response with ipStr but no bi_keys updates BEAT_IP while SN_ID,
					// GAME_ID and BI_URL keep their old values.
					JSONObject json = new JSONObject(resultData);
					JSONObject dataObj = json.getJSONObject("data" );
					BEAT_IP = dataObj.getString("ipStr");
					JSONObject objObj = dataObj.getJSONObject("bi_keys" );
					GAME_ID = objObj.getString("huai_gameid");
					// huai_everytime is scaled by 1000, so a value of 30 is stored as 30000.
					BI_TIME= objObj.getInt("huai_everytime")*1000;
					SN_ID= objObj.getString("huai_snid");
					BI_URL = objObj.getString("huai_biurl");

					Log.d("resuult2", GAME_ID+SN_ID+BI_URL);
				}catch (Exception e) {
					Log.d("resuult2", e.toString());
				}
				// The parent handler still receives the raw result whether or not parsing worked.
				return super.onRequestCallback(requestCode, isSuccess, resultData);
			}
		};
		
		MkNetWorker.requestData(activity, MkUtil.getFusionSDKRealUrl(), requestCallback, 10000);
	}
	
	/*
	 * fsSDK 登录接口调用
	 */
	public void callFusionSDKLoginNotify(final Activity activity, final ApiLoginAccount loginAccountInfo, final IFusionRequestCallback fusionRequestCallback){
	
		ApiFusionRequestCallback requestCallback = new ApiFusionRequestCallback(activity, TIP_LOGIN, fusionRequestCallback) {
			
			
			@Override
			public void onNetworkErrOkCallback() {
				callFusionSDKLoginNotify(activity, loginAccountInfo, fusionRequestCallback);
			}
			
			@Override
			public void handleDataMap(FsInitParams fsInitParams,HashMap<String, Object> dataMap)
					throws JSONException {
				// Login sends the login type plus the account detail map flattened into one JSON
				// string under ext.
				dataMap.put("method", "login");
				
				dataMap.put("login_type", loginAccountInfo.loginType);
				dataMap.put("ext", MkUtil.getJsonStr4Map(loginAccountInfo.accountDetail));
			}
			
		};
		
		MkNetWorker.requestData(activity, MkUtil.getFusionSDKRealUrl(), requestCallback, 10001);
	}
	
	/*
	 * fsSDK 充值接口，创建订单
	 */
	public void callFusionSDKPay(final Activity activity, final FsPayParams fsPayParams, final GameRoleInfo gameRoleInfo, final IFusionRequestCallback fusionRequestCallback){
		// The three checks below return early with a tip and a log line but never call
		// fusionRequestCallback, so the caller gets no result when one of them fails.
		if(MkUtil.usersFusionTokenIsEmpty()){
			MkUtil.showTip(activity, "暂未登录不可使用充值功能");
			MkLog.e("fusionsdk 未获取登录数据，请确认是否已经登录");
			return;
		}
		
		if(gameRoleInfo.getParamsIsEmpty()){
			MkUtil.showTip(activity, "角色信息为空 请先传递相关角色信息");
			MkLog.e("fusionsdk 角色信息为空 请先传递相关角色信息");
			return;
		}
		
		// getPayMoneyLong must be at least 1; a zero or negative amount stops here.
		if(fsPayParams.getPayMoneyLong() < 1){
			MkUtil.showTip(activity, "充值金额不能小于1分");
			MkLog.e("fusionsdk 充值金额不能小于1分");
			return;
		}
		
		ApiFusionRequestCallback requestCallback = new ApiFusionRequestCallback(activity, TIP_PAY, fusionRequestCallback) {
			
			
			@Override
			public void onNetworkErrOkCallback() {
				callFusionSDKPay(activity, fsPayParams, gameRoleInfo, fusionRequestCallback);
			}
			
			@Override
			public void handleDataMap(FsInitParams fsInitParams,HashMap<String, Object> dataMap)
					throws JSONException {
				// serverId is sent as a string, while totalFee and ratio keep their own types.
				// userInfo is the stored pay extras flattened to a JSON string.
				dataMap.put("method", "createAndroidOrder");
				dataMap.put("token", UsLocalSaveHelper.getInstance().getFusionToken());
				dataMap.put("cpOrderId", fsPayParams.getCpOrderId());
				dataMap.put("serverId", String.valueOf(gameRoleInfo.getServerID()));
				dataMap.put("serverName", gameRoleInfo.getServerName());
				dataMap.put("roleId", gameRoleInfo.getRoleID());
				dataMap.put("roleName", gameRoleInfo.getRoleName());
				dataMap.put("productId", fsPayParams.getGoodsId());
				dataMap.put("productName", fsPayParams.getGoodsName());
				dataMap.put("productDes", fsPayParams.getGoodsDesc());
				dataMap.put("customInfo", fsPayParams.getCpExt());
				dataMap.put("totalFee", fsPayParams.getPayMoneyLong());
				dataMap.put("ratio", fsPayParams.getExchangeGoldRate());
				dataMap.put("userInfo", MkUtil.getJsonStr4Map(UsLocalSaveHelper.getInstance().getUsPayExts()));
				dataMap.put("coinNum",gameRoleInfo.getCoinNum());
			}
			
		};
		
		MkNetWorker.requestData(activity, MkUtil.getFusionSDKRealUrl(), requestCallback, 10002);
	}
	
	/*
	 * fsSDK 提交角色信息到聚合平台
	 */
	public void callFusionSDKSubmitRoleInfo(final Activity activity, final GameRoleInfo gameRoleInfo, final IFusionRequestCallback fusionRequestCallback){
		if(MkUtil.usersFusionTokenIsEmpty()){
			MkUtil.showTip(activity, "提交聚合数据失败！未获取登录数据，请确认是否已经登录");
			MkLog.e("提交聚合数据失败！未获取登录数据，请确认是否已经登录");
			return;
		}
		
		// Uses the callback constructor without a tip text, unlike init, login and pay.
		ApiFusionRequestCallback requestCallback = new ApiFusionRequestCallback(activity, fusionRequestCallback) {
			
			
			@Override
			public void onNetworkErrOkCallback() {
				callFusionSDKSubmitRoleInfo(activity, gameRoleInfo, fusionRequestCallback);
			}
			
			@Override
			public void handleDataMap(FsInitParams fsInitParams,HashMap<String, Object> dataMap)
					throws JSONException {
				dataMap.put("method", "reportRole");
				dataMap.put("token", UsLocalSaveHelper.getInstance().getFusionToken());
				dataMap.put("serverId", String.valueOf(gameRoleInfo.getServerID()));
				dataMap.put("serverName", gameRoleInfo.getServerName());
				dataMap.put("roleId", gameRoleInfo.getRoleID());
				dataMap.put("roleName", gameRoleInfo.getRoleName());
				dataMap.put("roleLevel", String.valueOf(gameRoleInfo.getRoleLevel()));
				// type is derived from the role info by MkUtil.getFusionSDKRoleRealType rather
				// than passed in by the caller.
				dataMap.put("type", MkUtil.getFusionSDKRoleRealType(gameRoleInfo));
			}
		};
		
		MkNetWorker.requestData(activity, MkUtil.getFusionSDKRealUrl(), requestCallback, 10003);
	}
	
	
	/*
	 * fsSDK Bi心跳报送
	 */
	public void callFusionSDKBiBeatTracking(final Activity activity, final GameRoleInfo gameRoleInfo, final IFusionRequestCallback callback){
		
		// Each guard below only logs and returns; no callback is invoked, so a skipped heartbeat
		// is silent to the caller.
		if(UsLocalSaveHelper.getInstance().getAccountID() == 0){
			MkLog.e("当前聚合用户ID为空 暂时不进行Bi心跳报送");
			return;
		}
		
		if(gameRoleInfo.getParamsIsEmpty()){
			MkLog.e("当前角色信息为空 暂时不进行Bi心跳报送");
			return;
		}
		
		// All four init-derived settings must be present, so until init succeeds every heartbeat
		// stops here.
		if(TextUtils.isEmpty(SN_ID) || TextUtils.isEmpty(GAME_ID) || TextUtils.isEmpty(BI_URL)|| BI_TIME <= 0 ){
			MkLog.e("Bi参数为空, " + "snID=" + SN_ID + ", gameID=" + GAME_ID + ",BI_URL=" +BI_URL + ",BI_TIME="+BI_TIME + ", 暂时不进行Bi心跳报送");
			return;
		}
		
		// Overrides only handleDataMap; no network-error retry hook is defined for the heartbeat,
		// unlike the other calls.
		ApiBiTrackingRequestCallback requestCallback = new ApiBiTrackingRequestCallback(activity, callback) {			
			
			@Override
			public void handleDataMap(FsInitParams fsInitParams,HashMap<String, Object> dataMap)
					throws JSONException {

				//构造jsonString参数的数据
				HashMap<String, String> jsonSting = new HashMap<String, String>();
				
				jsonSting.put("userid", String.valueOf(UsLocalSaveHelper.getInstance().getAccountID()));
				jsonSting.put("udid", UsStatUtil.getFacNo(activity));
				// The fields kingdom, phylum, classfield, family, genus and value are all sent as
				// empty strings.
				jsonSting.put("kingdom", "");
				jsonSting.put("phylum", "");
				jsonSting.put("classfield", "");
				jsonSting.put("family","");
				jsonSting.put("genus", "");
				jsonSting.put("value", "");
				jsonSting.put("ip", BEAT_IP);
				jsonSting.put("creative", UsLocalSaveHelper.getInstance().getBiCreative());
				jsonSting.put("date", MkUtil.getCurrentData4Day());
				jsonSting.put("time", MkUtil.getCurrentData4seconds());
				
				HashMap<String, String> jsExt = new HashMap<String, String>();
				jsExt.put("roleid", gameRoleInfo.getRoleID());
				// localtime joins the results of getCurrentData5Day and getCurrentData5seconds
				// with no separator.
				jsExt.put("localtime",MkUtil.getCurrentData5Day()+MkUtil.getCurrentData5seconds());
				
				jsonSting.put("extra", PostParamesUtil.getBiTrackingJsonStrExtStr(jsExt));
				
				dataMap.put("snid", SN_ID);
				dataMap.put("gameid", GAME_ID);
				dataMap.put("clientid", String.valueOf(gameRoleInfo.getServerID()));
				// ds and the nested date both come from getCurrentData4Day.
				dataMap.put("ds", MkUtil.getCurrentData4Day());
				dataMap.put("metric", "Beat");
				dataMap.put("ip", BEAT_IP);
				dataMap.put("jsonString", MkUtil.getJsonStr4Map(jsonSting));
				Log.d("心跳datamap", dataMap.toString());
			}
		};
		
		// Sent as GET. MkNetWorker appends the encoded parameters directly after this URL, so the
		// trailing "/?" is what separates them from BI_URL.
		MkNetWorker.requestData4Get(activity, BI_URL + "/?", requestCallback, 10004);
	}	
	
	/*
	 * fsSDK 发送各种数据通知到聚合平台
	 * metric 动作代码
	 * biExtJsonString  数据JSON字符串
	 */
	public void callFusionSDKSendBiData(final Activity activity, final String metric, final String biExtJsonString, final IFusionRequestCallback fusionRequestCallback){
	
		ApiFusionRequestCallback requestCallback = new ApiFusionRequestCallback(activity, fusionRequestCallback) {	
			
			
			@Override
			public void onNetworkErrOkCallback() {
				callFusionSDKSendBiData(activity, metric, biExtJsonString, fusionRequestCallback);
			}
			
			@Override
			public void handleDataMap(FsInitParams fsInitParams,HashMap<String, Object> dataMap)
					throws JSONException {
				// reportAction also copies actionStatus and actionMsg out of the ext JSON into
				// top-level fields.
				dataMap.put("method", "reportAction");
				dataMap.put("token", UsLocalSaveHelper.getInstance().getFusionToken());
				dataMap.put("metric", metric);
				dataMap.put("ext", biExtJsonString);
				// If the ext string is not valid JSON or lacks either key, both fields become
				// empty strings. For example, {"actionStatus":"1"} without actionMsg ends with
				// both empty, because the catch overwrites the value already put.
				try{
					JSONObject cjson = new JSONObject(biExtJsonString);
					dataMap.put("actionStatus", cjson.getString("actionStatus"));
					dataMap.put("actionMsg", cjson.getString("actionMsg"));
				}catch (Exception e) {
					dataMap.put("actionStatus", "");
					dataMap.put("actionMsg", "");
				}
			}
			
			
		};
		
		MkNetWorker.requestData(activity, MkUtil.getFusionSDKRealUrl(), requestCallback, 10005);
	}
	/*
	 * fsSDK 支付回调接口调用
	 */
	public void callFusionSDKPayNotify(final Activity context, final FsOrderInfo fsOrderInfo, final JSONObject jsPayArgs, final IFusionRequestCallback unionRequestCallback){
	
		ApiFusionRequestCallback requestCallback = new ApiFusionRequestCallback(context, TIP_PAY_NOTIFY, unionRequestCallback) {	
			
			
			@Override
			public void onNetworkErrOkCallback() {
				callFusionSDKPayNotify(context, fsOrderInfo, jsPayArgs, unionRequestCallback);
			}
			
			@Override
			public void handleDataMap(FsInitParams fsInitParams,HashMap<String, Object> dataMap)
					throws JSONException {
				// The notify request carries only the payment arguments under ext, with no method
				// or token. It goes to the order's own notify URL instead of the fusion URL.
				dataMap.put("ext", jsPayArgs);
			}
			
			
		};
		
		MkNetWorker.requestData(context, fsOrderInfo.getUsNotifyUrl(), requestCallback, 10006);
	}
	
	/*
	 * fsSDK 根据聚合用户ID获取渠道用户ID
	 */
	public void callFusionSDKGetChannelUID4FsUID(final Activity context, final String fsAccountID, final IFusionRequestCallback unionRequestCallback){
	
		// Passes an empty tip string, where the init, login and pay calls pass resource text.
		ApiFusionRequestCallback requestCallback = new ApiFusionRequestCallback(context, "", unionRequestCallback) {	
			
			
			@Override
			public void onNetworkErrOkCallback() {
				callFusionSDKGetChannelUID4FsUID(context, fsAccountID, unionRequestCallback);
			}
			
			@Override
			public void handleDataMap(FsInitParams fsInitParams,HashMap<String, Object> dataMap)
					throws JSONException {
				// Looks up the channel user ID for fsAccountID using the current login token.
				dataMap.put("method", "getChannelUid");
				dataMap.put("token", UsLocalSaveHelper.getInstance().getFusionToken());
				dataMap.put("uid", fsAccountID);
			}
			
			
		};
		
		MkNetWorker.requestData(context, MkUtil.getFusionSDKRealUrl(), requestCallback, 10007);
	}
}

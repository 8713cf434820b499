/*
 * Provides the default behaviour that channel SDK adapters inherit: config lookups, lifecycle
 * forwarding to third-party components, and the after* callbacks a subclass calls once its channel
 * SDK finishes init, login, logout, pay, exit or an extension call. Most after* methods post to
 * the UI thread of the activity stored by setAppActivity, do tracking, and pass the result to the
 * FusionSDKListener held in UsLocalSaveHelper. A channel login is confirmed by a server notify
 * call, and the reply's account fields are saved in UsLocalSaveHelper before the game is told.
 * setAppActivity must run before any after* method; with a null activity the post throws inside a
 * try and is only logged.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.helper.BaseAdapterHelper;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.MkPermissionHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.net.FusionSDKApiManager;
import com.welbelix.fusionsdk.payment.FusionPayManagament;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.fusionsdk.util.BiTrackingUtil;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.fusionsdk.util.TrackingIOUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base class for channel adapters; channel-specific work such as login comes from subclasses,
 * while this class supplies safe defaults and the shared result plumbing.
 */
public abstract class BaseAdapter implements IAdapter{
	/**
	 * Activity whose UI thread every after* callback posts to; null until setAppActivity is
	 * called.
	 */
	private Activity mActivity = null;
	/**
	 * Orientation flag, true by default; only stored and returned here.
	 */
	private boolean _isLandScape = true;
	/**
	 * False by default; subclasses that show their own login dialog set it via
	 * setIsAdapterLoginDialog.
	 */
	private boolean _isAdapterLoginDialog = false;

	public BaseAdapter() { super(); }


	public String getAppName(Activity activity){
		return MkUtil.getAppName(activity);
	}

	@Override
	public Context attachBaseContext(Context newBase) {
		// No context wrapping by default; adapters that must wrap the base context override this.
		return null;
	}


	@Override
	public boolean isUseAdapterUpdataDialog() {
		return false;
	}

	@Override
	public void showUpdataDialog(Activity activity, JSONObject confJson){}

	@Override
	public boolean isHandlePermission(Activity context) {
		return false;
	}

	@Override
	public String getSdkName() {
		return FusionConfigParamsHelper.getInstance().getSDKName();
	}

	@Override
	public int getGameID() {
		return FusionConfigParamsHelper.getInstance().getGameID();
	}

	@Override
	public String getSdkParam(String key) {
		return FusionConfigParamsHelper.getInstance().getSDKParam(key);
	}

	@Override
	public boolean isDebugMode() {
		// Case-insensitive match against "true", using Locale.US so lower-casing is not affected
		// by the device locale: "TRUE" gives true, while "1" or a missing key gives false.
		String isDebugStr = getSdkParam("is_debug");
		return (isDebugStr != null && isDebugStr.toLowerCase(Locale.US).equals("true"));
	}

	@Override
	public void setIsLandScape(boolean isLandScape) {
		_isLandScape = isLandScape;
	}

	@Override
	public boolean isLandScape() {
		return _isLandScape;
	}
	
	@Override
	public boolean isAdapterLoginDialog() {
		return _isAdapterLoginDialog;
	}
	
	public void setIsAdapterLoginDialog(boolean isAdapterLoginDialog) {
		_isAdapterLoginDialog = isAdapterLoginDialog;
	}

	@Override
	public void setAppActivity(Activity appActivity) {
		mActivity = appActivity;
	}

	public Activity getAppActivity(){
		return mActivity;
	}
	
	@Override
	public String getLoginAccount(){
		// Converts the account ID that afterLoginSDK saves after a successful server login into
		// text.
		return String.valueOf(UsLocalSaveHelper.getInstance().getAccountID());
	}
	
	/**
	 * Packs the channel's name, ID and token under the keys accountName, accountID and token, the
	 * shape ApiLoginAccount is built from.
	 */
	public static ApiLoginAccount getApiLoginAccount(String channelAccountName, String channelAccountID, String token){
		Map<String, String> usLoginRetMap = new HashMap<String, String>();
		usLoginRetMap.put("accountName", channelAccountName);
		usLoginRetMap.put("accountID", channelAccountID);
		usLoginRetMap.put("token", token);
		ApiLoginAccount accountInfo = new ApiLoginAccount(usLoginRetMap);
		return accountInfo;
	}

	/**
	 * Wraps the caller's map as given, for channels that return more than the three standard
	 * fields.
	 */
	public static ApiLoginAccount getApiLoginAccount(HashMap<String, String> usLoginRetMap){
		ApiLoginAccount accountInfo = new ApiLoginAccount(usLoginRetMap);
		return accountInfo;
	}

	public Map<String, Object> getUsLoginExts()
	{
		// Holds the ext map parsed from the server login reply in afterLoginSDK.
		return UsLocalSaveHelper.getInstance().getUsLoginExts();
	}
	
	public void setUsPayExts(Map<String, String> exts){
		UsLocalSaveHelper.getInstance().setUsPayExts(exts);
	}
	
	public String getSDKApaterUid(){
		// Channel UID that afterLoginSDK stores from the server login reply.
		return UsLocalSaveHelper.getInstance().getSdkAdapterUid();
	}
	
	@Override
	public void switchLogin(final Activity activity, String cpInfo) {
		// Account switching reruns the normal login; channels with a dedicated switch flow
		// override this.
		login(activity, cpInfo);
	}

	@Override
	public boolean isForeign() { return false; }

	@Override
	public boolean isShowLogoutButton() {
		return false;
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void callExtMethod(Activity activity, String methodName, Object... objects) {

	}

	@Override
	public void onExtend(int Position, Activity activity) {
	}



	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		
	}

	@Override
	public void onStart(Activity activity) {
		// Lifecycle hooks forward to ThirdComponentsUtil; subclasses that override them should
		// call super to keep those components informed.
		ThirdComponentsUtil.getInstance().onStart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		ThirdComponentsUtil.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		ThirdComponentsUtil.getInstance().onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		ThirdComponentsUtil.getInstance().onStop(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		
	}

	@Override
	public void onDestroy(Activity activity) {
		// Besides notifying third-party components, destroy also closes BI tracking.
		ThirdComponentsUtil.getInstance().onDestroy(activity);
		BiTrackingUtil.getInstance().close();
	}

	@Override
	public void onBackPressed() {
		
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		
	}
	
	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode,
										   String[] permissions, int[] grantResults) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Forwards activity results to the permission helper, which may be waiting on a settings
		// screen result.
		MkPermissionHelper.getInstance().onActivityResult(activity, requestCode, resultCode, data);

	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}

	@Override
	public void adapterInitSuccessStartFsSplash(){
		// Notifies the helper callback registered in UsLocalSaveHelper, if any; with none
		// registered the event is dropped.
		IAdapterHelperCallback adapterHelperCallback = UsLocalSaveHelper.getInstance().getAdapterHelperCallback();
		if(adapterHelperCallback != null){
			adapterHelperCallback.onInitSuccess(ResourceString.getString("fs_init_success"));
		}
	}
	
	@Override
	public void adapterInitFailedStartFsSplash(int channelCode, String ChannelMsg){
		IAdapterHelperCallback adapterHelperCallback = UsLocalSaveHelper.getInstance().getAdapterHelperCallback();
		if(adapterHelperCallback != null){
			// The leading 2 is the same first argument every channel-side failure report in this
			// class passes (init, login and pay).
			adapterHelperCallback.onInitFailed(2, channelCode, ChannelMsg);
		}
	}
	
	@Override
	public void afterInitSDK() {
		// Success path uses code 0 and an empty message.
		afterInitSDK(true, 0, "");
	}

	@Override
	public void afterInitSDKFailed(int channelCode, String channelMsg) {
		afterInitSDK(false, channelCode, channelMsg);
	}
	
	/**
	 * Posts to the UI thread, records the channel init result for BI, then on success starts the
	 * fusion init request through BaseAdapterHelper and on failure reports onInitFailed; without a
	 * listener only the BI step runs.
	 */
	private void afterInitSDK(final boolean isInitSuccess, final int channelCode, final String channelMsg){
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MkLog.i("afterInitSDK,isInitSuccess=" + isInitSuccess);
					BiTrackingUtil.getInstance().sendChannelSdkInitResult(mActivity, isInitSuccess, channelCode, channelMsg);
					FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
					if(usListener != null){
						if(isInitSuccess){
							BaseAdapterHelper.initRequest(mActivity, usListener);
						}else{
							usListener.onInitFailed(2, channelCode, channelMsg);
						}						
					}
				}
			});

		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);	
		}
	
	}

	@Override
	public void afterLogoutSDK() {
		// Success path of logout with code 0 and an empty message.
		afterLogoutSDK(true, 0, "");
	}

	@Override
	public void afterLogoutSDKFailed(int channelCode, String channelMsg) {
		afterLogoutSDK(false, channelCode, channelMsg);
	}
	
	/**
	 * On success third-party components are told of the logout first; BaseAdapterHelper.logout
	 * gets the listener even when it is null, in both cases.
	 */
	private void afterLogoutSDK(final boolean isSuccess, final int channelCode, final String channelMsg){
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MkLog.i("afterLogoutSDK,isSuccess=" + isSuccess);
					if(isSuccess){
						ThirdComponentsUtil.getInstance().onUserLogout(mActivity);
					}
					FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
					BaseAdapterHelper.logout(mActivity, isSuccess, channelCode, channelMsg, usListener);
				}
			});		
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}
	
	@Override
	public void afterExitSDK() {
		// On the UI thread: records exit tracking, tells third-party components the process is
		// ending, then reports onExitSuccess if a listener is set.
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TrackingIOUtil.TIExitSDK();
					ThirdComponentsUtil.getInstance().onKillProcess(mActivity);
					FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
					if(usListener != null){
						usListener.onExitSuccess();
					}
				}
			});		
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);	
		}
	}

	@Override
	public void afterLoginSDKFailed(int fsCode, String channelMsg) {
		// Records the channel message for BI, then reports the failure with the given fusion code.
		BiTrackingUtil.getInstance().sendChannelCallback(mActivity, channelMsg);
		onLoginFailed(fsCode, channelMsg);
	}

	public void afterLoginSDKFailed(int fsCode, int channelCode, String channelMsg) {
		// Same as the overload above but also sends the channel's own code to BI.
		BiTrackingUtil.getInstance().sendChannelCallback(mActivity, channelCode, channelMsg);
		onLoginFailed(fsCode, channelMsg);
	}

	// Reports the login failure to the game's listener on the UI thread
	private void onLoginFailed(final int fsCode, final String msg) {
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MkLog.i("afterLoginSDKFailed");
					FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
					String channelName = UsLocalSaveHelper.getInstance().getChannelName();
					if(usListener != null){
						usListener.onLoginFailed(channelName, 2, fsCode, msg);
					}
				}
			});
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void afterLoginSDK(ApiLoginAccount accountInfo) {
		try{
			// Posts to the UI thread and passes a null callback, so the game listener receives
			// onLoginSuccess rather than an adapter callback.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MkLog.i("afterLoginSDK");
					String platformName = UsLocalSaveHelper.getInstance().getChannelName();
					afterLoginSDK(mActivity, accountInfo, platformName, null);
				}
			});
		}catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}
	
	/**
	 * Caches the channel login result and clears the logout state before asking the fusion server
	 * to confirm the login; the reply handler below runs on whatever thread the request callback
	 * uses.
	 */
	public void afterLoginSDK(final Activity activity, final ApiLoginAccount accountInfo, final String platformName,
							  final IAdapterCallback channelCallBack) {
		UsLocalSaveHelper.getInstance().setSdkUserLoginRet(accountInfo);
		UsLocalSaveHelper.getInstance().setLogoutState(false);
		BiTrackingUtil.getInstance().sendLoginChannel4Fs(activity);
		// The raw channel account detail goes to BI before the server call.
		BiTrackingUtil.getInstance().sendChannelCallback(mActivity, accountInfo.accountDetail.toString());
		final FusionSDKListener fsUsListener = UsLocalSaveHelper.getInstance().getUsListener();
		FusionSDKApiManager.getInstance().callFusionSDKLoginNotify(activity, accountInfo, new IFusionRequestCallback() {
			@Override
			public void onFusionSDKRequestCallback(final int code, String msg, final Map<String, Object> data) {

				// Code 0 means the server accepted the login; the reply data carries the fusion
				// account fields read below.
				if (code == 0) {
					final int userId = (Integer) data.get("userId");
					final String username = (String) data.get("username");
					final String token = (String) data.get("token");
					final String accessToken = (String) data.get("accessToken");
					String channelUid = (String) data.get("channelUid");
					final String channelName = (String) data.get("channelName");
					// String.valueOf turns a missing ext into the text "null", which
					// TextUtils.isEmpty does not treat as empty, so the parse still runs in that
					// case.
					final String extStr = String.valueOf(data.get("ext"));
					if(!TextUtils.isEmpty(extStr)){
						HashMap<String, Object> exts = new HashMap<>();
						exts = MkUtil.getMap4RequestResponseJsonStr(extStr);
						UsLocalSaveHelper.getInstance().setUsLoginExts(exts);
					}
					// All account fields are saved before any listener is called, so
					// getLoginAccount and getSDKApaterUid already return the new values when the
					// game reacts.
					UsLocalSaveHelper.getInstance().setAccountID(userId);
					UsLocalSaveHelper.getInstance().setAccountName(username);
					UsLocalSaveHelper.getInstance().setAccessToken(accessToken);
					UsLocalSaveHelper.getInstance().setSdkAdapterUid(channelUid);
					UsLocalSaveHelper.getInstance().setFusionToken(token);
					UsLocalSaveHelper.getInstance().setChannelName(channelName);
					TrackingIOUtil.TIStartGame(String.valueOf(userId));
					// isFirstTimeLogin is called twice with the same arguments: here it gates
					// first-start tracking, and below it gates the register event for third-party
					// components.
					if(BaseAdapterHelper.isFirstTimeLogin(activity, extStr)){
						TrackingIOUtil.TIFirstStartGame(String.valueOf(userId));
					}
					BiTrackingUtil.getInstance().sendLogin4Fs(activity);
					if(BaseAdapterHelper.isFirstTimeLogin(activity, extStr)){
						ThirdComponentsUtil.getInstance().onUsersRegister(activity);
					}
					ThirdComponentsUtil.getInstance().onUsersLogin(activity);
					// With no channel callback the game listener gets a LoginUserInfo built from
					// the reply; otherwise the channel callback receives the raw code, message and
					// data, and the game listener is not called here.
					if(channelCallBack == null){
						LoginUserInfo loginUserInfo = new LoginUserInfo(userId, username, accessToken, channelUid);
						MkLog.i(loginUserInfo.toString());
						fsUsListener.onLoginSuccess(platformName, loginUserInfo);

					}else{
						channelCallBack.onCallback(code, msg ,data);
					}
				} else {
					// A non-zero server code shows the server message as a tip and reports failure
					// with 3 and 12002 instead of the channel values.
					MkUtil.showTip(mActivity, msg);
					fsUsListener.onLoginFailed(platformName, 3, 12002, msg);
				}
			}
			
		});
	}

	@Override
	public void customFsPayLogic(Activity activity) {

	}

	@Override
	public void afterPaySDK() {
		// Success path of pay with code 0 and an empty message.
		afterPaySDK(true, 0, "");
	}

	@Override
	public void afterPaySDKFailed(int channelCode, String channelMsg) {
		afterPaySDK(false, channelCode, channelMsg);
	}
	
	/**
	 * Used only when posting to the UI thread fails, so it reports 34002 directly on the calling
	 * thread.
	 */
	private void afterPaySDKFailed(String channelMsg) {
		FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
		if(usListener != null){
			usListener.onPayFailed(2, 34002, channelMsg);
		}
	}
	
	private void afterPaySDK(final boolean isPaySuccess, final int channelCode, final String channelMsg){
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MkLog.i("afterPaySDK,isPaySuccess=" + isPaySuccess);
					FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
					if(usListener != null){
						if(isPaySuccess){
							// The cached order may be null; then the pay tracking and third-party
							// pay events are skipped, but onPaySuccess is still reported.
							FsOrderInfo usOrderInfo = UsLocalSaveHelper.getInstance().getUsOrderInfo();
							if(usOrderInfo != null){
								TrackingIOUtil.TIPayNotify(usOrderInfo.getUsBillNo(), "default", (float)usOrderInfo.getPayMoney());
							}					
							if(usOrderInfo != null){
								ThirdComponentsUtil.getInstance().onPaySuccess(mActivity, usOrderInfo);
							}
							usListener.onPaySuccess();
						}else{
							usListener.onPayFailed(2, channelCode, channelMsg);
						}					
					}else{
						MkLog.e("afterPaySDK，未设置SDK支付监听器,无法回调支付结果");
					}
				}
			});
							
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			afterPaySDKFailed(e.getMessage());
		}
	
	}

	public void afterPayNotify(Activity activity, FsOrderInfo orderInfo, JSONObject jsonObject){
		MkLog.i("afterPayNotify");
		try {
			// Sends the pay notification using mActivity; the server reply is only logged.
			FusionSDKApiManager.getInstance().callFusionSDKPayNotify(mActivity, orderInfo, jsonObject, new IFusionRequestCallback() {
				@Override
				public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> data) {
					MkLog.d("afterPayNotify " + data.toString());
				}
			});
		} catch (Exception e) {
			MkLog.d(e.getMessage(), e);
		}
	}

	public void afterPayNotify(Activity activity, FsOrderInfo orderInfo, JSONObject jsonObject, final IAdapterCallback adapterCallback){
		MkLog.i("afterPayNotify");
		try {
			// Same request as above, but the reply's code, message and data are handed to the
			// adapter callback when one is given.
			FusionSDKApiManager.getInstance().callFusionSDKPayNotify(mActivity, orderInfo, jsonObject, new IFusionRequestCallback() {
				@Override
				public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> data) {
					if(adapterCallback != null){
						adapterCallback.onCallback(code, msg, data);
					}
				}
			});
		} catch (Exception e) {
			MkLog.d(e.getMessage(), e);
		}
	}

	public void getChannelUID4FsAccountID(Activity activity, String accountID, final IAdapterCallback callback){
		MkLog.i("getChannelUID4FsAccountID");
		try {
			// Asks the fusion server for the channel UID matching a fusion account ID and passes
			// the reply through to the callback.
			FusionSDKApiManager.getInstance().callFusionSDKGetChannelUID4FsUID(mActivity, accountID, new IFusionRequestCallback() {
				@Override
				public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> data) {
					if(callback != null){
						callback.onCallback(code, msg, data);
					}
				}
			});
		} catch (Exception e) {
			MkLog.d(e.getMessage(), e);
		}
	}

	public void sendBiChannelCallback(Activity activity, int statusCode, String result){
		// Sends a channel status code and result text to BI using mActivity.
		BiTrackingUtil.getInstance().sendChannelCallback(mActivity, statusCode, result);
	}

	@Override
	public String getPayTokens(){
		// No pay tokens by default.
		return("");
	}

	public void setIsInvadeFsPay(boolean isInvade){
		// Stores the flag in UsLocalSaveHelper.
		UsLocalSaveHelper.getInstance().setInvadeFsPay(isInvade);
	}

	public void fusionSDKPay(Activity activity){
		// Runs fusion payment with the pay params and role info already saved in
		// UsLocalSaveHelper.
		FsPayParams fsPayParams = UsLocalSaveHelper.getInstance().getCsFsPayParams();
		GameRoleInfo gameRoleInfo = UsLocalSaveHelper.getInstance().getCsGameRoleInfo();
		FusionPayManagament.fsPayLogic(activity, fsPayParams, gameRoleInfo);
	}

	@Override
	public void afterCallExtMethod(final String methodName, final boolean state, final Object... paramList) {
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					MkLog.i("afterCallExtMethod, methodName=" + methodName + ", state=" + state + ", result=" +  MkUtil.getExtPatamObjectsStr(paramList));
					FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
					if (usListener != null) {
						usListener.onCallExtMethodResult(methodName, state, paramList);
					} else {
						MkLog.e("afterCallExtMethod，未设置SDK监听器,无法回调结果");
					}
				}
			});

		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void showFloatView(Activity activity, boolean isShowFloatView) {

	}

	@Override
	public void showUserCenter(Activity activity, boolean isShow) {

	}

	@Override
	public boolean isShowUserCenter() {
		return false;
	}

	@Override
	public void afterExtendSDK(final int type, final String extMsg) {
		try {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MkLog.i("afterExtendSDK");
					FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
					if (usListener != null) {
						usListener.onExtendResult(type, extMsg);
					}
				}
			});
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo){
		try {
			MkLog.i("syncSubmitGameRole");
			BaseAdapterHelper.submitGameData(activity, gameRoleInfo);
			if(gameRoleInfo.getDataType() == 3 || gameRoleInfo.getDataType() == 4){
				ThirdComponentsUtil.getInstance().submitGameRoleInfo(mActivity, gameRoleInfo);
			}
			if(gameRoleInfo.getDataType() == 3){
				BiTrackingUtil.getInstance().startBeatTracking(activity);
			}
		}catch (Exception e){
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public ChannelUserInfo getChannelUserInfo() {
		// Defaults return null; channels with user info, a feature URL or extra config override
		// them.
		return null;
	}

	@Override
	public String getChannelFeatureFsUrl() {
		return null;
	}

	@Override
	public String getExtrasConfig(String key) {
		return null;
	}
}

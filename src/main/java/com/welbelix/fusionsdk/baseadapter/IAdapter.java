/*
 * Contract a channel adapter implements so the fusion layer can drive each channel's SDK through
 * one set of calls. It covers setup (attachBaseContext, initSDK), accounts (login, switchLogin,
 * logout), payment, role reporting and exit, plus queries about screen mode, supported features
 * and UI options. The after* methods report outcomes back: init, login, logout and pay each have a
 * success form and a failed form that takes an int code and a message.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Context;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;

import org.json.JSONObject;

public interface IAdapter extends IFusionActivitySDK{
	//attachBaseContext方法
	Context attachBaseContext(Context context);
	String getChannelFeatureFsUrl();
	//getSdkName
	String getSdkName();
	//getSdkParam
	String getSdkParam(String name);
	//getExtrasConfig
	String getExtrasConfig(String name);
	//setIsLandScape
	void setIsLandScape(boolean islandscape);
	//isForeign
	boolean isForeign();
	boolean isShowExitDialog();
	boolean isLandScape();
	int getGameID();
	//isSupportMethod
	boolean isSupportMethod(String methodName);
	//isShowUserCenter
	boolean isShowUserCenter();
	//showUserCenter
	void showUserCenter(Activity activity,boolean isShow);
	//setAppActivity
	void setAppActivity(Activity activity);
	//isUseAdapterUpdataDialog
	boolean isUseAdapterUpdataDialog();
	//showUpdataDialog
	void showUpdataDialog(Activity activity, JSONObject jsonObject);
	/**
	 * Generic hook for channel-specific calls made by name with any arguments; afterCallExtMethod
	 * takes the same methodName plus a success flag, so a result can be matched to its call.
	 */
	void callExtMethod(Activity activity, String methodName, Object... args);
	//onExtend方法
	void onExtend(int type, Activity activity);
	//initSDK方法
	void initSDK(Activity activity);
	//isDebugMode方法
	boolean isDebugMode();
	//login方法
	void login(Activity activity, String extraAction);
	//switchLogin方法
	void switchLogin(Activity activity, String extraAction);
	//getChannelUserInfo方法
	ChannelUserInfo getChannelUserInfo();
	//getLoginAccount方法
	String getLoginAccount();
	//logout方法
	void logout(Activity activity);
	//pay方法
	void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo roleInfo, JSONObject jsonObject);
	//customFsPayLogic
	void customFsPayLogic(Activity activity);
	//getPayTokens方法
	String getPayTokens();
	boolean isAdapterLoginDialog();
	boolean isShowLogoutButton();
	boolean isHandlePermission(Activity activity);
	void showFloatView(Activity activity,boolean isShow);
	//submitGameRoleInfo方法
	void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo);
	//exit方法
	void exit(Activity activity);
	/**
	 * Two splash entry points, one for init success and one for failure with a code and message,
	 * mirroring the afterInitSDK and afterInitSDKFailed pair.
	 */
	void adapterInitSuccessStartFsSplash();
	void adapterInitFailedStartFsSplash(int code, String message);
	//afterInitSDK
	void afterInitSDK();
	//afterInitSDKFailed
	void afterInitSDKFailed(int code, String str);
	//afterLoginSDK
	void afterLoginSDK(ApiLoginAccount param);
	//afterLoginSDKFailed
	void afterLoginSDKFailed(int code, String str);
	//afterLogoutSDK
	void afterLogoutSDK();
	//afterLogoutSDKFailed
	void afterLogoutSDKFailed(int code, String str);
	//afterPaySDK
	void afterPaySDK();
	//afterPaySDKFailed
	void afterPaySDKFailed(int code, String str);
	//afterCallExtMethod
	void afterCallExtMethod(String methodName, boolean isSuccessful, Object... req);
	//afterExtendSDK
	void afterExtendSDK(int type, String msg);
	//afterExitSDK
	void afterExitSDK();
}

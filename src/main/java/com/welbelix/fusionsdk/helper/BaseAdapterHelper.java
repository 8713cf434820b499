/*
 * Runs the SDK's startup, game-data reporting and logout notifications through static methods.
 * initRequest calls the init API and branches on the versionStatus in the response. A normal
 * status saves channel data and reports success, an optional update shows a cancellable dialog
 * whose cancel continues init, and a forced update shows a dialog whose cancel exits the process.
 * submitGameData routes a parsed GameRoleInfo by the GameDataType of its metric to the fusion
 * server, a channel-data tip, BI tracking, or both fusion and BI. logout delays the listener
 * callback and delivers it on the UI thread.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welbelix.fusionsdk.baseadapter.AdapterManager;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.define.GameDataType;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.net.FusionSDKApiManager;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.fusionsdk.util.BiTrackingUtil;
import com.welbelix.fusionsdk.util.GameUpdataDialog;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseAdapterHelper {
	/**
	 * Lets a registered adapter show its own update dialog when it asks to. The built-in dialog is
	 * shown instead when there is no adapter, when the adapter declines, or when the adapter
	 * throws any exception.
	 */
	private static void showUpdateDialog(final Activity activity, final Map<String, Object> mapForJson, final boolean isCancelable){

		IAdapter iFsAdapter = AdapterManager.getAdapter();
		try {
			if (iFsAdapter != null) {
				if (iFsAdapter.isUseAdapterUpdataDialog()) {
					iFsAdapter.showUpdataDialog(activity, MkUtil.getJsonObject4Map(mapForJson));
				}else{
					showFsGameUpdataDialog(activity, mapForJson, isCancelable);
				}
			}else{
				showFsGameUpdataDialog(activity, mapForJson, isCancelable);
			}
		} catch (Exception e) { 
			MkLog.e(e.getMessage(), e);
			showFsGameUpdataDialog(activity, mapForJson, isCancelable);
		}
	}

	private static void showFsGameUpdataDialog(final Activity context, final Map<String, Object> mapForJson, final boolean isCancelable){
		// Reads string values stored under downloadUrl, version_name and size; a missing or empty
		// version or size is displayed as "".
		final String downloadUrl = (String) mapForJson.get("downloadUrl");
		String versionName = (String) mapForJson.get("version_name");
		String fileSize = (String) mapForJson.get("size");

		GameUpdataDialog gameUpdataDialog = new GameUpdataDialog(context, isCancelable, new GameUpdataDialog.UpdateDialogOnClickLisener() {

			@Override
			public void onDownload() {
				// Opens the download URL with ACTION_VIEW. If no app can handle the intent, a tip
				// is shown instead.
				try {
					Uri uri = Uri.parse(downloadUrl);  
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					MkLog.e(e.getMessage(), e);
					MkUtil.showTip(context, ResourceString.getString("game_update_err_msg"));
				}
			}
			@Override
			public void onCancel() {
				// When the dialog is not cancellable, cancelling ends the whole process, so a
				// forced update cannot be skipped from here.
				if (!isCancelable) {
					System.exit(0);
				}
			}
		});
		gameUpdataDialog.setTitle(MkUtil.getAppName(context) + ResourceString.getString("game_update_title_txt"));
		gameUpdataDialog.setVersionName(TextUtils.isEmpty(versionName) ? "" : versionName);
		gameUpdataDialog.setFileSize(TextUtils.isEmpty(fileSize) ? "" : fileSize);
		gameUpdataDialog.show();
	}

	public static void submitGameData(final Activity activity, final GameRoleInfo gameRoleInfo){

		// Nothing is sent until some GameRoleInfo parse has accepted a non-empty metric and JSON.
		// Metrics whose type matches none of the four branches below are logged and then dropped.
		if (gameRoleInfo.getParamsIsEmpty()) {
			MkLog.e("FusionSDK submitGameData 参数为空，发送失败");
			return;
		}

		MkLog.i("FusionSDK submitGameData " + gameRoleInfo.toString());
		MkLog.i("FusionSDK MajorGameData " + gameRoleInfo.printMajorGameRoleInfo());

		String metric = gameRoleInfo.getDataTypeStr();
		if (GameDataType.getDataType(metric) == GameDataType.FUSION_TYPE) {  
			submitFusionData(activity, gameRoleInfo);
		}else if (GameDataType.getDataType(metric) == GameDataType.ATTACH_TYPE) {
			submitChannelData(activity, gameRoleInfo);
		}else if (GameDataType.getDataType(metric) == GameDataType.BI_TYPE) {
			BiTrackingUtil.getInstance().sendBiData(activity, gameRoleInfo.getDataTypeStr(), gameRoleInfo.getJsonData());
		}else if (GameDataType.getDataType(metric) == GameDataType.CONTAINS_TYPE) {
			submitFusionData(activity, gameRoleInfo);
			BiTrackingUtil.getInstance().sendBiData(activity, gameRoleInfo.getDataTypeStr(), gameRoleInfo.getJsonData());
		}
	}

	private static void submitFusionData(final Activity context, final GameRoleInfo gameRoleInfo){
		// Code 1 is the select-server metric, which only shows the tip dialog and sends no request
		// to the fusion server.
		if (gameRoleInfo.getDataType() == 1) {
			MkUtil.showSubmitDataTipDialog(context, "Fusion", gameRoleInfo.getDataTypeStr(), MkUtil.getSubmitDataTipContent(gameRoleInfo.getJsonData()), true);
		}else{
			FusionSDKApiManager.getInstance().callFusionSDKSubmitRoleInfo(context,gameRoleInfo, new IFusionRequestCallback() {

				@Override
				public void onFusionSDKRequestCallback(int responseCode, String responseMsg, Map<String, Object> mapForJson) {
					String metric = gameRoleInfo.getDataTypeStr();
					// Only responseCode 0 counts as success. Any other code shows the tip with
					// that code and message and a false flag.
					if (responseCode == 0) {
						printSubmitResult(true, responseCode, responseMsg, metric);
						MkUtil.showSubmitDataTipDialog(context, "Fusion", metric, MkUtil.getSubmitDataTipContent(gameRoleInfo.getJsonData()), true);
					}else{
						printSubmitResult(false, responseCode, responseMsg, metric);
						MkUtil.showSubmitDataTipDialog(context, "Fusion", metric, "code:"+responseCode+", msg："+responseMsg, false);
					}
				}
			});
		}
	}
	
	private static void printSubmitResult(Boolean isSuccess, int code, String msg, String dataType){
		MkLog.d("调用聚合数据报送接口, isSuccess="+isSuccess+", metric="+dataType+", code="+code+", msg="+msg);
	}

	/**
	 * Only logs and shows a tip built from the JSON content; nothing is sent over the network
	 * here.
	 */
	private static void submitChannelData(Activity activity, GameRoleInfo gameRoleInfo){
		MkLog.d("上报渠道额外数据, metric="+gameRoleInfo.getDataTypeStr());
		MkUtil.showSubmitDataTipDialog(activity, "AttachData", gameRoleInfo.getDataTypeStr(), MkUtil.getSubmitDataTipContent(gameRoleInfo.getJsonData()), true);		
	}

	/**
	 * The result reaches fsListener later, from inside the request callback, never before this
	 * method returns.
	 */
	public static void initRequest(final Activity activity, final FusionSDKListener fsListener){

		FusionSDKApiManager.getInstance().callFusionSDKInit(activity, new IFusionRequestCallback() {

			@Override
			public void onFusionSDKRequestCallback(int responseCode, final String responseMsg, final Map<String, Object> mapForJson) { 
				if (responseCode == 0) { 	//0=服务器正常响应

					int versionStatus = 0;
					// A missing versionStatus is treated as 0, the normal case. A present value is
					// cast to Integer.
					if (mapForJson.get("versionStatus") != null ) {
						versionStatus = (Integer) mapForJson.get("versionStatus");
					}

					// On the optional-update path, cancelling stores creative, channelName and
					// isReview and then calls onInitSuccess. Choosing download only opens the URL
					// and calls neither listener method.
					if (versionStatus == 2) {	//2=可选更新，取消后继续初始化
						final String downloadUrl = (String) mapForJson.get("downloadUrl");
						String versionName = (String) mapForJson.get("version_name");
						String fileSize = (String) mapForJson.get("size");

						GameUpdataDialog gameUpdataDialog = new GameUpdataDialog(activity, true, new GameUpdataDialog.UpdateDialogOnClickLisener() {

							@Override
							public void onDownload() {
								try {
									Uri uri = Uri.parse(downloadUrl);  
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
									activity.startActivity(intent);
								} catch (ActivityNotFoundException e) {
									MkLog.e(e.getMessage(), e);
									MkUtil.showTip(activity, ResourceString.getString("game_update_err_msg"));
								}
							}

							@Override
							public void onCancel() {
								String creativeStr = (String) mapForJson.get("creative");
								String channelNameStr = (String) mapForJson.get("channelName");
								// isReview falls back to 0 when the response has no such key.
								int isReviewInt = (mapForJson.get("isReview") != null) ? (Integer) mapForJson.get("isReview") : 0;
								UsLocalSaveHelper.getInstance().setBiCreative(creativeStr);
								UsLocalSaveHelper.getInstance().setChannelName(channelNameStr);
								UsLocalSaveHelper.getInstance().setReview(isReviewInt);
								Map<String, String> map = new HashMap<String, String>();
								map.put("channelName", channelNameStr);
								map.put("creative", creativeStr);
								MkUtil.showTip(activity, ResourceString.getString("fs_init_success"));
								fsListener.onInitSuccess(MkUtil.getJsonStr4Map(map));
							}
						});
						gameUpdataDialog.setTitle(MkUtil.getAppName(activity) + ResourceString.getString("game_update_title_txt"));
						gameUpdataDialog.setVersionName(TextUtils.isEmpty(versionName) ? "" : versionName);
						gameUpdataDialog.setFileSize(TextUtils.isEmpty(fileSize) ? "" : fileSize);
						gameUpdataDialog.show();
					}else if (versionStatus == 1) { //1=强制更新，不可取消
						// On the forced-update path with the built-in dialog, neither
						// onInitSuccess nor onInitFailed is called. Cancelling exits the process.
						showUpdateDialog(activity, mapForJson, false);
					}else if (versionStatus == 0) { //0=正常
						// On the normal path, the values are persisted first, then success is
						// reported to BI, and finally channelName and creative are passed to
						// onInitSuccess as a JSON string.
						String creativeStr = (String) mapForJson.get("creative");
						String channelNameStr = (String) mapForJson.get("channelName");
						int isReviewInt = (mapForJson.get("isReview") != null) ? (Integer) mapForJson.get("isReview") : 0;
						UsLocalSaveHelper.getInstance().setBiCreative(creativeStr);
						UsLocalSaveHelper.getInstance().setChannelName(channelNameStr);
						UsLocalSaveHelper.getInstance().setReview(isReviewInt);
						Map<String, String> map = new HashMap<String, String>();
						map.put("channelName", channelNameStr);
						map.put("creative", creativeStr);
						BiTrackingUtil.getInstance().sendFsSdkInitResult(activity, true, "OK");
						MkUtil.showTip(activity, ResourceString.getString("fs_init_success"));
						fsListener.onInitSuccess(MkUtil.getJsonStr4Map(map));
					}else{
						// Any other status, such as 3, is treated as an init failure even though
						// the server answered with code 0.
						initFailed(activity, fsListener, responseCode, responseMsg);
					}
				}else{
					initFailed(activity, fsListener, responseCode, responseMsg);
				}
			}
		});
	}

	/**
	 * Reports the failure to BI, shows a tip with the server message, then calls onInitFailed with
	 * the fixed values 3 and 11002 plus the message.
	 */
	private static void initFailed(Activity activity, final FusionSDKListener fsListener, int code, String msg){
		MkLog.i("fusioninit failed, code="+ code + ", msg=" +msg);
		BiTrackingUtil.getInstance().sendFsSdkInitResult(activity, false, msg);
		MkUtil.showTip(activity, ResourceString.getString("fs_init_filed") + " " +msg);
		fsListener.onInitFailed(3, 11002, msg);
	}

	public static void reportExceptionData4Bugly(Activity activity, String exceptionType, String title, String errorMgs){
	}

	public static void reportExceptionUserData4Bugly(Activity activity, String key, String value) {
	}

	/**
	 * With a null listener nothing happens, including the saved logout state. Otherwise a new
	 * thread sleeps 500 ms and then posts the result to the activity's UI thread, so the callback
	 * always arrives after this method returns.
	 */
	public static void logout(final Activity activity, final boolean isSuccess, final int code, final String msg, final FusionSDKListener fsListener){
		if (fsListener != null) {
			new Thread(new Runnable() { 
				@Override
				public void run() {
					try {
						Thread.sleep(500);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isSuccess) {
									// The logout state is saved before onLogoutSuccess runs, so
									// the listener already sees it set.
									UsLocalSaveHelper.getInstance().setLogoutState(true);
									fsListener.onLogoutSuccess();
								}else{
									fsListener.onLogoutFailed(2, code, msg);
								}
							}
						});
					} catch (InterruptedException e) {
						// If the thread is interrupted during the sleep, the listener is never
						// called.
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Returns true only when already_login in the response prints as "0". String.valueOf turns a
	 * missing key into "null", which gives false, and empty input or a parse error also gives
	 * false.
	 */
	public static boolean isFirstTimeLogin(Activity activity, String jsonStr){
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				Map<String, Object> mapForJson = new HashMap<String, Object>();
				mapForJson = MkUtil.getMap4RequestResponseJsonStr(jsonStr);
				String alreadyLogin = String.valueOf(mapForJson.get("already_login"));
				if (!TextUtils.isEmpty(alreadyLogin) && alreadyLogin.equals("0")) {
					return true;
				}
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return false;
	}

}

/*
 * Acts as a process-wide singleton front for game code, forwarding login, pay, exit, role data,
 * float view, user center and extension calls to the IAdapter that init picks and stores in the
 * inherited _adapter field. init must run first: it loads the config, creates the adapter, stores
 * the params and listener in UsLocalSaveHelper, and starts tracking. It then waits for a device ID
 * behind a loading dialog, asks for permissions, and on grant calls adapter.initSDK on the UI
 * thread. Before that, most forwarding methods check for a null adapter and do nothing or return
 * null/false. Calls that reach the adapter are posted with runOnUiThread, and failures in posting
 * are logged and shown only when isShowErrTip allows.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelix.fusionsdk.baseadapter.AdapterManager;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsHuaWeiProductInfo;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.BaseAdapterHelper;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.MkPermissionHelper;
import com.welbelix.fusionsdk.helper.SdkGoogleADIDHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IDeviceIDRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionSDK;
import com.welbelix.fusionsdk.inf.IPermssionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.payment.FusionPayManagament;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.fusionsdk.util.BiTrackingUtil;
import com.welbelix.fusionsdk.util.DialogUtil;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.fusionsdk.util.TrackingIOUtil;

import java.lang.reflect.Type;
import java.util.List;

public class FusionSDK extends FusionActivitySDK implements IFusionSDK {

	/**
	 * Created when the class loads, so getInstance normally returns this object; its null check
	 * rebuilds it only if this field has been cleared.
	 */
	private static FusionSDK instance = new FusionSDK();

	private List<FsHuaWeiProductInfo> productInfoList1;

	private FusionSDK() {
		super();
	}

	public static FusionSDK getInstance() {
		if (instance == null) {
			instance = new FusionSDK();
		}
		return instance;
	}

	/**
	 * The cast needs an Activity; every caller here passes one.
	 */
	private static void showErrorTip(Context context, String errStr) {
		MkUtil.showTip((Activity) context, errStr);
	}

	@Override
	public void trackEvent(final Activity activity, final String eventName, final String account) {
		MkLog.i("FusionSDK trackEvent");
		try {
			if (_adapter != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BiTrackingUtil.getInstance().sendBiData(activity, eventName, account);
					}
				});
			}
		} catch (Exception e) {
			MkLog.e("fusionsendbidata exception=" + e.getMessage(), e);
		}
	}

	@Override
	public void init(final Activity activity, final FsInitParams fsInitParams, final FusionSDKListener fusionSDKListener) {
		MkLog.i("FusionSDK init");
		// The config must load before anything else, because adapter creation and the SDK name
		// come from it. On failure the listener has already received onInitFailed.
		if (!checkLoadFusionConfig(activity, fusionSDKListener)) {
			return;
		}

		// The adapter is set on the shared field before the try, so later forwarding calls can
		// reach it even if a step below throws.
		_adapter = AdapterManager.initAdapter(activity);
		if (_adapter == null) {
			MkLog.e("初始化SDK适配器失败");
			showErrorTip(activity, "初始化SDK适配器失败");
			doUsListenerFailed(fusionSDKListener, "初始化SDK适配器失败");
			return;
		}

		try {
			// Params and listener live in the UsLocalSaveHelper singleton instead of being passed
			// down the asynchronous chain below.
			UsLocalSaveHelper.getInstance().setUsInitParams(fsInitParams);
			UsLocalSaveHelper.getInstance().setUsListener(fusionSDKListener);
			initTrackingIO(activity);

			UsLocalSaveHelper.getInstance().setCurrentLanguage(MkUtil.getSettingsLanguage(activity));
			_adapter.setAppActivity(activity);
			_adapter.setIsLandScape(MkUtil.isLandScape(activity));

			// The dialog stays up until the device-ID callback dismisses it. That callback ignores
			// isSuccess, so permission handling goes ahead even if no device ID was obtained.
			String tip = ResourceString.getString("fs_common_tip");
			DialogUtil.getInstance().showLoadingDialog(activity, tip);

			// 先获取设备ID, 再进行权限处理
			SdkGoogleADIDHelper.getInstance().initDevice(activity, new IDeviceIDRequestCallback() {
				@Override
				public void onRequestCallback(boolean isSuccess, String osName, String errTip) {
					DialogUtil.getInstance().dismissLoadingDialog();
					handleFsFacNoPermission(activity, _adapter);
				}
			});
		} catch (Exception e) {
			// Only the synchronous steps are covered here; a failure inside the device-ID or
			// permission callbacks never reaches onInitFailed.
			MkLog.e("fusioninit exception=" + e.getMessage(), e);
			showErrorTip(activity, "初始化聚合SDK失败");
			doUsListenerFailed(fusionSDKListener, e.getMessage());
		}
	}

	private void initThirdComponents(Context context, String sdkName) {
		ThirdComponentsUtil.getInstance().init(context, sdkName);
	}

	/**
	 * Parses the product-list JSON from MkUtil with Gson. If that string is null, Gson returns
	 * null, so callers get null rather than an empty list.
	 */
	public <T> List<T> getProducts(Activity activity) {
		Gson gson = new Gson();
		Type type = new TypeToken<List<T>>() {
		}.getType();
		String strproducts = MkUtil.getproductlist(activity);
		T productInfo = gson.fromJson(strproducts, type);
		return (List<T>) productInfo;
	}

	private void handleFsFacNoPermission(final Activity activity, final IAdapter adapter) {

		// On grant, the order is: open-app events, third-party components for the configured SDK
		// name, then adapter.initSDK posted to the UI thread, since the callback thread is not
		// known. On refusal the app exits, so the game never runs without these permissions.
		MkPermissionHelper.getInstance().handlerFsFacNoPermssion(activity, adapter, new IPermssionRequestCallback() {

			@Override
			public void onGranted() {
				sendBiData4OpenApp(activity);
				String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
				initThirdComponents(activity, sdkName);

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.initSDK(activity);
					}
				});
			}

			@Override
			public void onRefused() {
				MkUtil.exitApp(activity);
			}
		});
	}

	/**
	 * Every failure reported here uses the fixed codes 1 and 21001, and only errstr tells the
	 * cases apart; a null listener is skipped.
	 */
	private void doUsListenerFailed(FusionSDKListener listener, String errstr) {
		if (null != listener) {
			listener.onInitFailed(1, 21001, errstr);
		}
	}

	/**
	 * Returns the load result, so init only needs to return on false; the tip and the listener
	 * notice are already done here.
	 */
	private boolean checkLoadFusionConfig(Activity activity, FusionSDKListener listener) {
		boolean setFusion = FusionConfigParamsHelper.getInstance().setFusionConfig(activity);
		if (!setFusion) {
			String errStr = "找不到SDK配置,请检查assets文件夹下是否存在mk_fusionsdk_config文件!";
			showErrorTip(activity, errStr);
			doUsListenerFailed(listener, errStr);
		}
		return setFusion;
	}

	/**
	 * Tracking starts only when mk_trackingio_appkey is set. If the channel id is empty it falls
	 * back to the SDK name, e.g. appKey "k1" with channelid "" starts tracking with channelId =
	 * getSDKName().
	 */
	private void initTrackingIO(Activity activity) {
		String appKey = FusionConfigParamsHelper.getInstance().getSDKParam("mk_trackingio_appkey");
		String channelId = FusionConfigParamsHelper.getInstance().getSDKParam("mk_trackingio_channelid");
		if (TextUtils.isEmpty(appKey)) {
			MkLog.d("AppKey为空 不进行热云SDK初始化 ");
			return;
		}

		channelId = TextUtils.isEmpty(channelId) ? FusionConfigParamsHelper.getInstance().getSDKName() : channelId;
		TrackingIOUtil.TIInitTrackingIO(activity, appKey, channelId);
	}

	private void sendBiData4OpenApp(Activity activity) {
		// The Fs open-app event goes out only when MkUtil reports a first open, while the SA event
		// is sent on every call.
		boolean isFirstApp = MkUtil.getIsFirstOpenAppTag(activity);
		if (isFirstApp) {
			BiTrackingUtil.getInstance().sendOpenApp4Fs(activity);
		}
		BiTrackingUtil.getInstance().sendOpenApp4SA(activity);
	}

	@Override
	public void login(final Activity activity) {
		MkLog.i("FusionSDK login");
		try {
			if (_adapter != null) {
				_adapter.setAppActivity(activity);
				final String platformName = FusionConfigParamsHelper.getInstance().getSDKName();

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 注销或切换账号后, 调用登录为登录页面
						if (UsLocalSaveHelper.getInstance().isLogoutState()) {
							_adapter.switchLogin(activity, platformName);
						} else {
							_adapter.login(activity, platformName);
						}
					}
				});
				BiTrackingUtil.getInstance().sendLoginPage4Fs(activity);
				return;
			}
		} catch (Exception e) {
			// The login-page event is also sent when posting fails, so it is recorded on both
			// paths.
			BiTrackingUtil.getInstance().sendLoginPage4Fs(activity);
			MkLog.e("fusionlogin exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showErrorTip(activity, "登录聚合SDK失败，" + e.getMessage());
		}
	}

	@Override
	public void logout(final Activity activity) {
		MkLog.i("FusionSDK logout");
		try {
			if (_adapter != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_adapter.logout(activity);
					}
				});
			}
		} catch (Exception e) {
			MkLog.e("fusionlogout exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showErrorTip(activity, "切换聚合SDK账号失败，" + e.getMessage());
		}
	}

	@Override
	public void pay(final Activity activity, final FsPayParams fsPayParams) {
		MkLog.i("FusionSDK pay");
		try {
			if (_adapter != null) {
				UsLocalSaveHelper.getInstance().setUsPayParams(fsPayParams);
				final String sdkName = FusionConfigParamsHelper.getInstance().getSDKName();
				final GameRoleInfo gameRoleInfo = UsLocalSaveHelper.getInstance().getUsGameRoleInfo();

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						FusionPayManagament.fusionSDKPay(activity, sdkName, fsPayParams, gameRoleInfo);
					}
				});
				return;
			}
		} catch (Exception e) {
			MkLog.e("fusionpay exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showErrorTip(activity, "聚合SDK充值失败，" + e.getMessage());
		}
	}

	@Override
	public void exit(final Activity activity) {
		MkLog.i("FusionSDK exit");
		try {
			if (_adapter != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_adapter.exit(activity);
					}
				});
				return;
			}
		} catch (Exception e) {
			MkLog.e("fusionexit exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showErrorTip(activity, "聚合SDK退出游戏失败，" + e.getMessage());
		}
	}

	@Override
	public void setIsLandScape(boolean isLandScape) {
		if (_adapter != null) {
			_adapter.setIsLandScape(isLandScape);
		}
	}

	@Override
	public boolean isShowExitDialog() {
		if (_adapter != null) {
			return _adapter.isShowExitDialog();
		}
		return false;
	}

	@Override
	public boolean isSupportMethod(String methodType) {
		if (_adapter != null) {
			return _adapter.isSupportMethod(methodType);
		}

		if (methodType.equals("zxing")) {
			return true;
		}
		return false;
	}

	@Override
	public String getSdkName() {
		if (_adapter != null) {
			return _adapter.getSdkName();
		}
		return null;
	}

	public String getFsConfig(String key) {
		return FusionConfigParamsHelper.getInstance().getSDKParam(key);
	}

	@Override
	public void callExtMethod(final Activity activity, final String methodName, final Object... patamObjects) {
		MkLog.i("FusionSDK callExtMethod, methodName=" + methodName + ", paramObjects：" + MkUtil.getExtPatamObjectsStr(patamObjects));
		try {
			if (MkUtil.getFusionSDKIsDebug()) {
				MkUtil.showTip(activity, "调用扩展方法=" + methodName + ", 成功");
			}

			if (_adapter != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_adapter.callExtMethod(activity, methodName, patamObjects);
					}
				});
				return;
			}
		} catch (Exception e) {
			MkLog.e("fusion ExtMethod exception=" + e.getMessage(), e);
		}
	}

	@Override
	public String getExtrasConfig(String key) {
		if (_adapter != null) {
			return _adapter.getExtrasConfig(key);
		}
		return null;
	}

	@Override
	public void submitGameData(final Activity activity, final String data, final String type) {
		MkLog.i("FusionSDK submitGameData");
		try {
			if (_adapter != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The role is parsed and stored on the UI thread, just before the adapter
						// gets it, so pay reads the most recently submitted role.
						GameRoleInfo gameRoleInfo = GameRoleInfo.getInstance(data, type);
						UsLocalSaveHelper.getInstance().setUsGameRoleInfo(gameRoleInfo);
						_adapter.submitGameRoleInfo(activity, gameRoleInfo);
					}
				});
				return;
			}
		} catch (Exception e) {
			MkLog.e("fusionsub exception=" + e.getMessage(), e);
		}
	}

	@Override
	public void showFloatView(final Activity activity, final boolean isShow) {
		MkLog.i("FusionSDK showFloatView");
		try {
			if (_adapter != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_adapter.showFloatView(activity, isShow);
					}
				});
				return;
			}
		} catch (Exception e) {
			MkLog.e("fusion showfloatview exception=" + e.getMessage(), e);
			if (UsLocalSaveHelper.getInstance().isShowErrTip())
				showErrorTip(activity, "显示聚合SDK悬浮框失败，" + e.getMessage());
		}
	}

	@Override
	public void reportExceptionData(Activity activity, String tag, String sqlState, String sqlExceptionDetails) {
		MkLog.i("FusionSDK reportExceptionData");
		try {
			BaseAdapterHelper.reportExceptionData4Bugly(activity, tag, sqlState, sqlExceptionDetails);
			return;
		} catch (Exception e) {
			MkLog.e("fusion reportexception exception=" + e.getMessage(), e);
		}
	}

	@Override
	public void reportExceptionUserData(Activity activity, String userName, String userTId) {
		MkLog.i("FusionSDK reportExceptionUserData");
		try {
			BaseAdapterHelper.reportExceptionUserData4Bugly(activity, userName, userTId);
			return;
		} catch (Exception e) {
			MkLog.e("fusion reportexception exception=" + e.getMessage(), e);
		}
	}

	@Deprecated
	@Override
	public void sendBiData(final Activity activity, final String data, final String tag) {
		MkLog.i("FusionSDK sendBiData");
		try {
			if (_adapter != null) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
				return;
			}
		} catch (Exception e) {
			MkLog.e("fusionsendbidata exception=" + e.getMessage(), e);
		}
	}

	@Override
	public boolean isShowUserCenter() {
		return (_adapter != null && _adapter.isShowUserCenter());
	}

	@Override
	public void showUserCenter(final Activity activity, final boolean isShow) {
		if (_adapter != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_adapter.showUserCenter(activity, isShow);
				}
			});
		}
	}

	@Override
	public ChannelUserInfo getChannelUserInfo() {
		if (_adapter != null) {
			return _adapter.getChannelUserInfo();
		}
		return null;
	}

	@Override
	public boolean isShowLogoutButton() {
		if (_adapter != null) {
			return _adapter.isShowLogoutButton();
		}
		return false;
	}

	@Override
	public Context attachBaseContext(Context context) {
		try {
			if (_adapter != null) {
				Context handleContext = _adapter.attachBaseContext(context);
				if (null != handleContext) {
					return handleContext;
				}
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}

		return context;
	}

	@Override
	public Application getApplication() {
		return UsLocalSaveHelper.getInstance().getFsApplication();
	}

	@Override
	public Context getApplicationContext() {
		return UsLocalSaveHelper.getInstance().getFsApplicationContext();
	}

	public static String getVersion() {
		return "1.8.2";
	}

}

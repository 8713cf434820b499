/*
 * Turns the outcome of an API request into one onApiRequestCallback call for subclasses, and
 * drives the network-error flow. onRequestCallback first asks the handler to dismiss the loading
 * dialog. Then, on the UI thread, it either decodes and parses a successful response into a map,
 * or sends a failure to a direct error report or to handleNetError. handleNetError either reports
 * cancellation at once or shows a dialog whose buttons call the ApiKuNetworkErrCallback methods,
 * which subclasses supply. Only the two-argument constructor creates the handler, so only it shows
 * or dismisses the loading dialog.
 */
package com.jz.overseasdk.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import app.loading.LoadingDialog;

import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.ReflectResourceUtil;

import java.util.Map;

/**
 * 此类为请求后的接收回调，主要实现 KuRequestCallback() 和 ApiKuNetworkErrCallback
 * 
 */
public abstract class ApiKuRequestCallback implements KuRequestCallback,
		ApiKuNetworkErrCallback {

	private Activity activity;
	public ReflectResourceUtil kuReflectResourceUtil; // 反射类

	public ApiKuRequestCallback(Activity activity) {
		this.activity = activity;
		kuReflectResourceUtil = ReflectResourceUtil.getInstance(activity.getResources(),
				activity.getPackageName());
	}

	/**
	 * 构建错误信息字符串
	 * 
	 * @param requestType
	 *            错误符
	 * @param result
	 *            服务器返回结果
	 * @return
	 */
	private String buildErrorMessage(int requestType, String result) {
		// For requestType 3 and result "timeout" this returns "API请求错误 [  requestType=3,
		// result=timeout]"; a null result appears as the text null.
		String strErr = "";
		StringBuffer sb = new StringBuffer();
		sb.append("API请求错误 ");
		sb.append("[");
		sb.append("  requestType=").append(requestType);
		sb.append(", result=").append(result);
		sb.append("]");
		strErr = sb.toString();
		return strErr;
	}

	/**
	 * 构建网络错误弹出Dialog
	 * 
	 * @param context
	 * @return
	 */
	private AlertDialog.Builder buildNetErrDialog(Activity context,
			final ApiKuNetworkErrCallback netErrCallback) {
		String title = kuReflectResourceUtil.getString("ku_msg_net_connect_failed");
		String strMsg = kuReflectResourceUtil.getString("ku_msg_check_net");
		String strOK = kuReflectResourceUtil.getString("ku_msg_agree");
		// setCancelable(false) stops the back key and outside touches from closing the dialog, so
		// the user must press a button; the positive button calls onNetErrOkCallback.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context)
				.setTitle(title).setMessage(strMsg)
				.setPositiveButton(strOK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						netErrCallback.onNetErrOkCallback();
					}
				}).setCancelable(false);
		return dialog;
	}

	/**
	 * API请求回调触发
	 * 
	 * @param requestCode
	 *            返回码
	 * @param requestMessage
	 *            返回描述
	 * @param resultMap
	 *            参数
	 */
	public abstract void onApiRequestCallback(int requestCode,
			String requestMessage, Map<String, Object> resultMap);

	@Override
	public boolean onRequestCallback(final int requestType, final boolean success, final String response) {
		// Message 1 makes the handler dismiss the loading dialog before the response is processed;
		// with the one-argument constructor the handler is null and this step is skipped.
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
		// All handling runs on the UI thread because it may show tips and dialogs; the method
		// returns false whatever the outcome.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (success) {
						MkLog.e("---------onRequestCallback--------------"+response);
						// The response is decrypted, then hex-decoded to bytes, which are read
						// with the platform default charset before JSON parsing.
						String r = KuUtil.sdkApiResponseDecrypt(response);
						MkLog.e("---------onRequestCallback--------------"+r);
						String temp = new String(KuUtil.parseHexStr2Byte(r));
						MkLog.e("---------onRequestCallback--------------");
						MkLog.d("requestType=" + requestType + " 返回内容:\n"
								+ temp);
						MkLog.e("---------onRequestCallback--------------");

						Map<String, Object> map = KuUtil
								.getMap4RequestResponseJsonStr(activity, temp);
						if (map != null) {
							// If the map has no requestCode, the unboxing throws, and the catch
							// below reports code 10000 with the exception message.
							int requestCode = (Integer) map.get("requestCode");
							String requestMessage = (String) map
									.get("requestMessage");
							onApiRequestCallback(requestCode, requestMessage, map);
						} else {
							String strMessage = kuReflectResourceUtil
									.getString("ku_msg_request_api_failed");
							onApiRequestCallback(10000, strMessage, null);
						}
					} else { // 网络连接不好时，提示重连
						String strErr = buildErrorMessage(requestType, response);
						MkLog.e("发送API请求数据失败, 网络连接出错!"+strErr);
						// For these three request types a failure goes straight to
						// onApiRequestCallback as code 10000 with the built error string, with no
						// tip or dialog.
						if (requestType == 10005
								||requestType ==0
								|| requestType == 10011
								) {
							onApiRequestCallback(10000, strErr, null);
						} else{
							if (KuLocalSaveManager.getInstance().isShowErrTip()
									&& activity != null) {
								String tips = kuReflectResourceUtil
										.getString("ku_msg_request_net_failed");
								KuUtil.showTip(activity, tips);
							}
							handleNetError(activity, ApiKuRequestCallback.this);
						}
					}
				} catch (Exception e) {
					MkLog.e("onRequestCallback Exception:" + e.getMessage(), e);
					onApiRequestCallback(10000, e.getMessage(), null);
				}
			}
		});
		return false;
	}

	/**
	 * 处理网络错误，重新请求
	 * 
	 * @param context
	 * @param netErrCallback
	 */
	private void handleNetError(Activity context,
			final ApiKuNetworkErrCallback netErrCallback) {
		// 0 reports cancellation without asking, 1 shows the dialog with OK and cancel, and 2
		// shows it with OK only; any other value does nothing, so no further callback comes.
		int sm = KuLocalSaveManager.getInstance().getUsInitParams().networkErrorReconnectType;
		if (sm == 0) {
			netErrCallback.onNetErrCancelCallback();
		} else if (sm == 1) {
			String strCancel = kuReflectResourceUtil.getString("mk_msg_cancel");
			buildNetErrDialog(context, netErrCallback).setNegativeButton(
					strCancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							netErrCallback.onNetErrCancelCallback();
						}
					}).show();
		} else if (sm == 2) {
			buildNetErrDialog(context, netErrCallback).show();
		}
	}

	/**
	 * Field initializers run before the constructor body, so this null does not replace the
	 * handler that initHandler assigns.
	 */
	private Handler handler = null;

	public ApiKuRequestCallback(Activity activity, final String loadingMessage) {
		this.activity = activity;
		kuReflectResourceUtil = ReflectResourceUtil.getInstance(activity.getResources(),
				activity.getPackageName());
		
		// 初始化Handler
		initHandler(activity, loadingMessage);
	}

	private void initHandler(final Activity activity,
			final String loadingMessage) {
		// The handler is bound to the main looper so the dialog calls run on the UI thread.
		// Message 0 shows the loading dialog with loadingMessage; message 1 dismisses it unless
		// the activity is finishing.
		handler = new Handler(activity.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					LoadingDialog.getInstance().reshow(activity, loadingMessage);
				}
				if (msg.what == 1) {
					if (activity != null && !activity.isFinishing()) {
						LoadingDialog.getInstance().dismiss();
					}
				}
			}
		};
		if (KuLocalSaveManager.getInstance().isShowLoadingDialog()) {
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
		}
	}
}

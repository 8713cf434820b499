/*
 * Turns a finished request into one onApiRequestCallback call on the UI thread. Successful bodies
 * are parsed into a map whose errorCode and errorMsg are passed on with the whole map; unparseable
 * bodies and exceptions give code 10000. Network failures for request types 10003 and 10005 are
 * reported directly. Other failures may show a toast and then follow networkErrorReconnectType
 * from the stored init params. An optional loading dialog is shown from the constructor and
 * dismissed when a response arrives, through a main-looper Handler.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.fusionsdk.util.DialogUtil;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.Map;

/**
 * @Desc: Api请求回调
 */
public abstract class ApiRequestCallback implements MkRequestCallback, ApiNetworkErrCallback {
    private Activity context;
    /**
     * Null unless a loadingTip was given; message 0 shows the loading dialog and message 1
     * dismisses it.
     */
    private Handler dialogHandler = null;

    /***
     * 该回调要求web服务器返回的参数包含errorCode
     * @param context
     */
    public ApiRequestCallback(Activity context) {
        this.context = context;
    }

    /***
     * 该回调要求web服务器返回的参数包含errorCode
     * @param context
     * @param loadingTip 等待提示文本
     */
    public ApiRequestCallback(Activity context, String loadingTip) {
        this.context = context;
        initWaitingDialogHandler(context, loadingTip);
    }

    /**
     * 初始化等待对话框
     *
     * @param context
     * @param loadingTip
     */
    private void initWaitingDialogHandler(final Activity context, final String loadingTip) {
        // Binding to the main looper makes the dialog calls run on the UI thread whatever thread
        // built this callback.
        dialogHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 0) {
                    DialogUtil.getInstance().showLoadingDialog(context, loadingTip);
                }
                if (msg.what == 1) {
                    // A finishing activity skips the dismissal.
                    if (context != null && !context.isFinishing()) {
                        DialogUtil.getInstance().dismissLoadingDialog();
                    }
                }
            }
        };
        // The handler exists even when the flag is off, so message 1 still reaches
        // dismissLoadingDialog later.
        if (UsLocalSaveHelper.getInstance().isShowLoadingDialog()) {
            if (dialogHandler != null) {
                dialogHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public boolean onRequestCallback(final int requestType, final boolean isNetworkSucc, final String result) {
        // If this runs on the UI thread, the runnable below runs at once and the queued dismissal
        // is handled after the result.
        if (dialogHandler != null) {
            dialogHandler.sendEmptyMessage(1);
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isNetworkSucc) {
                        MkLog.d("requestType=" + requestType + " 返回内容:\n" + result);
                        Map<String, Object> aMap = MkUtil.getMap4RequestResponseJsonStr(result);
                        if (aMap != null) {
                            // A missing errorCode unboxes null and throws, and a non-Integer value
                            // fails the cast; both reach the catch and become code 10000.
                            int errorCode = (Integer) aMap.get("errorCode");
                            String errorMsg = (String) aMap.get("errorMsg");
                            onApiRequestCallback(errorCode, errorMsg, aMap);
                        } else {
                            String msgTip = ResourceString.getString("fs_msg_request_api_failed");
                            onApiRequestCallback(10000, msgTip, null);
                        }
                    } else {
                        String msgTip = getApiErrorTip(requestType, result);
                        MkLog.e("发送API请求数据失败, 网络连接出错!" + msgTip);

                        // These two request types skip the toast and the reconnect dialog and
                        // report code 10000 at once.
                        if (requestType == 10003 || requestType == 10005) {
                            onApiRequestCallback(10000, msgTip, null);
                        } else {
                            if (UsLocalSaveHelper.getInstance().isShowErrTip()) {
                                if (context != null) {
                                    MkUtil.showTip(context, ResourceString.getString("fs_msg_request_net_failed"));
                                }
                            }
                            // This object is its own ApiNetworkErrCallback, so the user's choice
                            // returns to the subclass's onNetworkErrOkCallback or
                            // onNetworkErrCancelCallback.
                            doApiNetworkErrCallback(context, ApiRequestCallback.this);
                        }
                    }
                } catch (Exception e) {
                    // The handler's own exceptions are caught too, which can trigger a second
                    // onApiRequestCallback call with code 10000.
                    MkLog.e("onRequestCallback Exception:" + e.getMessage(), e);
                    onApiRequestCallback(10000, e.getMessage(), null);
                }
            }
        });
        return false;
    }

    private String getApiErrorTip(int requestType, String result) {
        return "API请求错误 [  requestType=" + requestType + ", result=" + result + "]";
    }

    //处理网络请求重连操作
    private void doApiNetworkErrCallback(Activity context, ApiNetworkErrCallback callback) {
        // The init params are read without a null check; a null result throws inside the runnable
        // and ends up in its catch.
        final FsInitParams usInitParams = UsLocalSaveHelper.getInstance().getUsInitParams();
        // Only 0, 1 and 2 are handled; any other value shows nothing and reports nothing.
        if (usInitParams.networkErrorReconnectType == 0) {
            //不提示/不重连
            callback.onNetworkErrCancelCallback();
        } else if (usInitParams.networkErrorReconnectType == 1) {
            //(手动)提示重连
            String strCancel = ResourceString.getString("fs_msg_cancel");
            final ApiNetworkErrCallback finalCallback = callback;
            // Type 1 offers both buttons: OK leads to onNetworkErrOkCallback and Cancel to
            // onNetworkErrCancelCallback.
            newNetworkConnDialog(context, callback)
                    .setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finalCallback.onNetworkErrCancelCallback();
                        }
                    })
                    .show();
        } else if (usInitParams.networkErrorReconnectType == 2) {
            //自动重连暂未实现,仅提示对话框
            newNetworkConnDialog(context, callback)
                    .show();
        }
    }

    //提示网络连接对话框
    private AlertDialog.Builder newNetworkConnDialog(Activity context, ApiNetworkErrCallback callback) {
        final ApiNetworkErrCallback finalCallback = callback;
        String tipTitle = ResourceString.getString("fs_msg_net_connect_failed");
        String tipMsg = ResourceString.getString("fs_msg_check_net");
        String strOk = ResourceString.getString("fs_msg_agree");
        // setCancelable(false) keeps back presses from closing the dialog, so a button press is
        // the only way out, and each press makes exactly one callback.
        return new AlertDialog.Builder(context)
                .setTitle(tipTitle)
                .setMessage(tipMsg)
                .setPositiveButton(strOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finalCallback.onNetworkErrOkCallback();
                    }
                })
                .setCancelable(false);
    }

    /**
     * 请求返回(请求错误/请求失败)，子类需要override实现该方法
     */
    public abstract void onApiRequestCallback(int errorCode, final String errorMsg, Map<String, Object> dataMap);
}

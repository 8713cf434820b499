/*
 * Reports raw responses to an IFusionRequestCallback on the UI thread without parsing them. A
 * successful, non-empty body is wrapped in a map under "result" with code 40001. An empty body, a
 * network failure or a thrown exception is reported with code 10000. Request parameters start from
 * an empty map that only the subclass's handleDataMap fills.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public abstract class ApiBiTrackingRequestCallback implements MkRequestCallback {
    private Activity context;
    private IFusionRequestCallback fusionRequestCallback = null;

    /**
     * Neither argument is checked; context must be non-null before onRequestCallback runs, and a
     * null requestCallback just drops results.
     */
    public ApiBiTrackingRequestCallback(Activity context, IFusionRequestCallback requestCallback) {
        this.context = context;
        this.fusionRequestCallback = requestCallback;
    }

    @Override
    public boolean onRequestCallback(final int requestType, final boolean isNetworkSucc, final String result) {
        // Activity.runOnUiThread runs the block at once when already on the UI thread, otherwise
        // it queues it, so delivery may happen after this method returns.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isNetworkSucc) {

                        if (!TextUtils.isEmpty(result)) {
                            Map<String, Object> resultMap = new HashMap<String, Object>();
                            resultMap.put("result", result);
                                // The raw body is passed unchanged; receivers read it back as
                                // resultMap.get("result").
                                onApiRequestCallback(40001, "请求成功，返回数据", resultMap);
                        } else {
                            String msgTip = ResourceString.getString("fs_msg_request_api_failed");
                            onApiRequestCallback(10000, msgTip, null);
                        }
                    } else {
                        // The tip embeds both values, so requestType 7 with result "timeout"
                        // yields a message ending "requestType=7, result=timeout]".
                        String msgTip = getApiErrorTip(requestType, result);
                        MkLog.e("发送API请求数据失败, 网络连接出错!" + msgTip);
                        onApiRequestCallback(10000, msgTip, null);
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown by the listener inside
                    // onApiRequestCallback, which then gets a second call with code 10000 and the
                    // exception message.
                    MkLog.e("onRequestCallback Exception:" + e.getMessage(), e);
                    onApiRequestCallback(10000, e.getMessage(), null);
                }
            }
        });
        // The return value carries no result; false is returned in every case and the outcome
        // arrives only through onApiRequestCallback.
        return false;
    }

    private String getApiErrorTip(int requestType, String result) {
        return "API请求错误 [  requestType=" + requestType + ", result=" + result + "]";
    }

    //游戏业务处理，获取发送服务器的参数信息
    @Override
    public HashMap<String, Object> getDataMap(FsInitParams usInitParams) throws JSONException {
        HashMap<String, Object> mapParams = new HashMap<String, Object>();

        // Any key the subclass puts is the whole request body, since the map starts empty.
        handleDataMap(usInitParams, mapParams);
        return mapParams;
    }

    //子类override实现业务处理
    public abstract void handleDataMap(FsInitParams usInitParams, HashMap<String, Object> mapParams) throws JSONException;

    /**
     * 请求返回，转发给融合SDK请求回调
     */

    public void onApiRequestCallback(int errorCode, final String errorMsg, Map<String, Object> dataMap) {
        if (null != this.fusionRequestCallback) {
            this.fusionRequestCallback.onFusionSDKRequestCallback(errorCode, errorMsg, dataMap);
        }
    }
}

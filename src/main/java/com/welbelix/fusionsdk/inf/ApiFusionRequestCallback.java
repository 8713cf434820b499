/*
 * Builds on ApiRequestCallback, which handles response parsing, the loading dialog and the
 * network-error dialogs. This class adds common game and device fields to every request and
 * forwards each result to an IFusionRequestCallback. getDataMap fills the shared fields first and
 * then lets handleDataMap add or replace keys. When the user gives up after a network error, code
 * 10001 is reported.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.DeviceUtils;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * @Desc: Api请求回调
 */
public abstract class ApiFusionRequestCallback extends ApiRequestCallback {
    /**
     * Kept separately because the base class's context field is private; getDataMap needs it for
     * device lookups.
     */
    private Activity context;
    private IFusionRequestCallback fusionRequestCallback = null;

    /**
     * 构造函数
     *
     * @param context
     * @param loadingTip 等待提示文本
     */
    public ApiFusionRequestCallback(Activity context, String loadingTip, IFusionRequestCallback requestCallback) {
        // Passing loadingTip makes the base constructor queue the loading dialog immediately when
        // isShowLoadingDialog is set, so build this object when the request starts.
        super(context, loadingTip);
        this.context = context;
        this.fusionRequestCallback = requestCallback;
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public ApiFusionRequestCallback(Activity context, IFusionRequestCallback requestCallback) {
        // This variant never shows a loading dialog.
        super(context);
        this.context = context;
        this.fusionRequestCallback = requestCallback;
    }

    /**
     * 网络错误(网络连接不上),放弃重连
     */
    @Override
    public void onNetworkErrCancelCallback() {
        MkLog.e("玩家取消了网络操作");
        if (null != this.fusionRequestCallback) {
            // Code 10001 sets a user-cancelled network error apart from the 10000 used for parse,
            // network and exception failures.
            this.fusionRequestCallback.onFusionSDKRequestCallback(10001, "调用SDK的API函数发生网络错误", null);
        }
    }

    //游戏业务处理，获取发送服务器的参数信息
    @Override
    public HashMap<String, Object> getDataMap(FsInitParams usInitParams) throws JSONException {
        HashMap<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("gameId", MkUtil.getFusionSDKGameID());
        mapParams.put("channelId", MkUtil.getFusionSDKChannelID());
        mapParams.put("subGameId", MkUtil.getFusionSDKSubGameID());
        mapParams.put("platformId", 2);
        // imei and realImei carry the same getFacNo value, and devId is that value passed through
        // stringToMD5.
        mapParams.put("imei", UsStatUtil.getFacNo(context));
        mapParams.put("devId", MkUtil.stringToMD5(UsStatUtil.getFacNo(context)));
        mapParams.put("sdkVersion", "1.8.2");
        mapParams.put("buildVersion", DeviceUtils.getAppVersionName(context));
        mapParams.put("deviceType", DeviceUtils.getModel());
        mapParams.put("os", DeviceUtils.getSDKVersion());
        mapParams.put("sim", UsStatUtil.isVirtualMachine(context));
        mapParams.put("realImei", UsStatUtil.getFacNo(context));
        mapParams.put("gaid", UsLocalSaveHelper.getInstance().getGaid());
        mapParams.put("memorySize", DeviceUtils.getTotalInternalMemorySize());
        mapParams.put("sysVersion", DeviceUtils.getSysVersion());
        mapParams.put("resolution", DeviceUtils.getResolution(context));
        // Locale.getCountry gives the default locale's country code, which can be an empty string.
        mapParams.put("devCount", Locale.getDefault().getCountry());

        // Runs after the common fields, so a subclass that puts an existing key such as gameId
        // replaces the common value.
        handleDataMap(usInitParams, mapParams);
        return mapParams;
    }

    //子类override实现业务处理
    public abstract void handleDataMap(FsInitParams usInitParams, HashMap<String, Object> mapParams) throws JSONException;

    /**
     * 请求返回，转发给融合SDK请求回调
     */
    @Override
    public void onApiRequestCallback(int errorCode, final String errorMsg, Map<String, Object> dataMap) {
        // With no listener set the result is silently dropped.
        if (null != this.fusionRequestCallback) {
            this.fusionRequestCallback.onFusionSDKRequestCallback(errorCode, errorMsg, dataMap);
        }
    }
}

/*
 * Reports SDK events to a BI endpoint through FusionSDKApiManager and keeps a periodic heartbeat.
 * Every event method builds a small JSON payload and passes it to sendBiData, which checks the
 * metric and data. It then either posts directly through sendBiDataLogic or, for CDN load errors,
 * first runs a traceroute with ping and posts the combined result from that trace's callback. The
 * heartbeat is sent once when startBeatTracking is called and then repeats on a static Timer while
 * the app is in the foreground and the config switch allows it. close cancels that timer, and a
 * single shared instance comes from getInstance.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.net.FusionSDKApiManager;
import com.welbelix.tracerouping.TracerouteWithPing;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class BiTrackingUtil {
    private static TimerTask beatTrackingTask = null;
    /**
     * Timer and task are static, so the process holds one heartbeat loop; startBeatTrackingLoop
     * replaces them and stopBeatLoopTask cancels the timer.
     */
    private static Timer beatTrackingTimer = null;
    private static BiTrackingUtil instance = null;
    private static int timer = 30000 * 6; // 3分钟

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BiTrackingUtil getInstance(){
        if (instance == null) {
            instance = new BiTrackingUtil();
        }
        return instance;
    }

    /**
     * sdk关闭时调用方法回收资源
     */
    public void close() {
        // Only the heartbeat timer is released here; a traceroute already in progress is not
        // touched.
        stopBeatLoopTask();
    }

    public void startBeatTracking(final Activity activity) {
        // One heartbeat is sent right away because the timer's first run waits a full BI_TIME
        // period; an exception from either step is logged and not rethrown.
        try {
            // 先调用一次
            biBeatTracking(activity);
            // 启动心跳循环定时任务
            startBeatTrackingLoop(activity);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 发送数据给BI接口
     *
     * @param activity
     * @param metric
     * @param jsonData 只能是标准的json格式
     */
    public void sendBiData(final Activity activity, final String metric, final String jsonData) {
        // Both values are required; an empty metric or payload is logged and dropped without any
        // request.
        if (TextUtils.isEmpty(metric) || TextUtils.isEmpty(jsonData)) {
            MkLog.e("调用BI数据转接接口失败, " +
                    "metric和jsonData参数不能空:" +
                    "metric" + " :" + metric +
                    "jsonData：" + jsonData);
            return;
        }

        // Only the exact metric loadingCDNResError takes the traceroute path, which parses
        // jsonData and reads its fileURL, inetAddress and type fields; every other metric is
        // posted unchanged.
        if (metric.equals("loadingCDNResError")) { // cnd不能访问埋点，附带traceroute超路由追踪
            sendCDNConnectionErrorData(activity, metric, jsonData);
        } else {
            sendBiDataLogic(activity, metric, jsonData);
        }
    }

    /**
     * tracerouteTaskIsRun is true while a trace runs and is reset when the trace reports. While
     * a trace runs, later CDN errors only add ping targets and send no report of their own.
     */
    private boolean tracerouteTaskIsRun = false;
    private void sendCDNConnectionErrorData(final Activity activity, final String metric, final String jsonData) {
        try {
            // Fields are read with optString, so a missing key yields an empty string; text that
            // is not valid JSON throws here, is logged, and nothing is sent.
            JSONObject obj = new JSONObject(jsonData);
            final String fileURL = obj.optString("fileURL");
            final String inetAddress = obj.optString("inetAddress");
            final String type = obj.optString("type");

            // With no address there is nothing to ping, so the report goes out at once and the
            // address field also fills traceroutePing.
            if (TextUtils.isEmpty(inetAddress)) { // 如果inetAddress为空，则不进行ping操作
                MkLog.e("inetAddress is empty, not for ping operation!!!");
                makeTraceroutJsonObject(activity, metric, fileURL, inetAddress, type, inetAddress);
            } else {
                // This keeps one trace at a time: the new address is added to the running trace's
                // ping list and no separate report is sent, so one report covers every error
                // gathered during that run.
                if (tracerouteTaskIsRun) { // traceroute已在执行，只追加ping目标
                    TracerouteWithPing.getInstance().addPingInfo(inetAddress, 40);
                    return;
                }

                // The flag is raised before the listener is set and the trace starts, so errors
                // arriving in the meantime join this run.
                tracerouteTaskIsRun = true;
                TracerouteWithPing.getInstance().addPingInfo(inetAddress, 40);
                // The listener is replaced on each new run, and the report keeps the fileURL and
                // type of the error that started the trace. The flag is cleared before posting, so
                // an error that arrives after the callback starts a fresh trace.
                TracerouteWithPing.getInstance().setOnTracerouteListener(new TracerouteWithPing.OnTracerouteListener() {
                    @Override
                    public void onTracerouteCallback(String tracerouteWithPingStr) {
                        tracerouteTaskIsRun = false;
                        makeTraceroutJsonObject(activity, metric, fileURL, inetAddress, type, tracerouteWithPingStr);
                    }
                });
                TracerouteWithPing.getInstance().executeTraceroute(activity);
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 启动app时发送数据给BI
     *
     * @param activity
     */
    public void sendOpenApp4SA(final Activity activity) {
        try {
            // Sends the same payload as sendOpenApp4Fs, but under the metric startApp instead of
            // openApp.
            JSONObject openAppObj = new JSONObject();
            openAppObj.put("phylum", "1");
            openAppObj.put("classfield", "");
            String openAppData = openAppObj.toString();
            sendBiData(activity, "startApp", openAppData);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    //-----------------------------------traceroute代码-------------------------------------------------------------------

    /**
     * 向服务器发送请求
     *
     * @param activity
     * @param metric   标示事件的唯一名称
     * @param fileURL
     * @param inetAddress
     * @param type
     * @param traceroutePing
     */
    private void makeTraceroutJsonObject(Activity activity, String metric, String fileURL, String inetAddress, String type, String traceroutePing) {
        try {
            // A fresh object is built instead of reusing the incoming JSON, so only these five
            // fields reach the server; dns is read from the device by DeviceUtils.
            JSONObject obj = new JSONObject();
            obj.put("fileURL", fileURL);
            obj.put("inetAddress", inetAddress);
            obj.put("type", type);
            obj.put("dns", DeviceUtils.getDns(activity));
            obj.put("traceroutePing", traceroutePing);
            // 提交数据到bi
            String jsonCoordinate = obj.toString();
            MkLog.d("TracerouteWithPing " + obj.toString());
            // Posts directly rather than through sendBiData, so the CDN metric is not routed back
            // into the traceroute path.
            sendBiDataLogic(activity, metric, jsonCoordinate);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 提交数据到bi
     *
     * @param activity
     * @param metric
     * @param jsonData
     */
    private void sendBiDataLogic(final Activity activity, final String metric, final String jsonData) {
        // The outcome is handled in the callback, where code 0 counts as success and any other
        // code as failure.
        FusionSDKApiManager.getInstance().callFusionSDKSendBiData(activity, metric, jsonData, new IFusionRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> map) {
                if (code == 0) {
                    // On success the tip is built from the submitted payload; on failure it shows
                    // the server's code and message instead.
                    String showTipContent = MkUtil.getSubmitDataTipContent(jsonData);
                    MkUtil.showSubmitDataTipDialog(activity, "Bi", metric, showTipContent, true);
                    printSubmitResult(true, code, msg, metric);
                } else {
                    MkUtil.showSubmitDataTipDialog(activity, "Bi", metric, "code:" + code + ", msg：" + msg, false);
                    printSubmitResult(false, code, msg, metric);
                }
            }
        });
    }

    /**
     * 打印接口调用结果日志
     *
     * @param isSuccess
     * @param code
     * @param msg
     * @param metric
     */
    private static void printSubmitResult(Boolean isSuccess, int code, String msg, String metric) {
        // The same line is written both to MkLog and to the platform log under the tag fusion.
        MkLog.d("调用BI数据转接接口" +
                ", isSuccess=" +
                isSuccess +
                ", metric=" +
                metric +
                ", code=" +
                code +
                ", msg=" +
                msg);
        Log.d("fusion","调用BI数据转接接口" +
                ", isSuccess=" +
                isSuccess +
                ", metric=" +
                metric +
                ", code=" +
                code +
                ", msg=" +
                msg);
    }

    /**
     * SDK运行状态心跳信息上报给BI
     *
     * @param activity
     */
    private void biBeatTracking(final Activity activity) {
        // Role info is read from local storage at every beat, so each heartbeat carries the most
        // recently saved role.
        GameRoleInfo gameRoleInfo = UsLocalSaveHelper.getInstance().getUsGameRoleInfo();

        FusionSDKApiManager.getInstance().callFusionSDKBiBeatTracking(activity, gameRoleInfo, new IFusionRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> map) {
                // The response is only logged; a failed beat is not retried before the next tick.
                MkLog.d("biTrackingBeat " + map);
            }
        });
    }

    /**
     * 心跳信息：启动心跳循环定时任务
     *
     * @param activity
     */
    private void startBeatTrackingLoop(final Activity activity) {
        try {
            // Cancelling any earlier timer first stops a second call from leaving two loops
            // running. A cancelled Timer cannot be scheduled again, so a new one is created each
            // time.
            stopBeatLoopTask();

            beatTrackingTimer = new Timer();
            beatTrackingTask = new TimerTask() {

                public void run() {
                    // This runs on the Timer's background thread. The switch is read on every
                    // tick, so a config change takes effect without restarting the loop.
                    String loopEnabledStr = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bi_beat_tracking_loop");
                    // parseBoolean is true only for the text true in any letter case; a missing
                    // value or something like 1 makes it false and turns the periodic reports off.
                    Boolean loopEnabled = Boolean.parseBoolean(loopEnabledStr);
                    // Both conditions must hold; ticks that fall while the app is in the
                    // background are skipped, not queued.
                    if (MkUtil.appIsRunningForeground(activity) && loopEnabled) { // 程序切换到后台，不进行数据报送
                        biBeatTracking(activity);
                    }
                }
            };

            // Delay and period are both BI_TIME milliseconds, so together with the immediate beat,
            // reports go out at roughly 0, BI_TIME, 2×BI_TIME and so on.
            beatTrackingTimer.schedule(beatTrackingTask, FusionSDKApiManager.BI_TIME, FusionSDKApiManager.BI_TIME);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 关闭心跳循环定时任务
     * fusion SDK关闭处调用
     */
    private void stopBeatLoopTask() {
        try {
            // Timer.cancel also drops its scheduled task; nulling the field makes a repeated call
            // do nothing.
            if (beatTrackingTimer != null) {
                beatTrackingTimer.cancel();
                beatTrackingTimer = null;
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 用户打开app时用来发送数据给BI
     *
     * @param activity
     */
    public void sendOpenApp4Fs(final Activity activity) {
        try {
            JSONObject openAppObj = new JSONObject();
            openAppObj.put("phylum", "1");
            openAppObj.put("classfield", "");
            String openAppData = openAppObj.toString();
            sendBiData(activity, "openApp", openAppData);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 用户第一次进入登录界面
     *
     * @param activity
     */
    public void sendLoginPage4Fs(final Activity activity) {
        try {
            // Each login-flow event sends a fixed phylum code with an empty classfield; these
            // methods differ only in the metric name and the code.
            JSONObject openAppObj = new JSONObject();
            openAppObj.put("phylum", "15");
            openAppObj.put("classfield", "");
            String openAppData = openAppObj.toString();
            sendBiData(activity, "loginPage", openAppData);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 显示渠道登录界面
     *
     * @param activity
     */
    public void sendLoginChannel4Fs(final Activity activity) {
        try {
            JSONObject openAppObj = new JSONObject();
            openAppObj.put("phylum", "20");
            openAppObj.put("classfield", "");
            String openAppData = openAppObj.toString();
            sendBiData(activity, "loginChannel", openAppData);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 用户点击登录
     * @param activity
     */
    public void sendLogin4Fs(final Activity activity ) {
        try {
            JSONObject openAppObj = new JSONObject();
            openAppObj.put("phylum", "25");
            openAppObj.put("classfield", "");
            String openAppData = openAppObj.toString();
            sendBiData(activity, "login", openAppData);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Shared by the three sendChannelCallback overloads: the callback details arrive already
     * serialized and are sent as one string under classfield, with phylum fixed at 19.
     */
    private void sendChannelCallbackLogic(final Activity activity, final String classField) {
        try {
            JSONObject openAppObj = new JSONObject();
            openAppObj.put("phylum", "19");
            openAppObj.put("classfield", classField);
            String openAppData = openAppObj.toString();
            sendBiData(activity, "channelCallback", openAppData);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 渠道的登录、支付等callback事件
     *
     * @param activity
     * @param channelResultCode 渠道事件响应码
     * @param channelMsg        渠道事件响应提示
     */
    public void sendChannelCallback(final Activity activity, int channelResultCode, String channelMsg) {
        Map<String, String> channelCallbackMap = new HashMap<>();
        channelCallbackMap.put("code", String.valueOf(channelResultCode));
        channelCallbackMap.put("msg", channelMsg);
        BiTrackingUtil.getInstance().sendChannelCallbackLogic(activity, MkUtil.getJsonStr4Map(channelCallbackMap));
    }

    /**
     * 渠道的callback事件，附带额外的actionMsg
     *
     * @param activity
     * @param actionCode 上报为code
     * @param actionMsg  上报为msg
     * @param msg        上报为actionMsg
     */
    public void sendChannelCallback(final Activity activity, int actionCode, String actionMsg, String msg) {
        Map<String, String> channelCallbackMap = new HashMap<>();
        channelCallbackMap.put("code", String.valueOf(actionCode));
        channelCallbackMap.put("msg", actionMsg);
        channelCallbackMap.put("actionMsg", msg);
        BiTrackingUtil.getInstance().sendChannelCallbackLogic(activity, MkUtil.getJsonStr4Map(channelCallbackMap));
    }

    /**
     * 渠道的登录、支付等callback事件
     *
     * @param activity
     * @param actionMsg 渠道事件响应提示
     */
    public void sendChannelCallback(final Activity activity, String actionMsg) {
        Map<String, String> channelCallbackMap = new HashMap<>();
        // Unlike the other two overloads, this one sends no code key at all.
        channelCallbackMap.put("msg", actionMsg);
        BiTrackingUtil.getInstance().sendChannelCallbackLogic(activity, MkUtil.getJsonStr4Map(channelCallbackMap));
    }

    /**
     * 上报渠道SDK初始化结果给BI
     *
     * @param activity
     * @param isSuccess 渠道SDK初始化是否成功
     * @param code    初始化结果码
     * @param msg    初始化结果信息
     */
    public void sendChannelSdkInitResult(final Activity activity, boolean isSuccess, int code, String msg) {
        try {
            // The payload also repeats the metric inside itself; actionStatus is 1 for success and
            // 2 for failure.
            Map<String, String> map = new HashMap<>();
            map.put("metric", "channelSdkInit");
            map.put("actionStatus", String.valueOf(isSuccess ? 1 : 2));
            if (isSuccess){
                // The message is prefixed with a success or error label, so a failure with msg
                // timeout is sent as the error label followed directly by timeout.
                map.put("actionMsg", "成功"+msg);
            } else {
                map.put("actionMsg", "错误信息"+msg);
            }
            // The code is sent as decimal text, so -1 becomes "-1".
            map.put("code", code + "");
            Log.d("111111",map.toString());
            sendBiData(activity, "channelSdkInit", MkUtil.getJsonStr4Map(map));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 上报fusionSDK初始化结果给BI
     *
     * @param activity
     * @param isSuccess fusionSDK初始化是否成功
     * @param errorMsg    初始化结果信息
     */
    public void sendFsSdkInitResult(final Activity activity, boolean isSuccess, String errorMsg) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("metric", "sdkInit");
            // Uses the same status mapping as the channel init report, but actionMsg is sent
            // exactly as given and no code key is included.
            map.put("actionStatus", String.valueOf(isSuccess ? 1 : 2));
            map.put("actionMsg", errorMsg);

            sendBiData(activity, "sdkInit", MkUtil.getJsonStr4Map(map));
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

}

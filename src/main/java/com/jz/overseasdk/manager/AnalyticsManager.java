package com.jz.overseasdk.manager;

import android.app.Activity;
import android.content.Context;

import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.garrimex.KuGarrimexManager;
import com.jz.overseasdk.thirdplatform.appflyer.KuAppsFlyerManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbEventManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleAnalyticsManager;
import com.jz.overseasdk.util.KuPrefsUtil;
import com.jz.overseasdk.util.KuUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Lazy singleton, not synchronized, that fans events out to the analytics and attribution
 * managers.
 */
public class AnalyticsManager {

    private static AnalyticsManager instance;

    public static AnalyticsManager getInstance() {

        if (null == instance) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * 初始化统计平台
     */
    public void initSdks(Context context) {
        // Order matters only in that all of them run during application start from initAnalytics.
        initNoop(context);
        KuAppsFlyerManager.getInstance().init(context, KuConfigManager.getInstance().getConfigParam("ku_af_dev_key"));
        initGoogleAnalytics(context);
        initGarrimex(context);
    }

    private void initNoop(Context context) {
    }

    /**
     * 初始化Google Analytics SDK
     */
    private void initGoogleAnalytics(Context context) {
        KuGoogleAnalyticsManager.getInstance().init(context);
    }

    /**
     * 初始化aihelp
     */
    private void initGarrimex(Context context) {
        KuGarrimexManager.getInstance().init(context);
    }

    /**
     * 初始化Facebook事件
     */
    public void initFbEvents(Context context) {
        KuFbEventManager.getInstance().init(context);
    }

    /**
     * Adjust事件统计
     *
     * @param context   Context
     * @param eventName eventName
     * @param params    key-value pairs
     */
    public void trackAdjustEvent(Context context, String eventName,
                                 Map params) {
        KuAdjustManager.getInstance().trackEvent(context, eventName, params);
    }

    /**
     * [Google]事件统计
     *
     * @param context   Context
     * @param eventName eventName
     * @param params    key-value pairs
     */
    public void trackGoogleEvent(Context context, String eventName,
                                 Map params) {
        KuGoogleAnalyticsManager.getInstance().trackEvent(context, eventName, params);
    }

    /**
     * AppsFlyer事件统计
     *
     * @param context   Context
     * @param eventName eventName
     * @param params    key-value pairs
     */
    public void trackAppsFlyerEvent(Context context, String eventName,
                                    Map params) {
        KuAppsFlyerManager.getInstance().trackEvent(context, eventName, params);
    }

    /**
     * Facebook事件统计
     *
     * @param context      Context
     * @param param1       key
     * @param logEventName eventName
     */
    public void trackFbEvent(Context context, String param1,
                             String logEventName) {
        KuFbEventManager.getInstance().trackEvent(context, param1, logEventName);
    }

    /**
     * 同时上报Adjust和Google事件
     *
     * @param context   Context
     * @param eventName eventName
     * @param params    key-value pairs
     */
    public void trackEvent2(Context context, String eventName,
                            Map params) {

        // Adjust事件名从config中读取对应配置
        String eventNameAdjust = KuConfigManager.getInstance().getConfigParam(eventName);

        trackAdjustEvent(context, eventNameAdjust, params);

        trackGoogleEvent(context, eventName, params);
    }

    /**
     * eventName= "sign_up" 登录成功后，设置本地标志位，避免重复上报
     *
     * @param activity Activity
     */
    public void onFirstLoginSuccess(Activity activity) {
        // The prefs flag is cleared before tracking so sign_up and the Facebook registration event
        // are sent at most once per install.
        if (KuUtil.getFirstLoginSucc(activity)) {
            KuUtil.setFirstLoginSucc(activity, false);
            AnalyticsManager.getInstance()
                    .trackEvent2(activity, "sign_up", null);
            AnalyticsManager.getInstance()
                    .trackFbEvent(activity, "fb_mobile_complete_registration",
                            "fb_mobile_complete_registration");
            // 保存登录日期
            KuPrefsUtil.put(activity, "loginDate", getTodayDate());
        }
    }

    /**
     * @return 当天日期，格式 yyyyMMdd
     */
    private int getTodayDate() {
        // Yields an int such as 20240131 from the device's current date; the format's digit count
        // keeps it within int range.
        String        string = new SimpleDateFormat("yyyyMMdd").format(new Date());
        return Integer.valueOf(string);
    }
}

/*
 * Runs SDK start-up from the host Application. attachBaseContext installs MultiDex, and onCreate
 * runs initSdk. initSdk works only in the main process, in this order: parse the config, start
 * analytics, start Adjust, record the launch, then register a process lifecycle observer. Config
 * has to come first, because the analytics set-up and trackEvent2 look up keys through
 * KuConfigManager. The observer starts ReportTimer when the app comes to the foreground and stops
 * it in the background, but only while the stored last action type is not the novice-guide-finish
 * value.
 */
package com.jz.overseasdk.manager;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import config.AppConfigProvider;

import com.jz.overseasdk.type.KuReportType;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuPrefsUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.ReportTimer;

import app.ext.KuSdkController;

public class KuApplicationManager {

    /**
     * 初始化SDK
     *
     * @param context Application
     */
    private static void initSdk(Context context) {

        try {
            String packageName = context.getPackageName();//app的包名

            // 仅在主进程中初始化
            if (!KuUtil.getCurProcessName(context).equals(packageName)) {
                // Any process whose name differs from the package name skips all initialization.
                return;
            }

            //配置解析
            initConfig(context);

            // 初始化统计分析
            initAnalytics(context);

            // 初始化第三方平台
            KuSdkController.getInstance().initAdjust((Application) context);

            // 记录启动并上报首次打开
            reportLaunch(context);

            // 注册生命周期监听器
            registerLifecycleObserver(context);

        } catch (Exception e) {
            // One exception ends every remaining step. For example, if initAnalytics throws,
            // reportLaunch and the lifecycle observer never run.
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 服务器计时上报：注册生命周期观察者
     *
     * @param context Application
     */
    private static void registerLifecycleObserver(final Context context) {
        // ProcessLifecycleOwner sends one ON_START and one ON_STOP for the whole process, not one
        // per activity.
        ProcessLifecycleOwner.get()
                .getLifecycle()
                .addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_START)//回到前台
                    private void onAppToForeground() {
                        MkLog.d("应用进入前台，继续计时");
                        if (isNoviceGuideUnfinished(context)) {
                            //开启定时上报
                            ReportTimer.getInstance().start(context);
                        }
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)//退回到后台
                    private void onAppToBackground() {
                        MkLog.d("应用进入后台，停止计时");
                        if (isNoviceGuideUnfinished(context)) {
                            //停止定时上报
                            ReportTimer.getInstance().stop();
                        }
                    }
                });
    }

    /**
     * A missing key falls back to KU_ACTION_SHOW_SPLASH, so a fresh install counts as unfinished.
     * The cast expects the stored value to be an Integer.
     */
    private static boolean isNoviceGuideUnfinished(Context context) {
        //默认当前阶段是开始页
        return (int) KuPrefsUtil.get(context, "lastReportActionType", KuReportType.KU_ACTION_SHOW_SPLASH) != KuReportType.KU_ACTION_NOVICE_GUIDE_FINISH;
    }


    /**
     * 初始化统计分析
     *
     * @param context Application
     */
    private static void initAnalytics(Context context) {
        AnalyticsManager.getInstance().initSdks(context);
    }

    /**
     * 解析SDK配置
     */
    private static void initConfig(Context context) {
        KuConfigManager.getInstance().initConfigParam(context);
        // Casts the context to Application. Any other context throws, and the catch in initSdk
        // handles it.
        AppConfigProvider.getInstance().init((Application) context);
    }

    /**
     * 记录启动时间，首次安装打开时上报事件
     *
     * @param context Application
     */
    private static void reportLaunch(Context context) {

        //1.记录时间
        KuLocalSaveManager.getInstance().setLastReportTime(System.currentTimeMillis());

        //2.首次打开
        if (KuUtil.getInstallFirstOpen(context)) {
            //首次安装打开
            KuUtil.setInstallFirstOpen(context, false);
            // The persisted first-open flag is cleared before this point, so only this launch sees
            // firstInstall as true. Later launches take the else branch.
            KuLocalSaveManager.getInstance().setFirstInstall(true);

            // trackEvent2 looks up the Adjust event name by the key "first open". That only works
            // because initConfig has already loaded the map.
            AnalyticsManager.getInstance().trackEvent2(context, "first open", null);
        } else {
            //多次打开
            KuLocalSaveManager.getInstance().setFirstInstall(false);
        }
    }

    /**
     * 配置MultiDex
     *
     * @param context Application
     */
    public static void onApplicationAttachBaseContext(Context context) {
        // Must be called from attachBaseContext, before any class from a secondary dex is loaded.
        MultiDex.install(context);
    }

    /**
     * 初始化操作
     *
     * @param context Application
     */
    public static void onApplicationOnCreate(Context context) {
        // Expects an Application, because initSdk and initConfig cast the context to one.
        initSdk(context);
    }
}

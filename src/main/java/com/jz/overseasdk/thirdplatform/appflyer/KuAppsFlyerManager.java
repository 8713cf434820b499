/*
 * Starts AppsFlyer attribution once a developer key is given and forwards in-app events to it
 * afterwards. init builds a conversion listener whose callbacks only log, registers it with the
 * key, starts tracking, and then sets the flag that trackEvent checks, so events logged before a
 * successful init are dropped without error.
 */
package com.jz.overseasdk.thirdplatform.appflyer;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.jz.overseasdk.thirdplatform.KuBaseManager;

import java.util.Map;

public class KuAppsFlyerManager extends KuBaseManager {
    /**
     * Set only at the end of a successful init; an empty or null key leaves it false.
     */
    private boolean initialized = false;
    public static KuAppsFlyerManager instance = null;

    public static KuAppsFlyerManager getInstance() {
        if (instance == null) {
            instance = new KuAppsFlyerManager();
        }
        return instance;
    }

    public void init(Context context, String dev_key) {
        printInfoLog("init");
        if (TextUtils.isEmpty(dev_key)) {
            printErrorLog("dev_key 为空 不进行初始化");
            return;
        }
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                printInfoLog("onConversionDataSuccess");
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                printInfoLog("onConversionDataFail");
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                printInfoLog("onAppOpenAttribution");
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                printInfoLog("onAttributionFailure");
            }
        };

        // The key and listener are registered first, then start begins sending data under that
        // configuration.
        AppsFlyerLib.getInstance().init(dev_key, conversionListener, context);
        AppsFlyerLib.getInstance().start(context);
        AppsFlyerLib.getInstance().setDebugLog(true);
        initialized = true;
    }

    /**
     * Ignores the call without any log until init has succeeded.
     */
    public void trackEvent(Context context, String eventName, Map eventValue) {
        if (initialized) {
            AppsFlyerLib.getInstance().logEvent(context, eventName, eventValue);
        }
    }

    @Override
    public String setLogTag() {
        return "Apps Flyer";
    }
}

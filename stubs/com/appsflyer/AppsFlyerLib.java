package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK. Every install it sees is organic: start tells the conversion
 * listener so on the main looper. Events go to the log when debug logging is on.
 */
public class AppsFlyerLib {
    private static AppsFlyerLib instance;
    private AppsFlyerConversionListener conversionListener;
    private boolean debugLog;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.conversionListener = conversionListener;
        return this;
    }

    public void start(Context context) {
        if (conversionListener == null) {
            return;
        }
        Map<String, Object> conversionData = new HashMap<>();
        conversionData.put("af_status", "Organic");
        new Handler(Looper.getMainLooper()).post(() -> conversionListener.onConversionDataSuccess(conversionData));
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (debugLog) {
            Log.d("AppsFlyer", eventName + " " + eventValues);
        }
    }
}

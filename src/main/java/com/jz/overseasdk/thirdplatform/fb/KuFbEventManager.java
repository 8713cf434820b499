/*
 * Sends Facebook App Events, but only when the locally saved setting enables it. init checks
 * getFacebookEvent() == 1 and, if set, creates the logger, sets enabled, and turns on SDK debug
 * output for app events. trackEvent then logs the named event with currency USD and the cost as
 * both price and value. Before init, or when the setting is off, trackEvent does nothing.
 */
package com.jz.overseasdk.thirdplatform.fb;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.jz.overseasdk.manager.KuLocalSaveManager;

/**
 * Facebook App数据统计事件
 */

public class KuFbEventManager {
    private static KuFbEventManager instance;
    private AppEventsLogger logger;
    /**
     * Stays false until init sees the setting equal to 1, which also guarantees logger is non-null
     * whenever enabled is true.
     */
    private boolean enabled = false;

    public static KuFbEventManager getInstance() {
        if (instance == null) {
            instance = new KuFbEventManager();
        }
        return instance;
    }

    public void init(Context context) {
        if (KuLocalSaveManager.getInstance().getFacebookEvent() == 1) {
            logger = AppEventsLogger.newLogger(context);
            enabled = true;
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }

    public void trackEvent(Context context, String activationEvent, String cost) {
        if (enabled) {
            Bundle parameters = new Bundle();
            // The cost string is sent unchanged under both "price" and "value", always tagged as
            // USD.
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            parameters.putString("price", cost);
            parameters.putString("value", cost);
            logger.logEvent(activationEvent, parameters);
            Log.d("kugamefbtest", activationEvent);
        }
    }
}

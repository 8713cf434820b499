package com.jz.overseasdk.thirdplatform.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.util.KuUtil;

import java.util.Map;

/**
 * Adjust attribution: SDK start, events by token, revenue, sessions and the consent flags.
 * An empty event token (an event the config does not map) sends nothing.
 */
public class KuAdjustManager extends KuBaseManager {
    private static KuAdjustManager instance;

    public static KuAdjustManager getInstance() {
        // Lazy and unsynchronized, so calls are expected from one thread.
        if (instance == null) {
            instance = new KuAdjustManager();
        }
        return instance;
    }

    public void init(Application application, String appToken) {
        printDebugLog("init " + appToken);
        // Always the production environment, so events from every build count as live.
        Adjust.initSdk(new AdjustConfig(application, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION));
    }

    public void trackEvent(Context context, String eventToken, Map params) {
        if (TextUtils.isEmpty(eventToken)) {
            return;
        }
        AdjustEvent event = new AdjustEvent(eventToken);
        if (params != null) {
            for (Object key : params.keySet()) {
                // Keys and values go in as their string forms; a null value becomes "null".
                event.addCallbackParameter(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        Adjust.trackEvent(event);
    }

    public void trackPayEvent(Context context, String eventToken) {
        // Without an amount this is a plain event with no revenue.
        trackEvent(context, eventToken, null);
    }

    public void trackPayEvent(Context context, String eventToken, double amount) {
        if (TextUtils.isEmpty(eventToken)) {
            return;
        }
        AdjustEvent event = new AdjustEvent(eventToken);
        // The amount is paired with the currency KuUtil reports when the event is sent.
        event.setRevenue(amount, KuUtil.getCurCurrencySymbol());
        Adjust.trackEvent(event);
    }

    public void onActivityResumed(Activity activity) {
        // Adjust measures sessions from this call and the pause call below.
        Adjust.onResume();
    }

    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }

    /**
     * Google's consent flags for the EEA: eea, ad personalization and ad user data, each 1 or 0.
     */
    public void setThird(int eea, int adPersonalization, int adUserData) {
        // A null enable state leaves sharing itself unchanged and sends only the granular options.
        AdjustThirdPartySharing sharing = new AdjustThirdPartySharing(null);
        // The values go as the strings "1" or "0", grouped under the partner key "google_dma".
        sharing.addGranularOption("google_dma", "eea", String.valueOf(eea));
        sharing.addGranularOption("google_dma", "ad_personalization", String.valueOf(adPersonalization));
        sharing.addGranularOption("google_dma", "ad_user_data", String.valueOf(adUserData));
        Adjust.trackThirdPartySharing(sharing);
    }

    @Override
    public String setLogTag() {
        return "KuAdjustManager";
    }
}

package com.huawei.hms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for HUAWEI Analytics: keeps the user profile, and logs it when logging is on. */
public class HiAnalyticsInstance {
    private final Map<String, String> userProfile = new HashMap<>();

    HiAnalyticsInstance() {
    }

    public void setUserProfile(String name, String value) {
        userProfile.put(name, value);
        if (HiAnalyticsTools.logEnabled) {
            Log.d("HiAnalytics", "user profile " + userProfile);
        }
    }
}

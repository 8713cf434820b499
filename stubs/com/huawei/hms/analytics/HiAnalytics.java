package com.huawei.hms.analytics;

import android.content.Context;

/** Stand-in for the HUAWEI Analytics entry point. */
public final class HiAnalytics {
    private static final HiAnalyticsInstance instance = new HiAnalyticsInstance();

    private HiAnalytics() {
    }

    public static HiAnalyticsInstance getInstance(Context context) {
        return instance;
    }
}

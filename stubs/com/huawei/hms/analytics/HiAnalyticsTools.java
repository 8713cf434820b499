package com.huawei.hms.analytics;

/** Stand-in for the HUAWEI Analytics log switch. */
public final class HiAnalyticsTools {
    static boolean logEnabled;

    private HiAnalyticsTools() {
    }

    public static void enableLog() {
        logEnabled = true;
    }
}

package com.jz.overseasdk.util;

import android.content.Context;

/**
 * Counts the seconds the app spends in the foreground into the "costTime" setting that the next
 * action report sends.
 */
public class ReportTimer {
    private static ReportTimer instance;
    private Context context;
    private long startTime;

    public static ReportTimer getInstance() {
        if (instance == null) {
            instance = new ReportTimer();
        }
        return instance;
    }

    public void start(Context context) {
        this.context = context.getApplicationContext();
        start();
    }

    public void start() {
        // A second start before stop keeps the first start time.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public void stop() {
        // Without a context, as when only start() was called, the time is lost but the clock still
        // resets.
        if (startTime != 0 && context != null) {
            // Whole seconds, rounded down: 2,999 ms adds 2.
            int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            KuPrefsUtil.put(context, "costTime", (int) KuPrefsUtil.get(context, "costTime", 0) + seconds);
        }
        startTime = 0;
    }
}

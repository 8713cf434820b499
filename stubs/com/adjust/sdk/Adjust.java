package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the Adjust SDK. It hands out this install's Adjust device id on the main looper, and
 * once started it writes the events and sharing settings it is given to the log instead of sending
 * them; before initSdk they are dropped, as the SDK does.
 */
public final class Adjust {
    private static final String TAG = "Adjust";
    /**
     * New each process start, unlike the SDK's server-assigned adid, which persists per install.
     */
    private static final String adid = UUID.randomUUID().toString().replace("-", "");
    private static AdjustConfig config;

    private Adjust() {
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "started " + config.appToken + " in " + config.environment);
    }

    public static void getAdid(OnAdidReadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdidRead(adid));
    }

    public static void trackEvent(AdjustEvent event) {
        log("event " + event);
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing sharing) {
        log("third-party sharing " + sharing);
    }

    public static void onResume() {
        log("session resumed");
    }

    public static void onPause() {
        log("session paused");
    }

    private static void log(String message) {
        if (config != null) {
            Log.d(TAG, message);
        }
    }
}

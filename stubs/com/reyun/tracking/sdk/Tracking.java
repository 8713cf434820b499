package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for the Reyun TrackingIO analytics SDK: each report is written to the log instead of being sent. */
public class Tracking {
    private static final String TAG = "Tracking";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.d(TAG, "init " + appKey + " " + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d(TAG, "login " + accountId);
    }

    public static void setOrder(String orderId, String currency, float amount) {
        Log.d(TAG, "order " + orderId + " " + currency + " " + amount);
    }

    public static void setPayment(String orderId, String productName, String currency, float amount) {
        Log.d(TAG, "payment " + orderId + " " + productName + " " + currency + " " + amount);
    }

    public static void setEvent(String name, Map<String, Object> values) {
        Log.d(TAG, "event " + name + " " + values);
    }

    public static void exitSdk() {
        Log.d(TAG, "exit");
    }
}

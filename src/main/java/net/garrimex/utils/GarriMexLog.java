package net.garrimex.utils;

import android.util.Log;

public class GarriMexLog {
    private static final String TAG = "GarriMex";

    /**
     * All errors share one log tag, so they can be filtered together.
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

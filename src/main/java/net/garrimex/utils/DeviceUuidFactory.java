package net.garrimex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept in the app's preferences, so it lasts until the app data
 * is cleared.
 */
public class DeviceUuidFactory {
    private static final String PREFS = "garrimex_device";
    private static final String KEY = "device_uuid";

    /**
     * Synchronized, so two first calls at once cannot each make and store a different id.
     */
    public static synchronized String id(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background, but a later read of the same preferences already
            // sees the new id.
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}

package com.jz.overseasdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the SDK settings file; the type of the default picks the type that is read.
 */
public class KuPrefsUtil {

    private static SharedPreferences getPrefs(Context context) {
        // Mode 0 is MODE_PRIVATE: only this app reads the file.
        return context.getSharedPreferences("bjhw_game_sdk_settings", 0);
    }

    /**
     * An Integer default reads an int. Any other default is cast to String, so another type throws
     * ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return getPrefs(context).getInt(key, (Integer) defaultValue);
        }
        return getPrefs(context).getString(key, (String) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply writes to disk in the background; get sees the new value at once.
        editor.apply();
    }
}

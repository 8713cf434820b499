package com.welbelix.permission.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The dangerous (runtime) permissions, each with its permission group; a permission missing here
 * needs no runtime request.
 */
public class MkManifest {
    /**
     * Keys are full permission names, e.g. "android.permission.CAMERA" maps to
     * "android.permission-group.CAMERA".
     */
    public static Map<String, String> permissionGroup = new HashMap<>();

    static {
        put("android.permission-group.CALENDAR", "READ_CALENDAR", "WRITE_CALENDAR");
        put("android.permission-group.CAMERA", "CAMERA");
        put("android.permission-group.CONTACTS", "READ_CONTACTS", "WRITE_CONTACTS", "GET_ACCOUNTS");
        put("android.permission-group.LOCATION", "ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION", "ACCESS_BACKGROUND_LOCATION");
        put("android.permission-group.MICROPHONE", "RECORD_AUDIO");
        put("android.permission-group.PHONE", "READ_PHONE_STATE", "READ_PHONE_NUMBERS", "CALL_PHONE", "ANSWER_PHONE_CALLS",
                "READ_CALL_LOG", "WRITE_CALL_LOG", "ADD_VOICEMAIL", "USE_SIP", "PROCESS_OUTGOING_CALLS");
        put("android.permission-group.SENSORS", "BODY_SENSORS");
        put("android.permission-group.SMS", "SEND_SMS", "RECEIVE_SMS", "READ_SMS", "RECEIVE_WAP_PUSH", "RECEIVE_MMS");
        put("android.permission-group.STORAGE", "READ_EXTERNAL_STORAGE", "WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Each short name gets the "android.permission." prefix.
     */
    private static void put(String group, String... permissions) {
        for (String permission : permissions) {
            // A permission put under two groups keeps the group of the later call.
            permissionGroup.put("android.permission." + permission, group);
        }
    }
}

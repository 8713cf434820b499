package com.garvevio.opensdk.util;

import java.util.UUID;

public class UuidProvider {
    private static String uuid;

    /**
     * One random id per process, not stored, so it changes on every launch.
     */
    public static synchronized String getUuid() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }
}

package com.jz.overseasdk.util;

/**
 * The device id sent with each request: the id the SDK chose for this device (the Google ADID,
 * else the device id), kept as the strategy number.
 */
public class DeviceIdUtil {

    public static String getDevId(String strategyNo) {
        // Gives its argument back unchanged; the caller already holds the chosen id.
        return strategyNo;
    }
}

package net.garrimex.config;

public class SdkConfig {
    /**
     * In plain mode the X-EV header is left out and POST bodies go unencrypted.
     */
    public static boolean plainMode = false;
    public static boolean userChanged = false;
    public static boolean includeDeviceId = false;
    public static String appId = "";
    /**
     * Its SHA-256 is the AES key PayloadCodec encrypts with.
     */
    public static String appSecret = "";
    public static String language = "";
}

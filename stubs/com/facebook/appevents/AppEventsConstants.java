package com.facebook.appevents;

/** Stand-in for the Facebook SDK's app event parameter names. */
public final class AppEventsConstants {
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";

    private AppEventsConstants() {
    }
}

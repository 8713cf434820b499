package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin privacy switches: the stand-in ads use no personal data either way. */
public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
    }
}

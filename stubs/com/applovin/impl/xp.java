package com.applovin.impl;

import android.os.Build;

/** Stand-in for the AppLovin SDK's internal platform holder: a is the device's API level. */
public final class xp {
    public static final int a = Build.VERSION.SDK_INT;

    private xp() {
    }
}

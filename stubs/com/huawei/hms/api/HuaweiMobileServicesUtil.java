package com.huawei.hms.api;

import android.app.Application;

/** Stand-in for the HMS core utility: the stand-ins need no application handed to them. */
public final class HuaweiMobileServicesUtil {
    private HuaweiMobileServicesUtil() {
    }

    public static void setApplication(Application application) {
    }
}

package com.huawei.hms.iap;

import android.app.Activity;

/** Stand-in for the HMS IAP entry point. */
public final class Iap {
    static boolean pays;

    private Iap() {
    }

    /** For tests only: whether the payment screen pays from now on. */
    public static void setPaysForTest(boolean pays) {
        Iap.pays = pays;
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity.getPackageName());
    }
}

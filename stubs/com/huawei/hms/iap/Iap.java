package com.huawei.hms.iap;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the HMS IAP entry point. */
public final class Iap {
    static boolean pays;
    /** Every purchase that this process's payment screens made, consumed or not: product by token. */
    static final Map<String, String> bought = new ConcurrentHashMap<>();

    private Iap() {
    }

    /** For tests only: whether the payment screen pays from now on. */
    public static void setPaysForTest(boolean pays) {
        Iap.pays = pays;
    }

    /** The product of the purchase that this process made with the token, else null: what HMS tells a game server. */
    public static String productBought(String purchaseToken) {
        return bought.get(purchaseToken);
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity.getPackageName());
    }
}

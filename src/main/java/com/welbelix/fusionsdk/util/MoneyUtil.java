package com.welbelix.fusionsdk.util;

import java.util.Locale;

public class MoneyUtil {

    /**
     * The amount with two decimals, e.g. 6.0 gives "6.00".
     */
    public static String format(double money) {
        // Locale.US keeps "." as the decimal mark whatever the device locale is.
        return String.format(Locale.US, "%.2f", money);
    }
}

/*
 * A KuBaseManager subclass whose static twitterLogin has an empty body and whose log tag is null.
 */
package com.jz.overseasdk.thirdplatform.twitter;

import com.jz.overseasdk.thirdplatform.KuBaseManager;

public class KuTwitterManager extends KuBaseManager {

    public static void twitterLogin() {
    }

    @Override
    public String setLogTag() {
        return null;
    }
}

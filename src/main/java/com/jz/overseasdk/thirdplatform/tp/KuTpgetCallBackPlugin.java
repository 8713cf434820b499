/*
 * Entry points the external plugin can call back into: one hands pay data to
 * KuSdkController.googlePay2, and the other reports a paid amount as an ad-tracking event. Both
 * swallow every Throwable, so a failure inside the SDK never reaches the caller.
 */
package com.jz.overseasdk.thirdplatform.tp;

import android.app.Activity;

import app.ext.KuSdkController;

import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;

public class KuTpgetCallBackPlugin {
    private static KuTpgetCallBackPlugin instance;
    public static KuTpgetCallBackPlugin getInstance() {
        if (instance == null) {
            // Double-checked creation: the null test is repeated inside the lock, so two threads
            // racing past the outer check still create only one object.
            synchronized (KuTpgetCallBackPlugin.class) {
                if (instance == null) {
                    instance = new KuTpgetCallBackPlugin();
                }
            }
        }
        return instance;
    }
    /**
     * Forwards the pay data unchanged to KuSdkController.googlePay2; any failure is silently
     * dropped.
     */
    public void onGooglePay(Activity activity,String payData) {
        try {
            KuSdkController.getInstance().googlePay2(activity, payData);
        } catch (Throwable e) {

        }
    }

    public void onPaySuccess(Activity activity,Double amount) {
        try {
            // The event token comes from the "ku_ad_event_pay" config entry. A null amount fails
            // on unboxing inside the try and is dropped, so no event is sent.
            KuAdjustManager.getInstance().trackPayEvent(activity,
                    KuConfigManager.getInstance().getConfigParam("ku_ad_event_pay"), (double) amount);
        } catch (Throwable e) {

        }
    }
}

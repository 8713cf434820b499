/*
 * Wraps Firebase Analytics to log purchase and custom events and to pass on consent choices. init
 * must run first: every logging method does nothing until init sets the initialized flag, while
 * resetContent and setContent use the analytics field without that check. trackPaysub is the
 * in-app purchase entry point. It logs the standard purchase event, then decides from the amount
 * string and a stored preference flag whether to also log charge_exclude029 and charge_exclude099.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.util.KuPrefsUtil;

import java.util.EnumMap;
import java.util.Map;

import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType;

public class KuGoogleAnalyticsManager extends KuBaseManager {
    /**
     * Set only by init; the logging methods check it so that calls made before init are silently
     * dropped.
     */
    private boolean initialized = false;
    private FirebaseAnalytics analytics;
    public static KuGoogleAnalyticsManager instance;

    public static KuGoogleAnalyticsManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleAnalyticsManager();
        }
        return instance;
    }

    public void init(Context context) {
        printInfoLog("init");
        // Returns the app-wide Firebase Analytics instance for this context; it is kept in the
        // field for all later events and consent calls.
        analytics = FirebaseAnalytics.getInstance(context);
        initialized = true;
    }

    public void purchase(Context context, String amount, String value) {
        if (initialized) {
            Bundle params = new Bundle();
            // Double.valueOf throws NumberFormatException for a non-numeric amount such as "" and
            // NullPointerException for null, and nothing here catches it. For "4.99" the event
            // value is 4.99, and value is sent as the currency code.
            params.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(amount));
            params.putString(FirebaseAnalytics.Param.CURRENCY, value);
            analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);
            Log.e("KuGoogleAnalyticsManage","purchase:amount   "+amount + "value  "+value);

        }
    }

    /**
     * Denies all four consent types at once, whatever was granted before.
     */
    public void resetContent() {
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> firebaseConsent = new EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(FirebaseAnalytics.ConsentType.class);
        firebaseConsent.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED);
        firebaseConsent.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED);
        firebaseConsent.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.DENIED);
        firebaseConsent.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.DENIED);
        analytics.setConsent(firebaseConsent);
    }

    /**
     * Translates the consent manager's map into Firebase's: only an exact GRANTED becomes GRANTED,
     * and anything else becomes DENIED. All four keys must be present, because a missing key gives
     * null and the equals call then throws.
     */
    public void setContent(Map<ConsentType, ? extends ConsentStatus> consent) {
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> firebaseConsent = new EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(FirebaseAnalytics.ConsentType.class);
        firebaseConsent.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, consent.get(ConsentType.ANALYTICS_STORAGE).equals(ConsentStatus.GRANTED) ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        firebaseConsent.put(FirebaseAnalytics.ConsentType.AD_STORAGE, consent.get(ConsentType.AD_STORAGE).equals(ConsentStatus.GRANTED) ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        firebaseConsent.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, consent.get(ConsentType.AD_USER_DATA).equals(ConsentStatus.GRANTED) ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        firebaseConsent.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, consent.get(ConsentType.AD_PERSONALIZATION).equals(ConsentStatus.GRANTED) ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
        analytics.setConsent(firebaseConsent);


    }


    /**
     * Each parameter is stored as a string through String.valueOf, so numbers lose their numeric
     * type and a null value becomes "null". A null map logs the event with no parameters.
     */
    public void trackEvent(Context context, String event, Map params) {
        if (initialized) {
            Bundle bundle = new Bundle();
            if (params != null) {
                for (Object key : params.keySet()) {
                    bundle.putString(String.valueOf(key), String.valueOf(params.get(key)));
                }
            }
            analytics.logEvent(event, bundle);
        }
    }

    /**
     * The event name is also used as the only parameter key; for example, event "pay_ok" with key
     * "1" logs pay_ok with {pay_ok: "1"}.
     */
    public void trackPayEvent(Context context, String event, String key) {
        if (initialized) {
            Bundle bundle = new Bundle();
           bundle.putString(event,key);
            analytics.logEvent(event, bundle);
        }
    }


    /**
     * Same payload as purchase, but under the custom name charge_exclude029; trackPaysub calls it
     * for every amount except "0.29".
     */
    public void trackPaycharge_exclude029(Context context, String amount, String value) {
        if (initialized) {
            Bundle params = new Bundle();
            params.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(amount));
            params.putString(FirebaseAnalytics.Param.CURRENCY, value);
            analytics.logEvent("charge_exclude029", params);
            Log.e("KuGoogleAnalyticsManage","charge_exclude029:amount   "+amount + "value  "+value);

        }
    }

    /**
     * Same payload under the name charge_exclude099; trackPaysub decides when to call it.
     */
    public void trackPaycharge_exclude099(Context context, String amount, String value) {
        if (initialized) {
            Bundle params = new Bundle();
            params.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(amount));
            params.putString(FirebaseAnalytics.Param.CURRENCY, value);
            analytics.logEvent("charge_exclude099", params);
            Log.e("KuGoogleAnalyticsManage","charge_exclude099:amount   "+amount + "value  "+value);


        }

    }

    /**
     * 内购计费上报
     */
    public void trackPaysub(Context context, String amount, String value) {
        // The standard purchase event is logged for every amount, including 0.29 and 0.99.
        purchase(context,amount,value);
        if (!"0.29".equals(amount)) {
            trackPaycharge_exclude029(context,amount,value);
        }
        // Amounts are compared as exact strings, so "0.290" counts as neither 0.29 nor 0.99.
        // "0.29" never logs charge_exclude099, and any other amount such as "4.99" always does.
        // For "0.99", the event is logged only when the value read for this key is non-empty;
        // otherwise KuPrefsUtil.put is called with "1" instead.
        String exclude099 = (String) KuPrefsUtil.get(context, "trackPaycharge_exclude099", "");
       if (!"0.29".equals(amount)&&"0.99".equals(amount)) {
            if (!TextUtils.isEmpty(exclude099)) {
                trackPaycharge_exclude099(context,amount,value);
            } else {
                KuPrefsUtil.put(context, "trackPaycharge_exclude099", "1");
            }
        } else if(!"0.29".equals(amount) && !"0.99".equals(amount)){
            trackPaycharge_exclude099(context,amount,value);
        }

    }

    /**
     * Logs the event with an empty parameter bundle.
     */
    public void trackEvent(Context context, String event) {
        if (initialized) {
            Bundle bundle = new Bundle();
            analytics.logEvent(event, bundle);
        }
    }


    @Override
    public String setLogTag() {
        return "Google Analytics";
    }
}

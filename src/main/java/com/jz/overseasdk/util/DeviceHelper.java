package com.jz.overseasdk.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identifiers sent with every request; each one is "" when the device does not give it.
 */
public class DeviceHelper {

    public static void init(Activity activity) {
        // Makes the local id at start, so later calls read back the stored one.
        generateLocalId(activity);
    }

    public static String getImei(Context context) {
        try {
            // Throws without the phone-state permission; any exception, like a null id, gives "".
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSim(Context context) {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        return operator == null ? "" : operator;
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getDeviceId(Context context) {
        String androidId = getAndroidId(context);
        // When ANDROID_ID is empty the stored random id is used, so the result is never empty.
        return TextUtils.isEmpty(androidId) ? generateLocalId(context) : androidId;
    }

    /**
     * A random id made once and kept in the SDK settings.
     */
    public static String generateLocalId(Context context) {
        String localId = KuUtil.getClientUUID4SP(context);
        if (TextUtils.isEmpty(localId)) {
            // Stored, so the same id comes back on later calls and later runs until the app's
            // settings are cleared.
            localId = UUID.randomUUID().toString();
            KuUtil.setClientUUID4SP(context, localId);
        }
        return localId;
    }
}

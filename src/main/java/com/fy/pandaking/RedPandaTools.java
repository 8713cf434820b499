package com.fy.pandaking;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Network, device and system facts for the game, and the Google advertising id.
 */
public class RedPandaTools {

    /**
     * Receives a result that arrives later, on the UI thread.
     */
    public interface Action {
        void Invoke(String result);
    }

    /**
     * The first address of getIPAddresss, or "" without a network.
     */
    public static String getIPAddress(Activity act) {
        // The order follows the interface enumeration, so the first address carries no preference.
        String[] ips = getIPAddresss(act);
        return ips.length > 0 ? ips[0] : "";
    }

    /**
     * Every IPv4 address of the interfaces that are up, loopback left out.
     */
    public static String[] getIPAddresss(Activity act) {
        List<String> ips = new ArrayList<>();
        try {
            // Any failure is logged, and the addresses collected so far are returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are skipped, so a device with only IPv6 gives an empty array.
                    if (address instanceof Inet4Address) {
                        ips.add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            MyTools.Log("getIPAddresss error:" + e.getMessage());
        }
        return ips.toArray(new String[0]);
    }

    public static String getMacAddress(Activity act) {
        WifiManager wifiManager = (WifiManager) act.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static String GetAndroidId(Activity act) {
        // On newer Android this value differs per signing key and user, and a factory reset
        // changes it.
        return Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The type name of the active network, such as "WIFI" or "MOBILE", or "NONE".
     */
    public static String GetNetwork(Activity act) {
        ConnectivityManager connectivityManager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as "NONE".
        return networkInfo != null && networkInfo.isConnected() ? networkInfo.getTypeName() : "NONE";
    }

    public static String getSimOperatorName(Activity act) {
        TelephonyManager telephonyManager = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when no SIM is present.
        return telephonyManager.getSimOperatorName();
    }

    public static String getBaseOS() {
        // Build.VERSION.BASE_OS exists from API 23 and can be empty.
        return Build.VERSION.BASE_OS;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemLanguage() {
        // Only the language code, such as "en", without the country.
        return Locale.getDefault().getLanguage();
    }

    /**
     * Looks the advertising id up off the UI thread, where the lookup has to run, and hands it to
     * the action on the UI thread; "" when Play services cannot give one.
     */
    public static void getGAID(final Activity act, final Action action) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String gaid = "";
                try {
                    // On any failure gaid stays "", so the action is still called exactly once.
                    gaid = AdvertisingIdClient.getAdvertisingIdInfo(act).getId();
                } catch (Exception e) {
                    MyTools.Log("getGAID error:" + e.getMessage());
                }
                // The copy is final because the inner Runnable may capture only effectively final
                // locals.
                final String result = gaid;
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        action.Invoke(result);
                    }
                });
            }
        }).start();
    }
}

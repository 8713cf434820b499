/*
 * Static entry points for an Activity: a permission check and request, and pass-throughs to
 * DeviceIDTools and RedPandaTools, so callers reach every device helper through one class. Each
 * forwarding method returns the delegate's result unchanged.
 */
package com.fy.pandaking;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;

public class PandaLaunch {
    public static void launch(Activity ac) {
        // Only logs whether the permission is held; nothing is requested here.
        if (MyTools.checkWritePermission(ac)) {
            MyTools.Log("checkPermission true");
        } else {
            MyTools.Log("checkPermission false");
        }
    }

    public static void RequestPermissions(Activity ac) {
        // Asks for both storage permissions in one dialog; the result reaches the activity's
        // onRequestPermissionsResult with code 2022, which a handler must match.
        ac.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, RequestCode.WRITE_EXTERNAL_STORAGE);
    }

    //region DeviceIdTools
    public static String getClientId(Activity act) {
        // Shares DeviceIDTools' cached id, so a first call here also writes it to every store.
        return DeviceIDTools.getClientId(act);
    }

    public static String getClientIdMD5(Activity act) {
        return DeviceIDTools.getClientIdMD5(act);
    }

    public static String getClientIdSHA1(Activity act) {
        return DeviceIDTools.getClientIdSHA1(act);
    }
    //endregion

    //region RedPandaTools
    public static String getIp(Activity act) {
        return RedPandaTools.getIPAddress(act);
    }

    public static String[] getIps(Activity act) {
        return RedPandaTools.getIPAddresss(act);
    }

    public static String getMacAddress(Activity act) {
        return RedPandaTools.getMacAddress(act);
    }

    public static String GetAndroidId(Activity act) {
        // Delegates to RedPandaTools, not to DeviceIDTools.getAndroidID.
        return RedPandaTools.GetAndroidId(act);
    }

    public static String GetNetwork(Activity act) {
        return RedPandaTools.GetNetwork(act);
    }

    public static String GetSimOperatorName(Activity act) {
        return RedPandaTools.getSimOperatorName(act);
    }

    public static String getBaseOS() {
        return RedPandaTools.getBaseOS();
    }

    public static String getDeviceName() {
        return RedPandaTools.getDeviceName();
    }

    public static String getModelName() {
        return RedPandaTools.getModelName();
    }

    public static String getSystemVersion() {
        return RedPandaTools.getSystemVersion();
    }

    public static String getBrand() {
        return RedPandaTools.getBrand();
    }

    public static String getManufacturer() {
        return RedPandaTools.getManufacturer();
    }

    public static String getSystemLanguage() {
        return RedPandaTools.getSystemLanguage();
    }

    public static void getGAID(Activity act, RedPandaTools.Action action) {
        // Returns nothing, so any result must reach the caller through action.
        RedPandaTools.getGAID(act, action);
    }
    //endregion

}

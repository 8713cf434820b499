package com.jz.overseasdk.util;

import com.welbelix.gamesdk.paysss.util.MkLog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * System and app facts sent with every request.
 */
public class SystemInfoUtil {

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getTypeName gives names such as "WIFI" or "MOBILE"; with no active network the result is
        // "".
        return info == null ? "" : info.getTypeName();
    }

    public static String getSystemOs() {
        return "android";
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * The device's total memory as the kernel states it, e.g. "3882412 kB".
     */
    public static String getMemorySize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // Only the first line is read. "MemTotal:   3882412 kB" gives "3882412 kB"; a line
            // without ':' is returned whole, trimmed.
            String line = reader.readLine();
            return line == null ? "" : line.substring(line.indexOf(':') + 1).trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Null on failure; the version getters turn that into "".
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            return null;
        }
    }
}

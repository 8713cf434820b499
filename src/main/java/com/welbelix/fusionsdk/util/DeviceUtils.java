package com.welbelix.fusionsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import com.welbelix.gamesdk.paysss.util.MkLog;

import java.net.InetAddress;

/**
 * Device facts sent with every fusion request and with the BI reports.
 */
public class DeviceUtils {

    public static String getAppVersionName(Context context) {
        try {
            // "" when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The API level number, such as "30", not the release name.
     */
    public static String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Size of the internal data partition in bytes.
     */
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Long multiply: 2,000,000 blocks of 4,096 bytes is 8,192,000,000, past int range.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static String getSysVersion() {
        return UsStatUtil.getSysVersion();
    }

    /**
     * Width by height in pixels, e.g. "1080*1920".
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Follows the current orientation, so landscape gives "1920*1080".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * The DNS servers of the active network, joined by ","; empty without a network.
     */
    public static String getDns(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // On any exception the failure is logged and the addresses gathered so far are
            // returned.
            LinkProperties lp = cm.getLinkProperties(cm.getActiveNetwork());
            if (lp != null) {
                for (InetAddress dns : lp.getDnsServers()) {
                    // A comma before every address but the first: "a,b,c".
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(dns.getHostAddress());
                }
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return sb.toString();
    }
}

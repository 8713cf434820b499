/*
 * Gathers device, app and network details for statistics and builds a persistent device
 * identifier. getFacNo picks the identifier from a chain of sources: a UUID saved in shared
 * preferences, the advertising ID, the Android ID, and finally a generated value. setMkClientUUID
 * keeps the preference copy and a file on external storage in step, so an empty preference can be
 * refilled from the file. File access and IMEI reads check runtime permissions first and fall back
 * to empty results. The remaining helpers read build fields, package info, IP addresses,
 * connectivity and emulator hints, mostly turning failures into empty strings, zero or false.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.permission.MkPermissionHandler;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

public class UsStatUtil {

    /**
     * Reads the android_id secure setting. A null or empty result is treated by getFacNo the same
     * as a missing value.
     */
    public static String getAndroidId(Context activity) {
        return Settings.Secure
                .getString(activity.getContentResolver(), "android_id");
    }

    /**
     * Returns "" when any step throws, because facNo starts empty and is only assigned at the end
     * of the try block.
     */
    public static String getFacNo(Activity activity) {
        String facNo = "";
        try {
            //优先取SP中保存的UUID，为空则取广告id；
            // 若仍为空或为unknown，就取AndroidId，AndroidId也不可用时，生成并保存一个新的UUID。
            String localUuid = MkUtil.getClientUUID4SP(activity);
            if (localUuid.isEmpty()) {
                localUuid = UsLocalSaveHelper.getInstance().getGaid();
            }
            // Worked case: the preference value is empty and the advertising ID is "unknown", so
            // the Android ID is tried. If that is also empty, a generated or file-held ID is
            // placed in preferences and read back.
            if (TextUtils.isEmpty(localUuid) || "unknown".equals(localUuid)) {
                localUuid = getAndroidId(activity);
                if (TextUtils.isEmpty(localUuid) || "unknown".equals(localUuid)) {
                    // setMkClientUUID fills preferences from the file, or from a fresh value, when
                    // the preference is empty. The result is then re-read from preferences.
                    setMkClientUUID(activity);
                    localUuid = getClientUUID(activity);
                }
            } else {
                // Only a value from preferences or the advertising ID is written back here. An
                // Android ID result is returned without being saved, so the next call walks the
                // same chain again.
                MkUtil.setClientUUID4SP(activity, localUuid);
            }
            facNo = localUuid;

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return facNo;
    }

    public static String getRealImei(Activity activity) {
        return getPhoneIMEI(activity);
    }

    private static String getClientUUID(Activity activity) {
        return MkUtil.getClientUUID4SP(activity);
    }

    /**
     * 同步SP与本地文件中的唯一标识，两者都没有时生成新的
     */
    public static void setMkClientUUID(Activity activity) {
        // Cases: if neither copy exists, a new ID is saved to both. If only the file has one, it
        // is copied to preferences. If only preferences has one, it is written to the file. If
        // both exist, they are left untouched even if they differ.
        String preUuid = MkUtil.getClientUUID4SP(activity);
        String localUuid = readUUID4LocalFile(activity);
        if (TextUtils.isEmpty(preUuid) && TextUtils.isEmpty(localUuid)) {
            String createUUID = createMkUUID(activity);
            MkUtil.setClientUUID4SP(activity, createUUID);
            writeUUID2LocalFile(activity, createUUID);
        } else if (TextUtils.isEmpty(preUuid) && !TextUtils.isEmpty(localUuid)) {
            MkUtil.setClientUUID4SP(activity, localUuid);
        } else if (!TextUtils.isEmpty(preUuid) && TextUtils.isEmpty(localUuid)) {
            writeUUID2LocalFile(activity, preUuid);
        }
    }

    private static String createMkUUID(Activity activity) {
        // The result is "mk" followed by the MD5 of a random UUID string, giving a new value on
        // each call.
        String uuid = UUID.randomUUID().toString();
        return "mk" + MkUtil.stringToMD5(uuid);
    }

    private static String readUUID4LocalFile(Activity activity) {
        String result = "";
        // Without read permission the file is treated as absent and "" is returned.
        // setMkClientUUID may then create a new ID even though a file exists.
        if (checkReadStoragePermission(activity)) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            String folder = rootPath + "MkGameSdk" + File.separator + "facno" + File.separator;
            // This is the same MkGameSdk/facno/mkfssdk.cfg path under the external storage root
            // that writeUUID2LocalFile writes to.
            String fileFullPath = folder + "mkfssdk.cfg";//如果第一次装，该方法返回空，
            result = MkUtil.readerFile(fileFullPath);
        }
        return result;
    }

    private static void writeUUID2LocalFile(Activity activity, String fileContent) {
        // Without write permission nothing is stored, so the ID lives only in preferences.
        if (checkWriteStoragePermission(activity)) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            MkUtil.writeTxtFile(fileContent, rootPath + "MkGameSdk" + File.separator + "facno" + File.separator, "mkfssdk.cfg");
        }
    }

    private static boolean checkReadStoragePermission(Activity activity) {
        return MkPermissionHandler.getInstance().checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE");
    }

    private static boolean checkWriteStoragePermission(Activity activity) {
        return MkPermissionHandler.getInstance().checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static boolean isMarshmallow(Context context) {
        boolean flag = false;
        try {
            // Compares the app's targetSdkVersion, not the device's running version, against API
            // 23 (M).
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                flag = true;
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return flag;
    }

    public static String getPhoneIMEI(Activity activity) {
        try {
            // Without READ_PHONE_STATE this returns "" and does not request the permission.
            if (!hasGetImeiPermission(activity))
                return "";
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception from the telephony service, including a permission refusal, falls into
            // the catch and yields "".
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            return "";
        }
    }

    public static boolean hasGetImeiPermission(Activity activity) {
        //动态判断权限
        return MkPermissionHandler.getInstance().checkSelfPermission(activity, "android.permission.READ_PHONE_STATE");
    }

    public static String getAppName(Context context) {
        try {
            return MkUtil.getAppName(context);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns 0 when the package lookup fails, because the exception is swallowed.
     */
    public static int getPackageVersion(Context context) {
        int code = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // This is the integer version code, not the version name string.
            code = pi.versionCode;
        } catch (Exception e) {

        }
        return code;

    }

    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        String ipAddressStr = "";
        // Wi-Fi is used only when it is enabled and holds a nonzero address. Otherwise the first
        // non-loopback address from any interface is taken.
        if (wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo().getIpAddress() != 0) {
            ipAddressStr = getWifiIpAddress(wifiManager.getConnectionInfo());
        } else {
            ipAddressStr = getGPRSIpAddress();
        }
        return ipAddressStr;
    }

    public static String getDeviceInfo() {
        // Joins seven build fields with "/" in the order manufacturer, model, hardware, host,
        // build ID, release and SDK level.
        String result = Build.MANUFACTURER + "/" + Build.MODEL + "/"
                + Build.HARDWARE + "/" + Build.HOST + "/" + Build.ID + "/"
                + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT;
        return result;
    }

    // 获取当前的wifi IP地址
    private static String getWifiIpAddress(WifiInfo wifiInfo) {
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    // 获取当前GPRS IP地址
    private static String getGPRSIpAddress() {
        String ipAddressStr = "";
        try {
            // Returns on the first non-loopback address in interface enumeration order. That
            // address may be IPv6 and may belong to any interface, not only mobile data.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ipAddressStr = inetAddress.getHostAddress().toString();
                        return ipAddressStr;
                    }
                }
            }
        } catch (SocketException ex) {
            // On a SocketException the empty string is returned.
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return ipAddressStr;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + (i >> 8 & 0xFF) + "."
                + (i >> 16 & 0xFF) + "." + ((i >> 24) & 0xFF);
    }

    /**
     * 检测网络是否可用
     *
     * @param context
     * @return 是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context, no active network, or an unavailable network all give false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // isAvailable reports that the network can be used, not that a connection is
                // already established.
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 判断是否是模拟器
     */
    public static Boolean isVirtualMachine(Context context) {
        try {
            // Either signal alone is enough. An exception, for example from the sensor lookup, is
            // logged and reported as false.
            if (notHasLightSensorManager(context) || isFeatures()) {
                return true;
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return false;

    }

    public static Boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_LIGHT);
        // A device with no default light sensor is counted as emulator-like.
        if (null == sensor) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFeatures() {
        // Matches build fingerprint, model, manufacturer, brand, device and product markers. The
        // "test-keys" check also matches any real device running a build signed with test keys.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase(Locale.getDefault()).contains(
                "vbox")
                || Build.FINGERPRINT.toLowerCase(Locale.getDefault()).contains(
                "test-keys") || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE
                .startsWith("generic")) || "google_sdk".equals(Build.PRODUCT);
    }
}

/*
 * Static helpers for the game SDK. Most of the class is typed getters and setters over one
 * SharedPreferences file, "bjhw_game_sdk_settings", which is the only state these methods share
 * besides the RANDOM_CHARS table. Several login setters overwrite the same "sdk_user_id",
 * "sdk_user_name" and "sdk_login_token" keys, so a provider-named getter returns whatever the most
 * recent of those setters wrote. Other helpers cover display metrics, screenshots, asset, APK and
 * file reading, hex and AES byte conversion, format checks and reflection. API responses are
 * flattened into one map by getMap4RequestResponseJsonStr, through the private recursive
 * parseJsonToMap and putJsonArrayValues.
 */
package com.jz.overseasdk.util;

import com.welbelix.gamesdk.paysss.util.MkLog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.type.KuLoginType;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Class KuUtil.java
 * @Description 工具类
 */
public class KuUtil {
    /**
     * Character pool for randomString. The ten digits appear twice, so they take 20 of the 72
     * index positions.
     */
    private static char[] RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();

    /**
     * Uses commit() rather than apply(), so the flag is written to disk before
     * getIsFirstOpenAppTag or setIsFirstOpenAppTag returns. A quick restart therefore cannot see
     * the old value.
     */
    private static void saveFirstOpenFlag(SharedPreferences sp, boolean isFirstOpen) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first_open_app", isFirstOpen);
        editor.commit();
    }

    /**
     * Asks ActivityManager for a single running task and compares the package of that task's top
     * activity with this app's package. An empty package name gives false.
     */
    public static boolean appIsRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        String topActivityPack = tasks.get(0).topActivity.getPackageName();
        return !TextUtils.isEmpty(topActivityPack) && topActivityPack.equals(context.getPackageName());
    }

    /**
     * 获取随机拼接的账户名称
     *
     * @return
     */
    public static String getRandomAccount() {
        // Appends the last 8 digits of the current epoch milliseconds to "game_sdk_". For
        // 1700000123456 the suffix is "00123456", giving "game_sdk_00123456". Two calls in the
        // same millisecond return the same name.
        StringBuffer account = new StringBuffer();
        account.append("game_sdk_");
        String suffix = System.currentTimeMillis() + "";
        suffix = suffix.substring(suffix.length() - 8);
        account.append(suffix);
        return account.toString();
    }

    /**
     * Rebuilds the key the same way encrypt does: a SecureRandom seeded with pwd's UTF-8 bytes
     * feeds a 128-bit AES KeyGenerator, and the encoded key is wrapped in a SecretKeySpec. The
     * plain "AES" transformation uses the provider's default mode and padding, which must match
     * what encrypt used. Any exception is logged and turns into a null result.
     */
    public static byte[] decrypt(byte[] content, String pwd) {
        try {
            KeyGenerator keygen = KeyGenerator.getInstance("AES");
            SecureRandom random = SecureRandom.getInstance("", "Crypto");
            random.setSeed(pwd.getBytes("utf-8"));
            keygen.init(128, random);
            SecretKey original_key = keygen.generateKey();
            byte[] raw = original_key.getEncoded();
            SecretKey key = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] result = cipher.doFinal(content);
            return result; // 明文
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Null or empty content returns null before any crypto work. Otherwise the UTF-8 bytes are
     * encrypted with a key derived from pwd exactly as in decrypt, and the raw cipher bytes are
     * returned. parseByte2HexStr can turn them into storable text. Any exception is logged and
     * gives null.
     */
    public static byte[] encrypt(String content, String pwd) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            KeyGenerator keygen = KeyGenerator.getInstance("AES");
            SecureRandom random = SecureRandom.getInstance("", "Crypto");
            random.setSeed(pwd.getBytes("utf-8"));
            keygen.init(128, random);
            SecretKey original_key = keygen.generateKey();
            byte[] raw = original_key.getEncoded();
            SecretKey key = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            byte[] byte_content = content.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] result = cipher.doFinal(byte_content);
            return result; // 加密
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            return null;
        }
    }

    public static String getAdjustAdid(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. This getter returns the value saved by setAdjustAdid, or
        // "0" rather than an empty string before any save.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("adjust_adid", "0");
        return value;
    }

    /**
     * 获取提交接口的手机分辨率参数
     *
     * @param act
     */
    public static String getApiResolutionStr(Activity act) {
        // Calls getDisplayMetrics twice and joins width and height into "{width,height}". For
        // example, 1080 by 2340 gives "{1080,2340}". If the metrics lookup fails, the text is
        // "{0,0}".
        int width = getDisplayMetrics(act)[0];
        int height = getDisplayMetrics(act)[1];
        StringBuffer resoluSb = new StringBuffer();
        resoluSb.append("{");
        resoluSb.append(width + ",");

        resoluSb.append(height + "");
        resoluSb.append("}");
        return resoluSb.toString();
    }

    @SuppressLint("NewApi")
    public static int getApkTargetVersion(Context context) {
        // Reads targetSdkVersion from the app's ApplicationInfo. If that throws, 0 is returned,
        // which needRequestPermission then treats as below its threshold.
        int version = 0;
        try {
            version = context.getApplicationInfo().targetSdkVersion;
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return version;
    }

    /**
     * An unknown package is caught as NameNotFoundException and gives "0". Otherwise the integer
     * versionCode is returned as a decimal string.
     */
    public static String getApkVerionCode(Context context, String packageName) {
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(packageName, 8192);
            versionCode = info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return String.valueOf(versionCode);
    }

    /**
     * Loads this app's label through its own PackageInfo. Any failure is logged and returns "".
     */
    public static String getAppName(Context context) {
        String verName = "";
        PackageManager manager = context.getPackageManager();

        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 8192);
            verName = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            MkLog.e(e.getMessage());
        }
        return verName;
    }

    /**
     * Defaults to true, so auto login is on until setAutoLogin stores false.
     */
    public static boolean getAutoLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        boolean value = sp.getBoolean("autoLogin", true);
        return value;
    }

    /**
     * 读取asset 文件内容
     *
     * @param context
     * @param fileName
     * @return
     */
    public static byte[] getBytesFromAssets(Context context, String fileName) {
        // A null context gives null. Otherwise the asset is copied in 1024-byte chunks into a
        // ByteArrayOutputStream and returned whole. A missing or unreadable asset is logged and
        // leaves the result null.
        if (context == null) {
            return null;
        }
        AssetManager assetManager = context.getResources().getAssets();
        byte[] buffer = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(assetManager.open(fileName));
            ByteArrayOutputStream byteout = new ByteArrayOutputStream();
            int n;
            byte[] bytes = new byte[1024];
            while ((n = bis.read(bytes)) != -1) {
                byteout.write(bytes, 0, n);
            }
            buffer = byteout.toByteArray();
            bis.close();
            byteout.close();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            MkLog.e("getBytesFromAssets error!!!!!! fileName = " + fileName);
        }

        return buffer;
    }

    /**
     * 获取目录的所有字段
     *
     * @param clazzName 目录
     * @return
     */
    public static Field[] getClassFields(String clazzName) {
        // Class.forName plus getFields returns only public fields, inherited ones included. An
        // unknown class name is logged and gives null rather than an empty array.
        Field[] fields = null;
        try {
            Class c = Class.forName(clazzName);
            fields = c.getFields();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return fields;
    }

    public static String getClientUUID4SP(Context context) {
        // Defaults to "" until setClientUUID4SP has stored a value.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String result = sp.getString("client_uuid", "");
        return result;
    }

    public static boolean getCmpConsent(Context context) {
        // The key is spelled "cmpConsen", matching setCmpConsent. The default is false.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        boolean value = sp.getBoolean("cmpConsen", false);
        return value;
    }

    /**
     * 获取当前国家的货币符号
     *
     * @return
     */
    public static String getCurCurrencySymbol() {
        // KuConfigManager may return null or ""; both are turned into "" so callers can
        // concatenate the result directly.
        String symbol = "";
        symbol = KuConfigManager.getInstance().getConfigParam("ku_currency_symbol");
        if (TextUtils.isEmpty(symbol)) {
            return "";
        }
        return symbol;
    }

    /**
     * Walks the running app processes and returns the name of the one whose pid equals this
     * process's pid. It returns null when the list is null, when no entry matches, or when the
     * matching entry has no name.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                String processName = appProcess.processName;
                if (processName != null) {
                    return processName;
                }
            }
        }
        return null;
    }

    public static String getCurrentData() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. The output uses the default time zone in the pattern shown.
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curDatetime = tempDate.format(new Date()).toString();
        return curDatetime;
    }

    public static String getCurrentData4Day() {
        // Date-only variant of getCurrentData, using the default time zone and locale.
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd");
        String curDatetime = tempDate.format(new Date()).toString();
        return curDatetime;
    }

    public static String getCurrentData4seconds() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        String curDatetime = simpleDateFormat.format(new Date()).toString();
        return curDatetime;
    }

    public static String getCurrentDay() {
        // Two-digit day of the month, "01" through "31", in the default time zone.
        SimpleDateFormat tempDate = new SimpleDateFormat("dd");
        String curDay = tempDate.format(new Date()).toString();
        return curDay;
    }

    /**
     * 获取界面分辨率 0:宽 1:高 2:density
     *
     * @param act
     * @return
     */
    public static int[] getDisplayMetrics(Activity act) {
        // Result layout is {width, height, density}. Width and height come from the window's
        // default display. Density comes from resources and is truncated to an int, so 2.75
        // becomes 2. Any exception is logged and leaves the zeros in place.
        int[] metrics = {0, 0, 0};
        try {
            DisplayMetrics dm = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            float density = act.getResources().getDisplayMetrics().density;
            metrics[0] = width;
            metrics[1] = height;
            metrics[2] = (int) density;

        } catch (Exception e) {
            MkLog.e(e.getMessage());
        }
        return metrics;
    }

    public static String getFacebookAccountID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("facebook_account_id", "");
        return value;
    }

    /**
     * Stored as an int under "facebook_isBind", with 2 returned when nothing was saved. It is
     * separate from the "facebook_bind_facebook" string that getFacebookBind reads.
     */
    public static int getFacebookAccountIsBind(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        int isBind = sp.getInt("facebook_isBind", 2);
        return isBind;
    }

    public static String getFacebookBind(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("facebook_bind_facebook", "0");
        return value;
    }

    /**
     * "sdk_login_token" is the one token key that every account setter in this class writes, apart
     * from setLineAccount. The value returned is the latest token from any login path, not
     * necessarily this provider's.
     */
    public static String getFacebookLoginToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_login_token", "");
        return value;
    }

    /**
     * Reads the shared "sdk_user_id" key. setGoogleAccount, setTwitterAccount, setKuSdkAccount and
     * the others overwrite it too.
     */
    public static String getFacebookUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_user_id", "");
        return value;
    }

    public static String getFacebookUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_user_name", "");
        return value;
    }

    /**
     * 根据前缀获取APKMETA-INFO 的子文件内容
     *
     * @param entryPrefix
     * @return
     */
    public static String getFileContent4ApkMeta(Context context, String entryPrefix) {
        // Opens the installed APK at sourceDir as a zip and reads the first entry whose name
        // starts with entryPrefix. Its lines are concatenated without separators. The += "" turns
        // a null prefix into the text "null".
        ZipFile zipFile = null;
        StringBuilder content = new StringBuilder();
        String sourceDir = context.getApplicationInfo().sourceDir;
        entryPrefix += "";

        try {
            zipFile = new ZipFile(sourceDir);

            for (Enumeration<?> enumeration = zipFile.entries(); enumeration.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();
                String zipEntryName = entry.getName();
                if (zipEntryName.startsWith(entryPrefix)) {
                    // Entries whose size is zero, or -1 when unknown, are not read. Because of the
                    // break below, they still end the search.
                    if (entry.getSize() > 0) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
                        String line = null;

                        while ((line = br.readLine()) != null) {
                            content.append(line);
                        }
                        br.close();

                    }
                    // Only the first matching entry is used, even if later entries share the
                    // prefix.
                    break;
                }
            }
        } catch (IOException e) {
            MkLog.e(e.getMessage(), e);
        } finally {
            try {
                if (zipFile != null)
                    zipFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returns "" when no entry matched, when the match was empty, or when opening the APK
        // threw an IOException.
        return content.toString();
    }

    public static boolean getFirstLogin(Context context) {
        // Defaults to true until setFirstLogin stores another value.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        boolean value = sp.getBoolean("firstLogin", true);
        return value;
    }

    public static boolean getFirstLoginSucc(Context context) {
        // Defaults to true until setFirstLoginSucc stores another value.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        boolean value = sp.getBoolean("firstLoginSucc", true);
        return value;
    }

    /*** 获取SDK服务器请求的url地址 ***/
    public static String getGameSdkRequestUrl() {
        // A non-empty region URL from KuConfigManager wins. Only when it is null or empty does the
        // fixed base URL below apply.
        String gameSdkRequestUrl = "";
        // 优先使用后台配置的请求SDK地址
        gameSdkRequestUrl = KuConfigManager.getInstance().getGameSDKRegionUrl();
        if (!TextUtils.isEmpty(gameSdkRequestUrl)) {
            return gameSdkRequestUrl;
        }
        gameSdkRequestUrl = "https://sdk-api.example";

        return gameSdkRequestUrl;
    }

    public static String getGoogleAccountID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("google_account_id", "");
        return value;
    }

    /**
     * The int "google_bind" key is distinct from the "google_bind_google" string read by
     * getGoogleBind. The int defaults to 2.
     */
    public static int getGoogleAccountIsBind(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        int isBind = sp.getInt("google_bind", 2);
        return isBind;
    }

    public static String getGoogleBind(Context context) {
        // String bind flag written by setGoogleBind and setAccountBind, defaulting to "0".
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("google_bind_google", "0");
        return value;
    }

    public static String getGoogleLoginToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_login_token", "");
        return value;
    }

    public static String getGoogleUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_user_id", "");
        return value;
    }

    public static String getGoogleUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_user_name", "");
        return value;
    }

    public static int getGuestAccountIsBind(Context context) {
        // Int flag written only by setGuestAccount, defaulting to 2.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        int value = sp.getInt("guest_isBind", 2);
        return value;
    }

    public static String getGuestAccountPwd(Context context) {
        // The stored form depends on which setter wrote last. setGuestAccount saves the password
        // as given, while setKuGuestSdkAccount saves it encrypted with KuAesUtil. This getter
        // returns the stored text without decrypting it.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("guest_account_password", "");
        return value;
    }

    public static boolean getGuestLoginNotTipTag(Context context) {
        // Defaults to false, meaning the guest-login tip is still shown until
        // setGuestLoginNotTipTag stores true.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        boolean notTip = sp.getBoolean("guest_login_not_tips", false);
        return notTip;
    }

    public static String getGuestLoginTipTag(Context context) {
        // Returns whatever text setGuestLoginTipTag saved, or "" if nothing was saved.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("guest_login_date", "");
        return value;
    }

    public static String getGuestLoginToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_login_token", "");
        return value;
    }

    public static String getGuestUserId(Context context) {
        // Reads "guest_account_id", which only setGuestAccount writes. setKuGuestSdkAccount stores
        // its id under the shared "sdk_user_id" key instead.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("guest_account_id", "");
        return value;
    }

    public static String getGuestUserName(Context context) {
        // Written by both setGuestAccount and setKuGuestSdkAccount.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("guest_account_name", "");
        return value;
    }

    public static String getHuaweiAccountID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("", "");
        return value;
    }

    public static String getHuaweiBind(Context context) {
        // The key is "google_bind_huawei", written by setHuaweiBind and setAccountBind. The
        // default is "0".
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("google_bind_huawei", "0");
        return value;
    }

    public static String getHuaweiLoginToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_login_token", "");
        return value;
    }

    public static boolean getInstallFirstOpen(Context context) {
        // Defaults to true until setInstallFirstOpen stores another value.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        boolean value = sp.getBoolean("install", true);
        return value;
    }

    public static Boolean getIsFirstOpenAppTag(Context context) {
        // Works as a test-and-set. On first use the stored flag is absent and reads false, so it
        // is written as true and the method returns true. Later calls find true and return false,
        // until setIsFirstOpenAppTag(context, false) resets it.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        boolean isFirstOpen = sp.getBoolean("first_open_app", false);
        if (!isFirstOpen) {
            saveFirstOpenFlag(sp, true);
            return true;
        }
        return false;
    }

    /**
     * @param loginType { @see LoginType }
     * @return true 不显示bing 页面
     */
    public static Boolean getIsNotShowBindTag(Context context, String loginType) {
        // The key is built from the login type text. For example, "guest" reads
        // "guest_not_show_bind". Absent keys give false.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        return sp.getBoolean(loginType + "_not_show_bind", false);
    }

    public static KuJsonObject getJsonObject4Map(Map<String, Object> map) {
        // A null map yields an empty KuJsonObject. The first JSONException ends the loop, so keys
        // already copied stay and the rest are dropped.
        KuJsonObject json = new KuJsonObject();
        if (map == null) {
            return json;
        }
        try {
            for (String key : map.keySet()) {
                json.put(key, map.get(key));
            }
        } catch (JSONException e) {
            MkLog.e("getJsonObject4Map," + e.getMessage(), e);
        }

        return json;
    }

    public static JSONObject getJsonObject4Str(String jsonStr) {
        // The empty object is created first, so null or empty input and malformed JSON all return
        // an empty JSONObject and never null. Parse failures are logged.
        JSONObject json = new JSONObject();
        try {
            if (TextUtils.isEmpty(jsonStr)) {
                return json;
            }
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            MkLog.e("getJsonObject4Str," + e.getMessage(), e);
        }

        return json;
    }

    public static String getKuSdkAccountID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_user_id", "");
        return value;
    }

    public static String getKuSdkAccountLoginToken(Context context) {
        // Same shared token key as the provider-named token getters.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_login_token", "");
        return value;
    }

    public static String getKuSdkAccountName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_user_name", "");
        return value;
    }

    /**
     * 添加密码加密保存
     * @param context
     * @return
     */
    public static String getKuSdkAccountPwd(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        // The stored password is encrypted by setKuSdkAccount, and here it is decrypted with the
        // same fixed key through KuAesUtil before being returned.
        String value = sp.getString("sdk_account_password", "");
        // 解密用户密码
        value = KuAesUtil.crypt(value,"KuGameSdk", Cipher.DECRYPT_MODE);
        return value;
    }

    public static String getLanaguage(Context context) {
        // The key is spelled "sdk_Lanaguage", matching setLanaguage. The default is "".
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_Lanaguage", "");
        return value;
    }

    public static int getLastLoginTypeTag(Context context) {
        // "last_login_type" and the "login_type" key read by getLoginTypeTag are separate entries.
        // Both default to KuLoginType.LOGIN_KU_UNKNOWN.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        return sp.getInt("last_login_type", KuLoginType.LOGIN_KU_UNKNOWN);
    }

    public static String getLineAccountId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        return sp.getString("line_account_id", "");
    }

    public static int getLineAccountIsBind(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        return sp.getInt("line_bind", 2);
    }

    public static String getLineAccountUserId(Context context) {
        // Unlike the other providers, the line login keeps its user id and token under its own
        // "line_" keys. Only the user name shares "sdk_user_name".
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        return sp.getString("line_user_id", "");
    }

    public static String getLineLoginToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        return sp.getString("line_loginToken", "");
    }

    public static String getLineUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        return sp.getString("sdk_user_name", "");
    }

    public static int getLoginTypeTag(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        return sp.getInt("login_type", KuLoginType.LOGIN_KU_UNKNOWN);
    }

    /**
     * 解析json 到map<String,Object> 数据类型
     *
     * @param context
     * @param jsonStr
     * @return
     */
    public static HashMap<String, Object> getMap4RequestResponseJsonStr(Context context, String jsonStr) {
        // The first parse only validates the text. Malformed input returns a map holding
        // requestCode 40001 and the localized "ku_msg_request_api_failed" string. Valid input is
        // flattened by parseJsonToMap, so {"code":0,"data":{"uid":"7"}} becomes {code=0, uid=7}. A
        // later parse failure there yields null.
        HashMap<String, Object> map = new HashMap<String, Object>();

        try {
            new JSONObject(jsonStr);
        } catch (Exception e) {
            MkLog.e("jsonStr=" + jsonStr);
            MkLog.e("getRequestResponseMap:" + e.getMessage(), e);
            map.put("requestCode", 40001);
            map.put("requestMessage",
                    KuUtil.getReflectResString(context, "ku_msg_request_api_failed"));
            return map;
        }
        map = parseJsonToMap(map, jsonStr);
        return map;
    }


    public static String getPushToken(Context context) {
        // Defaults to "" until setPushToken stores a value.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String result = sp.getString("sdk_push_token", "");
        return result;
    }

    /**
     * Eight SecureRandom digits from 0 to 9, for example "40718263". Because the result is a
     * string, leading zeros are kept.
     */
    public static String getRandomPassword() {
        StringBuffer password = new StringBuffer();
        Random rd = new SecureRandom();
        int password_len = 8;
        for (int i = 0; i < password_len; i++) {
            password.append(rd.nextInt(10));
        }
        return password.toString();
    }

    public static String getReflectResString(Context context, String resKey) {
        // Resolves a string resource by its name, such as "ku_msg_request_api_failed", through
        // ReflectResourceUtil for this app's package.
        ReflectResourceUtil rru = ReflectResourceUtil.getInstance(context.getResources(), context.getPackageName());
        return rru.getString(resKey);
    }

    /**
     * 获取SDK的API KEY
     *
     * @return
     */
    public static String getSDKApiKey() {
        return KuConfigManager.getInstance().getApiKey();
    }

    public static int getSDKGameID() {
        return KuConfigManager.getInstance().getGameID();
    }

    public static int getSDKSubGameID() {
        // Logs the sub game id at error level on every call, then reads it from KuConfigManager
        // again for the return value.
        Log.e("KuUtil", "getSDKSubGameID: " + KuConfigManager.getInstance().getSubGameID());
        return KuConfigManager.getInstance().getSubGameID();
    }

    public static int getScreenHeight(Context context) {
        // Works from any Context through WindowManager, unlike getDisplayMetrics, which needs an
        // Activity. Returns the default display's height in pixels.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        // Same lookup as getScreenHeight, returning the width in pixels.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static String getSdkAccountBind(Context context) {
        // Bind flag written by setSdkAccountBind and setAccountBind, defaulting to "0".
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdkaccount_bind_sdkaccount", "0");
        return value;
    }

    /**
     * 获取SDK是否正式环境运行 true 表示为测试开发环境
     *
     * @return
     */
    public static boolean getSdkIsDebug() {
        return KuConfigManager.getInstance().getSdkIsDebug();
    }

    public static String getShowPolic(Context context) {
        // Reads "policy_first", defaulting to "0" until setShowPolic stores a value.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("policy_first", "0");
        return value;
    }

    public static String getTwitterAccountID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("twitter_account_id", "");
        return value;
    }

    public static int getTwitterAccountIsBind(Context context) {
        // Int flag written by setTwitterAccount, defaulting to 2.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        int isBind = sp.getInt("twitter_isBind", 2);
        return isBind;
    }

    public static String getTwitterBind(Context context) {
        // String flag written by setTwitterBind and setAccountBind, defaulting to "0".
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("twitter_bind_twitter", "0");
        return value;
    }

    public static String getTwitterLoginToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_login_token", "");
        return value;
    }

    public static String getTwitterUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_user_id", "");
        return value;
    }

    public static String getTwitterUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        String value = sp.getString("sdk_user_name", "");
        return value;
    }

    public static int getloginUserType(Context context) {
        // Defaults to 0 until setloginUserType stores a value.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        int value = sp.getInt("login_user_type", 0);
        return value;
    }

    public static boolean getresetConsent(Context context) {
        // The key is spelled "resetConsen", matching setresetConsent. The default is true.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        boolean value = sp.getBoolean("resetConsen", true);
        return value;
    }

    /**
     * 判断是否安装指定包名的应用
     *
     * @param packageName
     * @return
     */
    public static boolean hasInstallApk(Context context, String packageName) throws Resources.NotFoundException {
        // Null or empty names give false without a lookup. NameNotFoundException means the package
        // is not installed and gives false. Any other exception is rethrown as
        // Resources.NotFoundException, as the signature declares.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        boolean isHava = false;
        try {
            pm.getPackageInfo(packageName, 8192);
            isHava = true;
        } catch (NameNotFoundException e) {
            isHava = false;
        } catch (Exception e) {
            throw new Resources.NotFoundException();
        }
        return isHava;
    }

    /**
     * 判断账户名是否由大小写字母、数字或下划线组成
     *
     * @param user_account
     * @return
     */
    public static boolean isAWAccountFormat(String user_account) {
        // Only ASCII digits, a-z, A-Z and underscore pass. "abc_12" is true; "ab-c" stops at '-'
        // and is false. An empty string is true because the loop never runs. Length is not
        // checked.
        if (user_account == null)
            return false;
        int strLength = user_account.length();
        char c = '0';
        for (int i = 0; i < strLength; i++) {
            c = user_account.charAt(i);
            if (!(c >= '0' && c <= '9') && !(c >= 'a' && c <= 'z') && !(c >= 'A' && c <= 'Z') && !(c == '_')) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断密码是否由大小写字母或者数字组成
     *
     * @param user_pwd
     * @return
     */
    public static boolean isAWPwdFormat(String user_pwd) {
        // Same scan as isAWAccountFormat but without the underscore, so "ab_1" is false. An empty
        // string passes.
        if (user_pwd == null)
            return false;
        int strLength = user_pwd.length();
        char c = '0';
        for (int i = 0; i < strLength; i++) {
            c = user_pwd.charAt(i);
            if (!(c >= '0' && c <= '9') && !(c >= 'a' && c <= 'z') && !(c >= 'A' && c <= 'Z'))
                return false;
        }

        return true;
    }

    public static String isDebugNetApi(String baseUrl) {
        // Exact, case-sensitive comparison against one test base URL. Any other value gives "",
        // and a null baseUrl throws NullPointerException.
        if (baseUrl.equals("http://test-api.example")) {
            return "注意！！！当前是测试环境 " + baseUrl + "！！！";
        }
        return "";
    }

    public static boolean isLandScape(Activity act) {
        try {

            // Only a requested orientation of 0 or 6 counts as landscape. Every other value, such
            // as -1, returns false. An exception is logged and falls through to true.
            int orientationType = act.getRequestedOrientation();
            if (orientationType != 0 && orientationType != 6) {
                return false;
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return true;
    }

    public static boolean isSDMOUNTED() {
        // Only MEDIA_MOUNTED gives true. A read-only mount reports a different state and therefore
        // gives false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前SDK 是否支持对应的方法实现
     *
     * @param methodName 方法名
     * @return true 表示支持 false 不支持方法实现
     */
    public static boolean isSupportMethod(String methodName, Class<?> clazz) {
        // Compares methodName against the names of the class's public fields, not its methods. A
        // field named like the method means "supported". If getClassFields returns null, the
        // length check throws, and the catch turns that into false.
        try {
            if (TextUtils.isEmpty(methodName)) {
                MkLog.e("isSupportMethod, methodName is empty");
                return false;
            }
            Field[] sdkJavaCommonCallBackFields = getClassFields(clazz.getName());
            if (sdkJavaCommonCallBackFields.length <= 0) {
                return false;
            }
            boolean result = false;
            for (Field curField : sdkJavaCommonCallBackFields) {
                String curMethodName = curField.getName();
                if (methodName.equals(curMethodName)) {
                    result = true;
                    break;
                }
            }
            return result;
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return false;
    }

    public static boolean isValidEmail(String email) {
        // Null is rejected before any matching.
        if (null == email)
            return false;

        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static boolean isValidFirstChar(String firstChar) {
        // Checks only the first character for an ASCII letter. An empty string throws
        // StringIndexOutOfBoundsException, because charAt(0) runs before any length check.
        if (firstChar != null) {
            char c = firstChar.charAt(0);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                return true;
            }
        }
        return false;
    }

    public static JSONObject maptoJsonObject(HashMap<String, String> params) {
        // A null map throws NullPointerException inside the try, which is caught, so the result is
        // an empty JSONObject.
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> m : params.entrySet()) {
                json.put(m.getKey(), m.getValue());
            }
        } catch (Exception e) {
            MkLog.e(e.toString(), e);
        }
        return json;
    }

    /**
     * 判断是否需要进行运行时获取动态权限
     *
     * @param context
     * @return true 表示需要, false 不需要
     */
    public static boolean needRequestPermission(Context context) {
        // True when the target level is 23 or higher. A failed lookup returns 0, so the answer is
        // false.
        if (KuUtil.getApkTargetVersion(context) >= 23) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前时间戳
     *
     * @return
     */
    public static int now() {
        // Seconds since the epoch, truncated by integer division. For example, 1700000123456 ms
        // becomes 1700000123.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 二进制转十六进制字符串
     *
     * @param bytes
     * @return
     */
    public static String parseByte2HexStr(byte bytes[]) {

        // Each byte is masked with 0xFF so negative bytes map to 0-255, and single hex digits are
        // padded with '0'. For example, {0x0A, (byte) 0xF3} gives "0AF3". A null array throws.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }

            // A fixed locale makes the uppercase result independent of the device locale.
            sb.append(hex.toUpperCase(Locale.CHINA));
        }
        return sb.toString();

    }

    /**
     * 十六进制字符串转二进制
     *
     * @param hex
     * @return
     */
    public static byte[] parseHexStr2Byte(String hex) {
        // Empty text gives null. Otherwise each pair of hex digits becomes one byte, so "0AF3"
        // gives {10, -13}, since 0xF3 is 243. An odd trailing digit is dropped, and non-hex
        // characters throw NumberFormatException.
        if (hex.length() < 1)
            return null;
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    public static String parseStringParam(int index, Object... paramObjects) {
        try {
            // In-range entries go through String.valueOf, so a null element becomes "null". A null
            // array, an index past the end, or a negative index (caught) all give "".
            if (paramObjects != null && paramObjects.length > index) {
                return String.valueOf(paramObjects[index]);
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return "";
    }

    /**
     * 日志打印参数值
     *
     * @param paramObjects
     */
    public static void printParamObjcets(String methodName, Object... paramObjects) {
        try {
            // Logs at debug level, for example "methodName=pay, paramObjects:0=a, 1=b ", using
            // getExtPatamObjectsStr for the list.
            String paramInfo = "methodName=" + methodName + ", paramObjects:" + getExtPatamObjectsStr(paramObjects);
            MkLog.d(paramInfo);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 随机生成字符串
     *
     * @param sl 随机仔符串长度
     * @return
     */
    public static String randomString(int sl) {
        // A length below 1 gives null. Otherwise each of the sl positions takes one character from
        // RANDOM_CHARS through a fresh java.util.Random.
        if (sl < 1)
            return null;
        char[] chars = new char[sl];
        for (int i = 0; i < sl; i++) {
            Random rd = new Random();
            chars[i] = RANDOM_CHARS[rd.nextInt(RANDOM_CHARS.length - 1)];
        }
        return new String(chars);
    }

    public static String readerFile(String filePath) {
        StringBuilder builder = new StringBuilder();
        // A missing path or a directory returns "" without opening anything. Lines are joined
        // without separators, using the default charset. A read error leaves whatever was read so
        // far.
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return builder.toString();
        }
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * 方法反射调用封装
     *
     * @param object     调用对象
     * @param methodName 方法名
     * @param paras      参数
     */
    public static Object reflectInvoke(Object object, String methodName, Object... paras) {
        Object obj = null;
        try {
            // Parameter types are the runtime classes of the arguments. A method declared with
            // int, a supertype or an interface parameter is not matched by getMethod, which then
            // throws and leaves null. A null argument also ends in null, and only public methods
            // are reachable.
            Class clazz = Class.forName(object.getClass().getName());
            Class[] clazzs = new Class[paras.length];
            for (int i = 0; i < paras.length; i++) {
                clazzs[i] = Class.forName(paras[i].getClass().getName());
            }
            Method method = clazz.getMethod(methodName, clazzs);
            obj = method.invoke(object, paras);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return obj;
    }

    /**
     * 保存当前Bitmap对象到存储卡
     *
     * @param act
     * @param bitmap
     * @param path
     * @param fileName
     */
    public static boolean saveBitmap2SDcard(Activity act, Bitmap bitmap, String path, String fileName) {
        // Returns false without writing when external storage is not mounted. Missing folders
        // under the storage root are created first.
        if (!isSDMOUNTED()) return false;
        File dregFileDir = new File(Environment.getExternalStorageDirectory() + File.separator + path);

        if (!dregFileDir.exists()) {
            dregFileDir.mkdirs();
        }

        File file = new File(dregFileDir, fileName);

        MkLog.d(file.toString());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Writes the bitmap as JPEG at quality 20. This keeps the file small at the cost of
            // visible compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, fos);

            fos.flush();
            fos.close();
            return true;
        } catch (IOException e) {
            MkLog.e(e.getMessage(), e);
            return false;
        }

    }

    /**
     * XORs every char with 0xa, so the same call also reverses itself; for example, 'a' (0x61)
     * becomes 'k' (0x6B) and back. A null response throws inside the try and yields "".
     */
    public static String sdkApiResponseDecrypt(String response) {
        String result = "";
        try {
            char[] result_chs = response.toCharArray();

            for (int i = 0; i < result_chs.length; i++) {
                result_chs[i] = (char) (result_chs[i] ^ 0xa);
            }

            result = new String(result_chs);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            MkLog.e("" + e.getMessage() + ", response=" + response);
        }
        return result;
    }

    public static void sendSMS(Activity act, String number, String content) {
        try {
            //调用系统发送短信
            Uri uri = Uri.parse("smsto:" + number);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", content);
            act.startActivity(intent);
        } catch (Exception e) {
            MkLog.e("sendSMS exception:" + e.getMessage());
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Writes all five bind flags in one edit. The last flag lands under "google_bind_huawei",
     * where getHuaweiBind reads it.
     */
    public static void setAccountBind(Context context, String twitter_bind, String google_bind, String sdk_bind, String facebook_bind, String huawei_bind) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("twitter_bind_twitter", twitter_bind);
        editor.putString("google_bind_google", google_bind);
        editor.putString("sdkaccount_bind_sdkaccount", sdk_bind);
        editor.putString("facebook_bind_facebook", facebook_bind);
        editor.putString("google_bind_huawei", huawei_bind);
        // apply() updates the in-memory values at once and writes to disk in the background,
        // unlike the commit() used by setClientUUID4SP.
        editor.apply();
    }

    public static void setAdjustAdid(Context context, String adid) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("adjust_adid", adid);
        editor.apply();
    }

    public static void setAutoLogin(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putBoolean("autoLogin", value);
        editor.apply();
    }

    public static void setClientUUID4SP(Context context, String client_uuid) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("client_uuid", client_uuid);
        // commit() writes synchronously, so the UUID is on disk before this returns.
        editor.commit();
    }

    public static void setCmpConsent(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putBoolean("cmpConsen", value);
        editor.apply();
    }

    /**
     * Overwrites the shared user id, name and token keys. After this call, the Google, Twitter and
     * SDK getters return the values stored here.
     */
    public static void setFacebookAccount(Context context, String kuUserId, String account_id, String kuUserName, String login_token, int isbind) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("sdk_user_id", kuUserId);
        editor.putString("sdk_user_name", kuUserName);
        editor.putString("facebook_account_id", account_id);
        editor.putString("sdk_login_token", login_token);
        editor.putInt("facebook_isBind", isbind);
        editor.apply();
    }

    public static void setFacebookBind(Context context, String new_bind) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("facebook_bind_facebook", new_bind);
        editor.apply();
    }

    public static void setFirstLogin(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putBoolean("firstLogin", value);
        editor.apply();
    }

    public static void setFirstLoginSucc(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putBoolean("firstLoginSucc", value);
        editor.apply();
    }

    /**
     * Same shared-key pattern as setFacebookAccount, plus the Google-specific account id and int
     * bind flag.
     */
    public static void setGoogleAccount(Context context, String kuUserId, String account_id, String kuUserName, String login_token, int isbind) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("sdk_user_id", kuUserId);
        editor.putString("sdk_user_name", kuUserName);
        editor.putString("sdk_login_token", login_token);
        editor.putString("google_account_id", account_id);
        editor.putInt("google_bind", isbind);
        editor.apply();
    }

    public static void setGoogleBind(Context context, String new_bind) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("google_bind_google", new_bind);
        editor.apply();
    }

    /**
     * Stores the password as passed, with no KuAesUtil step, and commits synchronously. The id
     * goes under "guest_account_id" rather than the shared "sdk_user_id".
     */
    public static void setGuestAccount(Context context, String kuUId, String kuUName, String kuUPwd, String token, int isbind) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("guest_account_id", kuUId);
        editor.putString("guest_account_name", kuUName);
        editor.putString("guest_account_password", kuUPwd);
        editor.putString("sdk_login_token", token);
        editor.putInt("guest_isBind", isbind);
        editor.commit();
    }

    public static void setGuestLoginNotTipTag(Context context, boolean notNow) {
        // Stores the flag that getGuestLoginNotTipTag returns.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putBoolean("guest_login_not_tips", notNow);
        editor.apply();
    }

    public static void setGuestLoginTipTag(Context context, String tag) {
        // Stores the text that getGuestLoginTipTag returns.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("guest_login_date", tag);
        editor.apply();
    }

    public static void setHuaweiAccount(Context context, String kuUserId, String account_id, String kuUserName, String login_token, int isbind) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("sdk_user_id", kuUserId);
        editor.putString("sdk_user_name", kuUserName);
        editor.putString("sdk_login_token", login_token);
        editor.putString("", account_id);
        editor.putInt("", isbind);
        editor.apply();
    }

    public static void setHuaweiBind(Context context, String new_bind) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("google_bind_huawei", new_bind);
        editor.apply();
    }

    public static void setInstallFirstOpen(Context context, boolean value) {
        // Stores the flag that getInstallFirstOpen returns.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putBoolean("install", value);
        editor.apply();
    }

    public static void setIsFirstOpenAppTag(Context context, boolean isFirstOpen) {
        // Lets callers reset or set the flag that getIsFirstOpenAppTag tests and sets. Passing
        // false makes the next check report a first open again.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        saveFirstOpenFlag(sp, isFirstOpen);
    }

    /**
     * Mixes key families. The id goes to the shared "sdk_user_id", while the name and encrypted
     * password go to the guest keys that getGuestUserName and getGuestAccountPwd read.
     */
    public static void setKuGuestSdkAccount(Context context, String kuUId, String kuUName, String kuUPwd, String token) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("sdk_user_id", kuUId);
        editor.putString("guest_account_name", kuUName);
        editor.putString("guest_account_password", KuAesUtil.crypt(kuUPwd,"KuGameSdk", Cipher.ENCRYPT_MODE));
        editor.putString("sdk_login_token", token);
        editor.apply();
    }

    public static void setKuSdkAccount(Context context, String kuUId, String kuUName, String kuUPwd, String token) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("sdk_user_id", kuUId);
        editor.putString("sdk_user_name", kuUName);
        // 保存用户密码 进行加密
        editor.putString("sdk_account_password", KuAesUtil.crypt(kuUPwd,"KuGameSdk", Cipher.ENCRYPT_MODE));
        editor.putString("sdk_login_token", token);
        editor.apply();
    }

    public static void setLanaguage(Context context, String language) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        // Saved with commit(), so the choice is on disk before the method returns.
        editor.putString("sdk_Lanaguage", language);
        editor.commit();
    }

    public static void setLastLoginTypeTag(Context context, int loginType) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putInt("last_login_type", loginType);
        editor.apply();
    }

    /**
     * Writes the line-specific id, account id, token and int bind flag. Only the user name goes to
     * the shared "sdk_user_name" key.
     */
    public static void setLineAccount(Context context, String kuUserId, String account_id, String kuUserName, String token, int isbind) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("line_user_id", kuUserId);
        editor.putString("sdk_user_name", kuUserName);
        editor.putString("line_account_id", account_id);
        editor.putString("line_loginToken", token);
        editor.putInt("line_bind", isbind);
        editor.apply();
    }

    /**
     * 记录当前登录类型
     *
     * @param context
     * @param loginType { @see KuLoginType }
     */
    public static void setLoginTypeTag(Context context, int loginType) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        // Stores the current login type. getLastLoginTypeTag reads a separate key, so callers must
        // set each one explicitly.
        editor.putInt("login_type", loginType);
        editor.apply();
    }

    public static void setPushToken(Context context, String push_token) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("sdk_push_token", push_token);
        // Saved with commit(), so the token is on disk before the method returns.
        editor.commit();
    }

    public static void setSdkAccountBind(Context context, String sdk_bind) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("sdkaccount_bind_sdkaccount", sdk_bind);
        editor.apply();
    }

    public static void setShowPolic(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("policy_first", value);
        editor.apply();
    }

    public static void setTwitterAccount(Context context, String kuUserId, String account_id, String kuUserName, String login_token, int isbind) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("sdk_user_id", kuUserId);
        editor.putString("sdk_user_name", kuUserName);
        editor.putString("twitter_account_id", account_id);
        editor.putString("sdk_login_token", login_token);
        editor.putInt("twitter_isBind", isbind);
        editor.apply();
    }

    public static void setTwitterBind(Context context, String new_bind) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putString("twitter_bind_twitter", new_bind);
        editor.apply();
    }

    public static void setloginUserType(Context context, int value) {
        // Stores the value that getloginUserType returns.
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putInt("login_user_type", value);
        editor.apply();
    }

    public static void setresetConsent(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", 0);
        Editor editor = sp.edit();
        editor.putBoolean("resetConsen", value);
        editor.apply();
    }

    public static void showDefaultExitDialog(final Activity act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("");
        builder.setMessage("确定要退出游戏吗？");
        // The dialog cannot be dismissed by the back key or an outside touch, so a button must be
        // chosen.
        builder.setCancelable(false);
        // This listener does nothing. The dialog closes and the game continues.
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setNeutralButton("",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish() closes the Activity, then System.exit(0) ends the whole
                        // process, including any other activities and services.
                        act.finish();
                        System.exit(0);
                    }
                });
        builder.show();
    }

    public static void showTip(Activity act, String tipStr) {
        // Delegates with a duration argument of 0.
        showTip(act, tipStr, 0);
    }

    /**
     * 对指定Activity 进行截屏
     *
     * @param act
     * @return
     */
    public static Bitmap snapShotWithStatusBar(Activity act) {
        // Renders the window's decor view, which includes the status bar area, into its drawing
        // cache. The image is cropped from the top-left corner to the size that getScreenWidth and
        // getScreenHeight report, and the cache is destroyed once the crop is taken.
        View view = act.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        int width = getScreenWidth(act);
        int height = getScreenHeight(act);
        Bitmap bp = null;
        bp = Bitmap.createBitmap(bmp, 0, 0, width, height);
        view.destroyDrawingCache();
        return bp;
    }

    /**
     * 截取当前屏幕保存到指定目录 包括状态栏
     *
     * @param act
     * @return
     */
    public static boolean snapShotWithStatusBarAndSave(Activity act, View v, String path, String imageName) {
        // Captures only the given view v, using the two-argument snapShotWithStatusBar, then
        // stores it as JPEG through saveBitmap2SDcard. The Activity itself is not captured.
        return saveBitmap2SDcard(act, snapShotWithStatusBar(act, v), path, imageName);
    }

    /**
     * On success, each digest byte becomes two lowercase hex digits, with a leading "0" for values
     * below 16; for example, byte 5 gives "05". If any step throws, the input itself is returned,
     * cut to its first 32 characters.
     */
    public static String stringToMD5(String input) {
        String str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] inputBytes = input.getBytes("UTF-8");
            byte[] digest = md.digest(inputBytes);
            StringBuilder hexBuilder = new StringBuilder(2 * digest.length);
            byte[] digestBytes = digest;
            int len = digestBytes.length;
            int idx = 0;
            while (true) {
                if (idx >= len)
                    return hexBuilder.toString();
                int b = digestBytes[idx];
                int v = 0xFF & b;
                StringBuilder sb = hexBuilder;
                if (v < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(v));
                ++idx;
            }
        } catch (Exception e) {
            if (input.length() > 32)
                str = input.substring(0, 32);
            else
                str = input;
        }
        return str;
    }

    /**
     * 判断当前true 表示用户登录凭证为空
     */
    public static boolean usersLoginTokenIsEmpty() {
        // Checks the login token held by KuLocalSaveManager, not the preferences file. A null or
        // empty token counts as empty.
        if (TextUtils.isEmpty(KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken())) {
            return true;
        }
        return false;
    }

    /**
     * 保存数据到文本文件
     *
     * @param strcontent
     * @param filePath
     * @param fileName
     * @return
     */
    public static boolean writeTxtFile(String strcontent, String filePath, String fileName) {
        // 生成文件夹之后，再生成文件，不然会出错
        String strFilePath = filePath + File.separator + fileName;
        // Creates the folder first, then overwrites any existing file with the UTF-8 bytes of
        // strcontent. Any exception is printed and gives false.
        boolean result = true;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(strFilePath);
            byte[] bytes = strcontent.getBytes("utf-8");
            fos.write(bytes);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 复制字符串到剪切板
     *
     * @param str
     * @param context
     */
    public static void copy(String str, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed before copying. A null str throws, because nothing here catches it.
        ClipData clipDataObject = ClipData.newPlainText("text/plain", str.trim());
        cmb.setPrimaryClip(clipDataObject);
    }

    /**
     * 获取当前登录的icon资源名称
     *
     * @param loginType
     * @return
     */
    public static String getIconDrawableString(int loginType) {
        // The same drawable name is returned for the five listed login types. Any other type gives
        // "".
        String iconRes = "";
        if (loginType == KuLoginType.LOGIN_KU_SDK
                || loginType == KuLoginType.LOGIN_KU_GOOGLE
                || loginType == KuLoginType.LOGIN_KU_FACEBOOK
                || loginType == KuLoginType.LOGIN_KU_GUEST
                || loginType == KuLoginType.LOGIN_KU_LINE) {
            iconRes = "ku_game_yonghu";
        }
        return iconRes;
    }


    /**
     * 获取当前小头像icon资源名称
     *
     * @param loginType
     * @return
     */
    public static String getSmallIconDrawableString(int loginType) {
        // Same mapping as getIconDrawableString, with an identical resource name and "" for other
        // types.
        String iconRes = "";
        if (loginType == KuLoginType.LOGIN_KU_SDK
                || loginType == KuLoginType.LOGIN_KU_GOOGLE
                || loginType == KuLoginType.LOGIN_KU_FACEBOOK
                || loginType == KuLoginType.LOGIN_KU_GUEST
                || loginType == KuLoginType.LOGIN_KU_LINE) {
            iconRes = "ku_game_yonghu";
        }
        return iconRes;
    }

    /**
     * 设置提示
     *
     * @param act
     * @param tipStr
     * @param dur
     */
    public static void showTip(Activity act, String tipStr, int dur) {
        // Ignores a null Activity or text. When the Activity is finishing, the text is logged
        // instead of shown, so no toast is attached to a closing window.
        if (act == null || tipStr == null) {
            return;
        }
        if (!act.isFinishing()) {
            Toast toast = Toast.makeText(act, tipStr, 0);
            toast.setText(tipStr);
            toast.show();
        } else {
            MkLog.e("" + tipStr);
        }
    }

    //根据路径获取json文件转换字符串
    public static String getFromAssets(Context context, String fileName) {
        // Joins the asset's lines without newlines, using the default charset. A missing asset is
        // printed and returns "".
        String Result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result;

    }

    public static String getJsonStr4Map(Map<String, String> map) {
        // A null map gives "". Otherwise the entries go through a KuJsonObject; a JSONException is
        // logged and keeps the keys copied before it.
        if (map == null) {
            return "";
        }
        JSONObject json = new KuJsonObject();
        try {
            for (String key : map.keySet()) {
                json.put(key, map.get(key));
            }
        } catch (JSONException e) {
            MkLog.e("getUsPayExtArgsJson," + e.getMessage(), e);
        }

        return json.toString();
    }

    /**
     * 获取设备语言信息
     *
     * @param context
     * @return
     */
    public static String getSettingsLanguage(Context context) {
        String SettingsLanguage = "";

        try {
            Configuration config = context.getResources().getConfiguration();
            // Returns the locale's country code, such as "US", not its language code. It may be ""
            // when the locale has no region.
            SettingsLanguage = config.locale.getCountry();
            MkLog.i("SettingsLanguage=" + SettingsLanguage);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return SettingsLanguage;

    }

    public static void openGooglePlay(Activity activity) {
        try {
            if (activity.getPackageName() != null) {
                // Tries the store app first, restricting the market URI to package
                // "com.android.vending".
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // If the store app is missing or refuses the intent, the same listing is opened as a
            // web page. An exception here is not caught.
            MkLog.d(e.getMessage());
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * 解析json 到map<String,Object> 数据类型
     *
     * @param map
     * @param jsonStr
     * @return
     */
    @SuppressWarnings("rawtypes")
    private static HashMap parseJsonToMap(HashMap map, String jsonStr) {
        // Merges nested objects into the same flat map, so {"a":1,"b":{"c":2}} gives {a=1, c=2}. A
        // nested key overwrites an outer key with the same name, depending on iteration order.
        // Recursive calls ignore the returned value, so the null set in the catch only reaches the
        // top-level caller.
        try {
            JSONObject json = new JSONObject(jsonStr);
            @SuppressWarnings("unchecked")
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = json.opt(key);
                // opt returns null only for a missing key. A JSON null arrives as JSONObject.NULL
                // and is stored in the map like any other value.
                if (value == null) {
                    MkLog.e("parseJson, key=" + key + ", value is null");
                }
                if (json.opt(key) instanceof JSONObject && !key.equals("")) {
                    parseJsonToMap(map, json.opt(key).toString());
                } else {
                    if (json.opt(key) instanceof JSONArray) {
                        putJsonArrayValues(map, json, key, value);
                    } else {
                        map.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            MkLog.e("jsonStr=" + jsonStr);
            MkLog.e("getMapForJson:" + e.getMessage(), e);

            map = null;
        }
        return map;
    }

    /**
     * An array holding strings or integers is stored whole, as the JSONArray, under its key. For
     * an array of objects, each element is flattened into the map, so {"l":[{"x":1},{"x":2}]}
     * leaves x=2. Other element types, such as doubles or booleans, add nothing. An element that
     * is itself an array fails to parse as an object and is only logged.
     */
    private static void putJsonArrayValues(HashMap map, JSONObject json, String key, Object value) {
        JSONArray ja = json.optJSONArray(key);
        for (int i = 0; i < ja.length(); i++) {
            if (ja.opt(i) instanceof String || ja.opt(i) instanceof Integer) {
                map.put(key, value);
            } else if (ja.opt(i) instanceof JSONObject || ja.opt(i) instanceof JSONArray) {
                parseJsonToMap(map, ja.opt(i).toString());
            }
        }
    }

    /**
     * 反射调用指定类的方法
     *
     * @param clazz      目标类
     * @param methodName 方法名
     * @param paras      参数
     */
    public static Object reflectInvoke(String clazz, String methodName, Object... paras) {
        // Takes the parameter types from the first public method with a matching name, then
        // invokes it on a fresh instance made by the no-argument constructor, even when the method
        // is static. Overloads beyond that first match are never considered. A signature longer
        // than paras overflows the type array, which is caught and returns null.
        Object obj = null;
        try {
            Class clazzObject = Class.forName(clazz);
            Method[] clazzMethods = clazzObject.getMethods();
            Class[] clazzs = new Class[paras.length];
            for (int i = 0; i < clazzMethods.length; i++) {

                Method curMethod = clazzMethods[i];
                if (methodName.equals(curMethod.getName())) {
                    Class[] methodParms = curMethod.getParameterTypes();
                    for (int j = 0; j < methodParms.length; j++) {
                        clazzs[j] = methodParms[j];
                    }
                    break;
                }
            }

            Method method = clazzObject.getMethod(methodName, clazzs);
            obj = method.invoke(clazzObject.newInstance(), paras);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return obj;
    }

    /**
     * Builds "0=a, 1=b, " and then deletes the character two from the end, the last comma, leaving
     * "0=a, 1=b " with a trailing space. An empty array skips the deletion and returns "".
     */
    public static String getExtPatamObjectsStr(Object... paramObjects) {
        if (paramObjects == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        try {
            for (int i = 0; i < paramObjects.length; ++i) {
                builder.append(i + "=" + parseStringParam(i, paramObjects) + ", ");
            }
            if (builder.toString().length() > 0) {
                builder.deleteCharAt(builder.length() - 2);
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }

        return builder.toString();
    }

    /**
     * 截取当前屏幕保存到指定目录 包括底部传递的参数对象
     *
     * @param act
     * @return
     */
    public static Bitmap snapShotWithStatusBar(Activity act, View v) {

        // Uses the view's own width and height, so a view not yet laid out, with zero size, makes
        // the bitmap step throw. The cache is destroyed after the crop is taken.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bmp = v.getDrawingCache();
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap bp = null;
        bp = Bitmap.createBitmap(bmp, 0, 0, width, height);
        v.destroyDrawingCache();
        return bp;
    }

    /**
     * Exact, case-sensitive match against the list. A null list or a null element throws inside
     * the try and returns false, even if a later element would match.
     */
    public static boolean isSupportMethod(String methodName, List<String> databaseMethods) {
        try {
            if (TextUtils.isEmpty(methodName)) {
                MkLog.e("isSupportMethod, methodName is empty");
                return false;
            }

            for (String curMethodName : databaseMethods) {
                if (curMethodName.equals(methodName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return false;
    }

    /**
     * 判断当前SDK 是否支持对应的方法实现
     *
     * @param methodName 方法名
     * @return true 表示支持 false 不支持方法实现
     */
    public static boolean isSupportMethod(String methodName, String... databaseMethods) {
        // Copies the varargs into a list and delegates to the List overload. A null array throws
        // in the loop and is caught as false.
        try {
            if (TextUtils.isEmpty(methodName)) {
                MkLog.e("isSupportMethod, methodName is empty");
                return false;
            }
            List<String> src = new ArrayList<String>();
            for (String curMethodName : databaseMethods) {
                src.add(curMethodName);
            }
            return isSupportMethod(methodName, src);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return false;
    }
}

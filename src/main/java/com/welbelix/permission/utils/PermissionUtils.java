/*
 * Static helpers for the permission flow: Android version checks, special-access checks for
 * installing packages and drawing overlays, a listing of the permissions the app requests with
 * their grant state, and simple values kept in the private preferences file "mk_permission".
 * getManifestPermission does the manifest scan. The two public list methods and the array form of
 * permissionIsExistsManifestFile build on it, and the single-permission check delegates to the
 * array form. setParam and getParam pick the typed preferences call from the runtime class of the
 * value passed in.
 */
package com.welbelix.permission.utils;

import com.welbelix.gamesdk.paysss.util.MkLog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.welbelix.permission.entity.MkManifest;
import com.welbelix.permission.entity.MkPermission;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 当前系统版本是26以上
     *
     * @return
     */
    public static boolean isOverOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 当前系统版本是29以上
     *
     * @return
     */
    public static boolean isQVersion() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /**
     * 是否是6.0版本以上
     *
     * @return
     */
    public static boolean isOverMarshmallow() {
        return true;
    }

    /**
     * 判定是否有setting安装权限
     *
     * @param context
     * @return
     */
    public static boolean isHasInstallPermission(Context context) {

        // Reads the app's targetSdkVersion. The install-source check applies only when both the
        // device and the target are at API 26 or above; otherwise access is reported as granted.
        int minSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (PermissionUtils.isOverOreo() && minSdkVersion >= Build.VERSION_CODES.O) {
            // 8.0以上
            return context.getPackageManager().canRequestPackageInstalls();
        }

        return true;
    }

    /**
     * 是否有浮窗权限
     *
     * @param context
     * @return
     */
    public static boolean isHasOverlaysPermission(Context context) {
        int minSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // isOverMarshmallow returns true, so only targetSdkVersion matters here: at 23 or above
        // Settings.canDrawOverlays decides, and below that the method reports true.
        if (PermissionUtils.isOverMarshmallow() && minSdkVersion >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }

    /**
     * 获取Manifest文件中声明的危险权限
     *
     * @param context
     * @return
     */
    public static List<MkPermission> getManifestDangerousPermission(Context context) {
        return getManifestPermission(context, false);
    }

    /**
     * 获取Manifest文件中声明的全部权限
     *
     * @param context
     * @return
     */
    public static List<MkPermission> getManifestAllPermission(Context context) {
        return getManifestPermission(context, true);
    }

    /**
     * 获取Manifest文件中声明的权限，根据参数 showDangerousPermission的设置获取权限列表
     *
     * @param context
     * @param showDangerousPermission
     * @return
     */
    private static List<MkPermission> getManifestPermission(Context context, boolean showDangerousPermission) {
        List<MkPermission> permissionList = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        boolean isGranted;
        try {
            PackageInfo pakageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] permissions = pakageInfo.requestedPermissions;
            if (null != permissions && permissions.length > 0) {
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permissionDec = permissions[i];
                    // Grant state comes from the package manager at call time, so each entry is a
                    // snapshot. The index stored with it is the position in requestedPermissions,
                    // not in the returned list.
                    if (pm.checkPermission(permissionDec, context.getPackageName())
                            == pm.PERMISSION_GRANTED) {
                        isGranted = true;
                    } else {
                        isGranted = false;
                    }
                    // 查看是否要全部加入还是只加入危险权限
                    if (showDangerousPermission) {
                        permissionList.add(new MkPermission(permissionDec, i, isGranted));
                    } else {
                        if (!TextUtils.isEmpty(MkManifest.permissionGroup.get(permissionDec))) {
                            permissionList.add(new MkPermission(permissionDec, i, isGranted));
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            MkLog.e(e.getMessage(),e);
        }
        return permissionList;
    }

    /**
     * 检查权限是否存在Manifest中
     *
     * @param context
     * @param permission 需要检查的权限
     * @return
     */
    public static boolean permissionIsExistsManifestFile(Context context
            , String permission) {
        // The result is empty only if the manifest scan threw before the array was allocated; that
        // case reads as not declared.
        Boolean[] permissionIsExistsInfos = permissionIsExistsManifestFile(context, new String[]{permission});
        if (permissionIsExistsInfos.length <= 0) {
            return false;
        } else {
            return permissionIsExistsInfos[0];
        }
    }

    /**
     * 检查权限是否存在Manifest中
     *
     * @param context
     * @param permissions 权限列表
     * @return 每个权限对应返回的是否存在的信息列表
     */
    public static Boolean[] permissionIsExistsManifestFile(Context context
            , String[] permissions) {

        // Null or empty input returns an empty array rather than null, so callers can rely on
        // checking its length.
        Boolean[] permissionIsExistsInfos = new Boolean[]{};
        if (null == permissions || permissions.length <= 0) {
            return permissionIsExistsInfos;
        }

        try {
            List<MkPermission> permissionList = getManifestAllPermission(context);

            // 初始状态都为false
            permissionIsExistsInfos = new Boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                permissionIsExistsInfos[i] = false;
            }

            // Each requested name is compared with equals against every declared permission,
            // stopping at the first match; for example, input {A, B} with only B declared yields
            // {false, true}. A null entry throws inside the try, the error is logged, and that
            // entry and all later ones stay false.
            for (int k = 0; k < permissions.length; k++) {
                String p = permissions[k];


                for (int i = 0; i < permissionList.size(); i++) {
                    MkPermission permissionBean = permissionList.get(i);
                    if (p.equals(permissionBean.getPermissionDec())) {
                        permissionIsExistsInfos[k] = true;
                        break;
                    }
                }

            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(),e);
        }
        return permissionIsExistsInfos;
    }

    /**
     * 向SharedPreferences中根据key存入相关数据
     *
     * @param key   Key
     * @param value value
     */
    public static void setParam(Context context, String key, Object value) {
        // value must be non-null because its runtime class picks the editor call. Any type other
        // than String, Integer, Boolean, Float or Long writes nothing, although apply still runs.
        String defaultObject = value.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("mk_permission",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(defaultObject)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(defaultObject)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(defaultObject)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("Float".equals(defaultObject)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(defaultObject)) {
            editor.putLong(key, (Long) value);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getParam in this process sees the value.
        editor.apply();
    }

    /**
     * 从SharedPreferences获取相关数据
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return Value
     */
    public static Object getParam(Context context, String key, Object defaultValue) {
        // defaultValue both supplies the fallback and picks the getter by its class, so it must be
        // non-null and match the type stored under key, or SharedPreferences throws
        // ClassCastException. Unsupported types return defaultValue without reading.
        String defaultObject = defaultValue.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("mk_permission", Context.MODE_PRIVATE);
        if ("String".equals(defaultObject)) {
            return sp.getString(key, (String) defaultValue);
        } else if ("Integer".equals(defaultObject)) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if ("Boolean".equals(defaultObject)) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if ("Float".equals(defaultObject)) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if ("Long".equals(defaultObject)) {
            return sp.getLong(key, (Long) defaultValue);
        }

        return defaultValue;
    }
}

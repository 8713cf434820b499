/*
 * Gives host code one entry point for Android runtime permission requests. Each request method
 * packs its options into a Bundle whose request_type selects either the manifest-driven path or a
 * caller-supplied list. It stores the callbacks and tip map in the PermissionHelper singleton and
 * hands the Bundle to MkPermissionHelper.startRequest, which issues the system request.
 * Install-package and overlay permissions instead open system settings screens with
 * startActivityForResult. The host activity has to forward its onRequestPermissionsResult and
 * onActivityResult calls here, since outcomes reach the callbacks only through those two methods.
 */
package com.welbelix.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.PermissionChecker;

import com.welbelix.permission.constant.PermissionConstant;
import com.welbelix.permission.helper.MkPermissionHelper;
import com.welbelix.permission.helper.PermissionHelper;
import com.welbelix.permission.inf.IMkPermissionCallback;
import com.welbelix.permission.inf.IMkPermissionRefuseCallback;
import com.welbelix.permission.inf.IPermissionsResultCallback;
import com.welbelix.permission.inf.IPermissionsStartCallback;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.permission.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MkPermissionHandler {

    /**
     * Created lazily by getInstance on first use and kept for the life of the process; the class
     * has no other fields, so all request state lives in the helper singletons.
     */
    private static MkPermissionHandler instance;

    /**
     * Returns the same object on every call after the first.
     */
    public static MkPermissionHandler getInstance() {
        if (instance == null) {
            instance = new MkPermissionHandler();
        }
        return instance;
    }

    /**
     * 获得框架版本号
     */
    public String getVersion() {
        return PermissionConstant.SDK_VERSION;
    }


    /**
     * 创建权限处理器(自动会申请AndroidManifest.xml声明的权限)
     *
     * @param activity          当前操作activity对象
     * @param permissionTipsMap 权限弹框提示map
     */
    public void createPermissionHandler(Activity activity, Map<String, String> permissionTipsMap, IMkPermissionCallback mkPermissionCallback){
        // The three createPermissionHandler overloads differ only in which Bundle keys they set;
        // keys left out take the defaults in MkPermissionHelper.startRequest, so this form shows
        // tips and does not ask a second time.
        Bundle bundle = new Bundle();
        // 请求类型：自动申请AndroidManifest.xml定义的权限
        bundle.putInt("request_type", PermissionConstant.AUTO_REQUEST_CODE);

        // The callback and tip map are stored before startRequest because startRequest can finish
        // synchronously and call the callback at once when every declared permission is already
        // granted.
        PermissionHelper.getInstance().setMkPermissionCallback(mkPermissionCallback);
        PermissionHelper.getInstance().setPermissionTipMap(permissionTipsMap);

        MkPermissionHelper.getInstance().startRequest(activity, bundle);
    }

    /**
     * 创建权限处理器(自动会申请AndroidManifest.xml声明的权限)
     *
     * @param activity                      当前操作activity对象
     * @param permissionTipsMap             权限弹框提示map
     * @param isShowPermissionTips          是否显示权限弹框提示
     * @param isRequestAgain                是否多次申请(申请两次)
     */
    public void createPermissionHandler(Activity activity,
                                        Map<String, String> permissionTipsMap,
                                        boolean isShowPermissionTips,
                                        boolean isRequestAgain,
                                        IMkPermissionCallback mkPermissionCallback){

        // Same as the first overload plus explicit tip and retry flags; isRequestAgain lets
        // permissions refused in the first round be requested once more under
        // REQUEST_SECOND_PERMISSION_CODE.
        Bundle bundle = new Bundle();
        bundle.putInt("request_type", PermissionConstant.AUTO_REQUEST_CODE);

        bundle.putBoolean("is_show_permission_tips", isShowPermissionTips);
        bundle.putBoolean("is_request_again", isRequestAgain);

        PermissionHelper.getInstance().setMkPermissionCallback(mkPermissionCallback);
        PermissionHelper.getInstance().setPermissionTipMap(permissionTipsMap);

        MkPermissionHelper.getInstance().startRequest(activity, bundle);
    }

    /**
     * 创建权限处理器(自动会申请AndroidManifest.xml声明的权限)
     *
     * @param activity                      当前操作activity对象
     * @param handlerRequestCode            指定处理器requestCode
     * @param permissionTipsMap             权限弹框提示map
     * @param isShowPermissionTips          是否显示权限弹框提示
     * @param isRequestAgain                是否多次申请(申请两次)
     */
    public void createPermissionHandler(Activity activity,
                                        int handlerRequestCode,
                                        Map<String, String> permissionTipsMap,
                                        boolean isShowPermissionTips,
                                        boolean isRequestAgain,
                                        IMkPermissionCallback mkPermissionCallback){

        Bundle bundle = new Bundle();
        bundle.putInt("request_type", PermissionConstant.AUTO_REQUEST_CODE);

        bundle.putBoolean("is_show_permission_tips", isShowPermissionTips);
        bundle.putBoolean("is_request_again", isRequestAgain);

        // A non-negative handlerRequestCode is passed to requestPermissions instead of
        // REQUEST_MULTI_PERMISSION_CODE, and its result is routed through the handlerRequestCode
        // branch of MkPermissionHelper.onRequestPermissionsResult, which also notifies the
        // lifecycle result callback. A code other than REQUEST_MULTI_PERMISSION_CODE gets no
        // second round, because the retry checks for that code.
        bundle.putInt("handler_request_code", handlerRequestCode);

        PermissionHelper.getInstance().setMkPermissionCallback(mkPermissionCallback);
        PermissionHelper.getInstance().setPermissionTipMap(permissionTipsMap);

        MkPermissionHelper.getInstance().startRequest(activity, bundle);
    }


    /**
     * 自己请求权限
     *
     * @param activity                      当前操作activity对象
     * @param permissions                   需要申请的对象
     * @param permissionTipsMap             权限弹框提示map
     * @param isShowPermissionTipsDialog    是否显示外部提示dialog
     * @param requestTimes                  申请次数
     */
    public void requestSelfPermission(Activity activity,
                                      String[] permissions,
                                      Map<String, String> permissionTipsMap,
                                      boolean isShowPermissionTipsDialog,
                                      int requestTimes,
                                      IMkPermissionCallback mkPermissionCallback,
                                      IMkPermissionRefuseCallback mkPermissionRefuseCallback){

        // With isShowPermissionTipsDialog true, a refused permission goes to the refuse callback's
        // onShowSettingTip when the system will no longer show its dialog or when its stored
        // refusal count, which reads 1 on the first refusal, reaches requestTimes.
        Bundle bundle = new Bundle();
        bundle.putInt("request_type", PermissionConstant.SELF_REQUEST_CODE);

        bundle.putStringArray("permissions", permissions);
        bundle.putBoolean("is_show_permission_tips_dialog", isShowPermissionTipsDialog);
        bundle.putInt("request_times", requestTimes);

        PermissionHelper.getInstance().setMkPermissionCallback(mkPermissionCallback);
        PermissionHelper.getInstance().setPermissionTipMap(permissionTipsMap);
        // This overload alone sets the refuse callback, and MkPermissionHelper reads it when the
        // tip-dialog flag is on and some permission qualifies for the settings tip, so it must be
        // set for that case.
        PermissionHelper.getInstance().setMkPermissionRefuseCallbak(mkPermissionRefuseCallback);

        MkPermissionHelper.getInstance().startRequest(activity, bundle);
    }

    /**
     * 自己请求权限
     *
     * @param activity                      当前操作activity对象
     * @param permissions                   需要申请的对象
     * @param permissionTipsMap             权限弹框提示map
     */
    public void requestSelfPermission(Activity activity,
                                      String[] permissions,
                                      Map<String, String> permissionTipsMap,
                                      IMkPermissionCallback mkPermissionCallback){
        // Leaving out the flag keys makes startRequest use is_show_permission_tips_dialog false
        // and request_times 0, so refusals take the plain tip path; a null or empty array is only
        // logged and nothing is requested.
        Bundle bundle = new Bundle();
        bundle.putInt("request_type", PermissionConstant.SELF_REQUEST_CODE);

        bundle.putStringArray("permissions", permissions);

        PermissionHelper.getInstance().setMkPermissionCallback(mkPermissionCallback);
        PermissionHelper.getInstance().setPermissionTipMap(permissionTipsMap);

        MkPermissionHelper.getInstance().startRequest(activity, bundle);
    }

    /**
     * 自己请求权限
     *
     * @param activity                      当前操作activity对象
     * @param permissions                   需要申请的对象
     * @param permissionTipsMap             权限弹框提示map
     * @param isShowPermissionTips          是否显示权限弹框提示
     * @param isRequestAgain                是否多次申请(申请两次)
     */
    public void requestSelfPermission(Activity activity,
                                      String[] permissions,
                                      Map<String, String> permissionTipsMap,
                                      boolean isShowPermissionTips,
                                      boolean isRequestAgain,
                                      IMkPermissionCallback mkPermissionCallback){

        // The listed permissions are still filtered against the manifest before the system
        // request, so undeclared ones are dropped with a log line.
        Bundle bundle = new Bundle();
        bundle.putInt("request_type", PermissionConstant.SELF_REQUEST_CODE);

        bundle.putBoolean("is_show_permission_tips", isShowPermissionTips);
        bundle.putBoolean("is_request_again", isRequestAgain);

        bundle.putStringArray("permissions", permissions);

        PermissionHelper.getInstance().setMkPermissionCallback(mkPermissionCallback);
        PermissionHelper.getInstance().setPermissionTipMap(permissionTipsMap);

        MkPermissionHelper.getInstance().startRequest(activity, bundle);
    }

    /**
     * 适配8.0以上，请求安装权限
     */
    public void requestInstallPermission4OverOs8(Activity activity, IMkPermissionCallback mkPermissionCallback){
        // Either INSTALL_PACKAGES or REQUEST_INSTALL_PACKAGES in the manifest is enough to
        // continue; with neither, the method only logs and returns without calling the callback.
        if(!PermissionUtils.permissionIsExistsManifestFile(activity, "android.permission.INSTALL_PACKAGES")
                && !PermissionUtils.permissionIsExistsManifestFile(activity, "android.permission.REQUEST_INSTALL_PACKAGES")){
            MkLog.e("权限=android.permission.INSTALL_PACKAGES, 没有在清单文件中声明，请先在清单文件中声明后再重新申请！");
            return ;
        }

        // 已经安装权限
        if (PermissionUtils.isHasInstallPermission(activity)) {
            // A null callback skips notification, and the method still returns without opening
            // settings.
            if (mkPermissionCallback != null) {
                List<String> permissionList = new ArrayList<>();
                permissionList.add("android.permission.INSTALL_PACKAGES");
                // Here onAllGranted comes before onGranted, while onActivityResult reports
                // onGranted first; callbacks that depend on the order must allow for both.
                mkPermissionCallback.onAllGranted();

                mkPermissionCallback.onGranted(permissionList);
            }
        } else {

            // The callback is parked in PermissionHelper because the answer arrives later in
            // onActivityResult, which reads it back for REQUEST_INSTALL_PACKAGES_CODE.
            PermissionHelper.getInstance().setPermissionInstallCallback(mkPermissionCallback);

            //注意这个是8.0新API
            Uri packageUri = Uri.parse("package:" + activity.getPackageName());
            //注意这个是8.0新API
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
            // No grant result comes from this launch itself; onActivityResult rechecks the
            // permission through PermissionUtils when the user returns.
            activity.startActivityForResult(intent, PermissionConstant.REQUEST_INSTALL_PACKAGES_CODE);
        }
    }

    /**
     * 适配兼容6.0以上, 请求悬浮窗权限
     */
    public void requestOverlaysPermission4OverOs6(Activity activity, IMkPermissionCallback mkPermissionCallback) {
        // Without a manifest declaration the method logs and returns, so the callback is not
        // called at all.
        if(!PermissionUtils.permissionIsExistsManifestFile(activity, "android.permission.SYSTEM_ALERT_WINDOW")){
            MkLog.e("权限=android.permission.SYSTEM_ALERT_WINDOW, 没有在清单文件中声明，请先在清单文件中声明后再重新申请！");
            return ;
        }

        // 已经有显示悬浮窗权限
        if (PermissionUtils.isHasOverlaysPermission(activity)) {
            if (mkPermissionCallback != null) {
                List<String> permissionList = new ArrayList<>();
                permissionList.add("android.permission.SYSTEM_ALERT_WINDOW");
                mkPermissionCallback.onAllGranted();

                mkPermissionCallback.onGranted(permissionList);
            }

        } else {
            // 如果没有，则跳转系统指定界面, 请处理授权后的结果 onActivityResult(int requestCode, int resultCode, Intent data)
            PermissionHelper.getInstance().setPermissionWindowCallback(mkPermissionCallback);

            // The overlay settings screen is opened for this package; its result comes back to
            // onActivityResult with REQUEST_SYSTEM_ALERT_WINDOW_CODE only if the host activity
            // forwards it.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, PermissionConstant.REQUEST_SYSTEM_ALERT_WINDOW_CODE);
        }
    }

    /**
     * 检测权限(兼容6.0以上获取其他权限)
     */
    public boolean checkSelfPermission(Activity activity, String permission) {
        // INSTALL_PACKAGES and SYSTEM_ALERT_WINDOW are answered by the same PermissionUtils checks
        // used after their settings screens; every other name goes to PermissionChecker for this
        // process's pid and uid.
        boolean isGranted = false;
        try {
            if(permission.equals("android.permission.INSTALL_PACKAGES")){
                // 检测是否有 Install 权限
                isGranted = PermissionUtils.isHasInstallPermission(activity);
                return isGranted;
            }
            if(permission.equals("android.permission.SYSTEM_ALERT_WINDOW")){
                // 检测是否有 悬浮 权限
                isGranted = PermissionUtils.isHasOverlaysPermission(activity);
                return isGranted;
            }

            // PermissionChecker can also return denial codes such as PERMISSION_DENIED_APP_OP; any
            // value other than PERMISSION_GRANTED leaves isGranted false.
            if (PermissionChecker.checkPermission(activity,permission, Process.myPid(), Process.myUid(),
                    activity.getPackageName()) == PermissionChecker.PERMISSION_GRANTED) {
                isGranted = true;
            }


        } catch (Exception e) {
            // A null permission name throws at the first equals call and ends here, reported as
            // not granted.
            MkLog.e(e.getMessage(), e);
            return false;
        }

        return isGranted;
    }


    /**
     * Request codes other than the two settings codes are ignored, so every activity result of the
     * host can be passed in.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        //8.0以上安装权限申请回调
        if(requestCode == PermissionConstant.REQUEST_INSTALL_PACKAGES_CODE) {
            // A null callback passed to requestInstallPermission4OverOs8 is skipped here.
            onParticularPerCallback2(activity, "android.permission.INSTALL_PACKAGES", PermissionHelper.getInstance().getPermissionInstallCallback());
        }

        //6.0以上悬浮窗访问权限申请回调
        if (requestCode == PermissionConstant.REQUEST_SYSTEM_ALERT_WINDOW_CODE) {
            // Both handlers ignore resultCode and data and recheck the live permission state
            // instead.
            onParticularPerCallback(activity, "android.permission.SYSTEM_ALERT_WINDOW",
                    PermissionHelper.getInstance().getPermissionWindowCallback());
        }
    }

    /**
     * 设置生命周期回调
     */
    public void setPermissionLifeResultCallback(IPermissionsResultCallback permissionLifeResultCallback){
        // The result callback runs only for results whose request code equals the
        // handlerRequestCode read from the most recent startRequest Bundle.
        PermissionHelper.getInstance().setResultCallback(permissionLifeResultCallback);
    }

    /**
     * 设置开始申请回调
     */
    public void setPermissionLifeStartCallback(IPermissionsStartCallback permissionLifeStartCallback){
        // The start callback fires in MkPermissionHelper before each system request, including a
        // second round, with the manifest-filtered list.
        PermissionHelper.getInstance().setStartCallback(permissionLifeStartCallback);
    }


    /**
     * onActivityResult() 特殊回调方法1(悬浮窗)
     */
    private void onParticularPerCallback(Activity activity, String permission, IMkPermissionCallback mkPermissionCallback) {
        // With no stored callback the result is dropped silently.
        if (mkPermissionCallback == null) {
            return;
        }
        List<String> listPermission = new ArrayList<>();
        listPermission.add(permission);
        // Reports onGranted then onAllGranted when the overlay permission is now held, otherwise
        // onRefused with the single-element list.
        if (PermissionUtils.isHasOverlaysPermission(activity)) {
            mkPermissionCallback.onGranted(listPermission);
            mkPermissionCallback.onAllGranted();
        }else{
            mkPermissionCallback.onRefused(listPermission);
        }
    }

    /**
     * onActivityResult() 特殊回调方法2(安装权限)
     */
    private void onParticularPerCallback2(Activity activity, String permission, IMkPermissionCallback mkPermissionCallback) {
        // Mirrors onParticularPerCallback, but the grant test is
        // PermissionUtils.isHasInstallPermission.
        if (mkPermissionCallback == null) {
            return;
        }
        List<String> listPermission = new ArrayList<>();
        listPermission.add(permission);
        if (PermissionUtils.isHasInstallPermission(activity)) {
            mkPermissionCallback.onGranted(listPermission);
            mkPermissionCallback.onAllGranted();
        }else{
            mkPermissionCallback.onRefused(listPermission);
        }
    }

    /**
     * 权限申请回调
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
        // The host activity must forward its own onRequestPermissionsResult here;
        // MkPermissionHelper decides by request code whether the result is one of its own.
        MkPermissionHelper.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}

/*
 * Decides whether the SDK's own startup still needs READ_PHONE_STATE and, if it does, requests it.
 * The outcome goes to the one IPermssionRequestCallback stored by handlerFsFacNoPermssion. A
 * denial opens an explanation dialog whose confirm action either requests again or opens the app's
 * settings page. The host must forward onActivityResult so the permission is checked again on
 * return from settings. Each new handlerFsFacNoPermssion call replaces the stored callback, so
 * only the latest caller is notified.
 */
package com.welbelix.fusionsdk.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.ICommonTipDialogCallback;
import com.welbelix.fusionsdk.inf.IPermssionRequestCallback;
import com.welbelix.fusionsdk.util.CommonTipDialog;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.permission.MkPermissionHandler;
import com.welbelix.permission.inf.IMkPermissionCallback;
import com.welbelix.permission.utils.PermissionUtils;

import java.util.List;

public class MkPermissionHelper {
    private static MkPermissionHelper instance = null;

    private MkPermissionHelper() {
    }

    public static MkPermissionHelper getInstance() {
        if (instance == null) {
            instance = new MkPermissionHelper();
        }
        return instance;
    }

    private IPermssionRequestCallback permissionRequestCallback;
    /**
     * Used as the request code for the settings page. onActivityResult ignores every other code.
     */
    private int permissionRequestCode = 1999;
    /**
     * perGotoSettingsTip takes one %s, the permission label. perRequestTip takes two: the label,
     * then what the permission is used for.
     */
    private String perGotoSettingsTip = "当前的设置将导致无法正常运行游戏。\n" +
            "请点击下方的\"设置\"，在应用信息中 → 打开权限管理 → 允许 %s 权限。";
    private String perRequestTip = "正常运行需要被授予%s权限以获取%s。\n" +
            "拒绝该项权限将导致应用无法使用，请允许应用获得该权限。";

    private String phoneStatePermission = Manifest.permission.READ_PHONE_STATE;
    private String[] permissions = new String[]{phoneStatePermission};

    /**
     * 检查Fusion SDK自身初始化需要的权限
     *
     * @param activity                 当前的Activity
     * @param adapter                  渠道的适配器
     * @param permissionRequestCallback 申请权限的回调
     */
    public void handlerFsFacNoPermssion(final Activity activity, IAdapter adapter, IPermssionRequestCallback permissionRequestCallback) {
        // Stored before any check, so the early-return paths also notify this caller.
        this.permissionRequestCallback = permissionRequestCallback;
        //渠道自行处理权限时不由聚合申请
        if (adapter.isHandlePermission(activity)) {
            MkLog.d("当前渠道不由聚合进行自动申请权限");
            onPermissionGranted();
            return;
        }

        if (MkUtil.isQVersion(activity)) {
            MkLog.d("Q版本以上不申请IMEI权限");
            onPermissionGranted();
            return;
        }

        //判断当前系统版本是否需要申请动态权限
        if (!MkUtil.needRequestPermission(activity)) {
            MkLog.d("当前系统版本不需要申请权限");
            onPermissionGranted();
            return;
        }

        boolean selfPermission = MkPermissionHandler.getInstance().checkSelfPermission(activity, phoneStatePermission);
        if (selfPermission) {
            MkLog.d("已经拥有获取IMEI权限");
            onPermissionGranted();
            return;
        }

        boolean isManifestPermissionExist = PermissionUtils.permissionIsExistsManifestFile(activity, phoneStatePermission);
        if (!isManifestPermissionExist) {
            MkLog.d("当前渠道包清单文件中没有声明IMEI权限");
            onPermissionGranted();
            return;
        }

        // A request that throws is reported as refused.
        try {
            requestPermission(activity);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            onPermissionRefused();
            return;
        }
    }

    private void requestPermission(Activity activity) {
        // Asks for the phone-state permission only. onAllGranted is left empty, so success is
        // reported once, from onGranted, when phone state is in the granted list.
        MkPermissionHandler.getInstance().requestSelfPermission(activity, permissions, null, false, false, new IMkPermissionCallback() {
            @Override
            public void onRefused(List<String> deniedList) {
                if (deniedList.size() > 0) {
                    for (int i = 0; i < deniedList.size(); i++) {
                        // 当申请电话权限被拒绝，给出解释弹窗
                        if (deniedList.get(i).equals(phoneStatePermission)) {
                            showSelectPermissionDialog(activity, phoneStatePermission);
                        }
                    }
                }
            }

            @Override
            public void onGranted(List<String> grantedList) {
                if (grantedList.size() > 0) {
                    for (int i = 0; i < grantedList.size(); i++) {
                        //申请的电话权限已通过
                        if (grantedList.get(i).equals(phoneStatePermission)) {
                            onPermissionGranted();
                        }
                    }
                }
            }

            @Override
            public void onAllGranted() {
            }
        });
    }

    private void showSelectPermissionDialog(final Activity activity, final String permission) {
        String gameName = MkUtil.getAppName(activity);
        // Cancel counts as a final refusal. Confirm reuses the same rationale check as the text
        // below, so the message shown and the action taken always agree.
        CommonTipDialog dialog = new CommonTipDialog(activity, false, new ICommonTipDialogCallback() {
            @Override
            public void onConfirm() {
                // false：点击了不再询问的选项 用户没有选择“不再询问”时shouldShowRequestPermissionRationale方法返回true，
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    //打开应用详情设置页
                    startAppSettingsPage(activity);
                } else {
                    //权限被拒绝后重新申请
                    requestPermission(activity);
                }
            }

            @Override
            public void onCancel() {
                //拒绝申请权限
                onPermissionRefused();
            }
        });
        // true：初次拒绝权限，弹出提示框给出解释，引导用户授予权限
        String tempContent = "";
        // shouldShowRequestPermissionRationale picks the case. False, after "don't ask again" for
        // example, shows the settings text, such as "…允许 电话 权限。". True prefixes the app name to
        // the request text with "电话" and "IMEI", and labels the confirm button "确定".
        if (!activity.shouldShowRequestPermissionRationale(permission)) {
            tempContent = String.format(perGotoSettingsTip, "电话");
        } else {
            tempContent = gameName + String.format(perRequestTip, "电话", "IMEI");
            dialog.setConfirmBtnTxt("确定");
        }
        dialog.setContent(tempContent);
        dialog.setAutoDismissDialog();
        dialog.setTitleGone();
        dialog.show();
    }

    /**
     * 跳转应用详情设置页
     *
     * @param activity
     */
    private void startAppSettingsPage(final Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);// 设置启动 应用详情页面
            // The package URI opens the settings screen on this app's own page.
            // startActivityForResult makes the return arrive at onActivityResult with
            // permissionRequestCode.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, permissionRequestCode);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            onPermissionRefused();
        }
    }

    /**
     * 从应用详情设置页返回后重新检查电话权限，未授予时再次弹出提示框
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // After returning from settings, a still-missing permission opens the dialog again. The
        // loop ends only on a grant, a cancel or a failed settings launch.
        if (requestCode == permissionRequestCode) {
            //判断是否已经打开权限 通过返回true false
            boolean bool = MkPermissionHandler.getInstance().checkSelfPermission(activity, phoneStatePermission);
            if (bool) {
                onPermissionGranted();
            } else {
                showSelectPermissionDialog(activity, phoneStatePermission);
            }
        }
    }

    private void onPermissionRefused() {
        if (permissionRequestCallback != null) {
            permissionRequestCallback.onRefused();
        }
    }

    private void onPermissionGranted() {
        if (permissionRequestCallback != null) {
            permissionRequestCallback.onGranted();
        }
    }
}

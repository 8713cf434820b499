/*
 * Runs the request and result handling behind MkPermissionHandler. startRequest copies the Bundle
 * options into fields, then collects either the manifest's dangerous permissions or the caller's
 * list, reports those already held, filters the rest against the manifest and calls
 * Activity.requestPermissions. onRequestPermissionsResult sorts each permission into granted or
 * refused, counts refusals in stored params, may show tips or hand refusals to the refuse
 * callback, then either runs one more round or reports to the permission callback. Options and
 * lists live on the single instance, so each startRequest overwrites the previous request's
 * options.
 */
package com.welbelix.permission.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.welbelix.permission.MkPermissionHandler;
import com.welbelix.permission.constant.PermissionConstant;
import com.welbelix.permission.entity.MkPermission;
import com.welbelix.permission.inf.IMkPermissionCallback;
import com.welbelix.permission.inf.IMkPermissionRefuseCallback;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.permission.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MkPermissionHelper {

    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static MkPermissionHelper instance;

    /**
     * 授权权限
     */
    private static List<String> grantedPermissionList = new ArrayList<>();

    /**
     * 拒绝的权限
     */
    private List<String> refusedPermissionList = new ArrayList<>();

    /**
     * 当前授权权限
     */
    private List<String> curGrantedPermissionList = new ArrayList<>();

    /**
     * 拒绝且不再提示的权限
     */
    private List<String> refusedShowRequestPermissionList = new ArrayList<>();

    /**
     * 是否显示权限提示
     */
    private boolean isShowPermissionTips = true;

    /**
     * 是否再次申请
     */
    private boolean isRequestAgain = false;

    /**
     * 是否显示权限提示对话框
     * */
    private boolean isShowTipDialog = false;

    /**
     * 处理器请求requestCode
     */
    private int handlerRequestCode = 0;

    /**
     * 申请权限次数
     */
    private int requestPermissionTimes = 0;

    public static MkPermissionHelper getInstance() {
        if (instance == null) {
            instance = new MkPermissionHelper();
        }
        return instance;
    }

    /**
     * 开始请求
     */
    public void startRequest(Activity activity, Bundle bundle){

        if(bundle != null){
            // getInt yields 0 for a missing key, which matches neither AUTO_REQUEST_CODE (1) nor
            // SELF_REQUEST_CODE (2), so such a Bundle requests nothing.
            int requestType = bundle.getInt("request_type");

            // 需要申请的权限
            String[] permissions = bundle.getStringArray("permissions");

            // Every option is read with a default, so a key omitted by a shorter overload resets
            // the field instead of keeping the previous request's value; handlerRequestCode falls
            // back to -1, which requestPermission4Manifest maps to REQUEST_MULTI_PERMISSION_CODE.
            isShowPermissionTips = bundle.getBoolean("is_show_permission_tips", true);
            isRequestAgain = bundle.getBoolean("is_request_again", false);
            handlerRequestCode = bundle.getInt("handler_request_code", -1);
            isShowTipDialog = bundle.getBoolean("is_show_permission_tips_dialog", false);
            requestPermissionTimes = bundle.getInt("request_times", 0);

            // A Bundle carries one type, so at most one of the two branches runs.
            if(requestType == PermissionConstant.AUTO_REQUEST_CODE){
                mkCreatePermissionHandler(activity, handlerRequestCode);
            }

            if(requestType == PermissionConstant.SELF_REQUEST_CODE){
                if(permissions != null && permissions.length >= 1){
                    requestSelfPermission(activity, permissions);
                }else{
                    MkLog.e("request error, permissions is empty");
                }
            }

        }else{
            MkLog.e("request error, bundle is null");
        }

    }

    /**
     * Copies the list in order; an empty list gives a zero-length array.
     */
    private String[] getStrings4List(List<String> strList){
        String[] strings = new String[strList.size()];
        for (int i = 0; i < strList.size(); i++) {
            strings[i] = strList.get(i);
        }

        return strings;
    }


    /**
     * 自己请求权限
     *
     * @param permissions                   需要申请的对象
     */
    private void requestSelfPermission(Activity activity, String[] permissions){
        MkLog.e("requestSelfPermission");
        try {
            // All four lists start empty for this request; grantedPermissionList is static, so it
            // is one list across the whole class.
            grantedPermissionList.clear();
            refusedPermissionList.clear();
            curGrantedPermissionList.clear();
            refusedShowRequestPermissionList.clear();

            List<String> strList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // Example: with [CAMERA, RECORD_AUDIO] and CAMERA already held,
                // grantedPermissionList becomes [CAMERA] and only RECORD_AUDIO is requested; the
                // final onGranted still includes CAMERA because curGrantedPermissionList is
                // appended to this list.
                if (MkPermissionHandler.getInstance().checkSelfPermission(activity, permissions[i])) {
                    grantedPermissionList.add(permissions[i]);
                } else {
                    strList.add(permissions[i]);
                }
            }

            String[] permissions2 = getStrings4List(strList);
            // When nothing is left to ask for, the callback is answered synchronously; if no
            // callback is stored, the call throws, is caught and logged below, and no callback
            // runs.
            if(permissions2.length <= 0){
                IMkPermissionCallback mkPermissionCallback = PermissionHelper.getInstance().getMkPermissionCallback();
                mkPermissionCallback.onGranted(grantedPermissionList);
                mkPermissionCallback.onAllGranted();

                return ;
            }

            MkLog.e("MkPermissionHandler");
            MkLog.e("------申请的权限 START------");
            // The log prints the full input array, including permissions already granted.
            for (int i = 0; i < permissions.length; i++) {
                MkLog.d(permissions[i]);
            }
            MkLog.e("------申请的权限 END------");

            // Uses REQUEST_MULTI_PERMISSION_CODE, so caller-list requests are eligible for the
            // second round when isRequestAgain is set.
            mkRequestPermission(activity, permissions2);

        }catch (Exception e){
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 请求权限(动态获取AndroidManifest权限)
     *
     * @param activity 当前操作activity对象
     */
    private void requestPermission4Manifest(Activity activity, int requestCode) {
        try {
            // An empty list leaves isAllGranted true, so the callback gets an empty onGranted
            // followed by onAllGranted.
            List<MkPermission> mkPermissionList = PermissionUtils.getManifestDangerousPermission(activity);

            // 需要动态申请的权限列表
            List<String> permissionList = new ArrayList<>();

            // 清单文件中声明的权限列表
            List<String> permissionsList2 = new ArrayList<>();

            boolean isAllGranted = true;

            // Only grantedPermissionList is cleared here; the refused and current-granted lists
            // were cleared by mkCreatePermissionHandler before this call.
            grantedPermissionList.clear();
            for (int i = 0; i < mkPermissionList.size(); i++) {
                MkPermission mkPermission = mkPermissionList.get(i);
                String permission = mkPermission.getPermissionDec();
                permissionsList2.add(permission);

                if (mkPermission.isAllow()) {
                    grantedPermissionList.add(permission);
                }else {
                    // 将需要申请的权限加入请求集合列表
                    permissionList.add(permission);
                    isAllGranted = false;
                }
            }

            // 如果全部获取授权，进行提示
            if (isAllGranted) {
                MkLog.d("已经获得所有权限");
                IMkPermissionCallback mkPermissionCallback = PermissionHelper.getInstance().getMkPermissionCallback();
                if(mkPermissionCallback != null){
                    // permissionsList2 holds every returned permission, which on this path equals
                    // the granted list.
                    mkPermissionCallback.onGranted(permissionsList2);
                    mkPermissionCallback.onAllGranted();
                }
                return ;
            }

            String[] listPermissions = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                listPermissions[i] = permissionList.get(i);
            }

            // The request code given by the caller is used; a negative code such as the default
            // of -1 falls back to the multi-permission request code.
            mkRequestPermission(activity, listPermissions, requestCode >= 0 ? requestCode : PermissionConstant.REQUEST_MULTI_PERMISSION_CODE);

            // Logging follows the request call and prints every MkPermission through toString,
            // granted ones included.
            MkLog.e("MkPermissionHandler");
            MkLog.e("------需要申请的权限 START------");
            for (int i = 0; i < mkPermissionList.size(); i++) {
                MkLog.d(mkPermissionList.get(i).toString());
            }
            MkLog.e("------需要申请的权限 END------");
        }catch (Exception e){
            MkLog.e(e.getMessage(), e);
        }

    }

    /**
     * 开始请求
     */
    private void mkCreatePermissionHandler(Activity activity, int requestCode){
        // 请求前清空拒绝的权限的集合
        refusedPermissionList.clear();
        curGrantedPermissionList.clear();

        // requestCode is handlerRequestCode, -1 unless the third createPermissionHandler overload
        // supplied a code.
        requestPermission4Manifest(activity, requestCode);
    }

    /**
     * Wraps a single name into a one-element array and behaves exactly like the array form.
     */
    private void mkRequestPermission(Activity activity, String permission, int requestCode) {
        String[] permissionList = new String[1];
        permissionList[0] = permission;

        mkRequestPermission(activity, permissionList, requestCode);
    }

    /**
     * Default code for the caller-list path, the code the retry check in mkCheckSelfPermission
     * looks for.
     */
    private void mkRequestPermission(Activity activity, String[] permissions) {
        MkLog.e("mkRequestPermission");
        mkRequestPermission(activity, permissions, PermissionConstant.REQUEST_MULTI_PERMISSION_CODE);
    }

    /**
     * Every system request in this class passes through here, so manifest filtering and the start
     * callback apply to first and second rounds alike.
     */
    private void mkRequestPermission(Activity activity, String[] permissions, int requestCode) {

        // 检测清单中声明的特殊权限状态
        printContainsPermissionLog(activity);

        // 真实的权限申请
        String[] realPermissions = realPermissionDecs4ManifestFile(activity, permissions);

        // 开始申请前，回调方法
        perStartCallback(activity, realPermissions);

        // 开始权限申请
        if(realPermissions.length > 0){
            MkLog.d(" 开始申请权限");
            // An empty filtered array skips requestPermissions, so no result arrives and the
            // permission callback is not called for that request, although the start callback
            // above already ran with the empty array.
            activity.requestPermissions(realPermissions, requestCode);
        }
    }

    /**
     * 申请权限开始时回调
     */
    private void perStartCallback(Activity activity, String[] permissions){
        // 回调View层
        if(PermissionHelper.getInstance().getStartCallback() != null){
            // Receives the filtered list, so names dropped for a missing manifest declaration are
            // not reported here.
            PermissionHelper.getInstance().getStartCallback().startCallback(permissions);
        }
    }

    /**
     * 过滤真实的权限申请(过滤不在清单文件的权限)
     *
     * @param permissions               申请前权限
     * @return                          申请后真是权限
     */
    private String[] realPermissionDecs4ManifestFile(Context context, String[] permissions) {
        try {
            // resultList is read in parallel with permissions: resultList[i] says whether
            // permissions[i] is declared; an empty resultList only adds the log line and yields an
            // empty array.
            Boolean[] resultList = PermissionUtils.permissionIsExistsManifestFile(context, permissions);
            if(resultList.length <= 0){
                MkLog.e("当前权限" + Arrays.toString(permissions) + "没有在AndroidManifest文件中声明，不进行申请！！！");
            }

            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < resultList.length; i++) {
                if(resultList[i]){
                    permissionList.add(permissions[i]);
                }else{
                    MkLog.e("当前权限" + permissions[i] + "没有在AndroidManifest文件中声明，不进行申请！！！");
                }
            }

            // The kept permissions stay in their input order.
            permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
        }catch (Exception e){
            MkLog.e(e.getMessage(), e);
        }

        // If the manifest lookup throws, permissions has not yet been replaced and the unfiltered
        // input is returned.
        return permissions;
    }

    /**
     * 显示权限提示, 手动点击弹出去设置
     *
     * @param activity          当前操作对象
     * @param permission        当前权限
     */
    private static void showPermissionTip(Activity activity, String permission){
        // A null or empty tip map shows nothing.
        Map<String, String> permissionTipMap = PermissionHelper.getInstance().getPermissionTipMap();

        StringBuilder sb = new StringBuilder();
        boolean isShow = false;

        if(permissionTipMap != null && permissionTipMap.size() > 0){
            // The loop runs once per map entry but always looks up the same key; because the entry
            // is set to "" after its first append, the tip is added at most once, and later calls
            // for that permission show nothing.
            for (int i = 0; i < permissionTipMap.size(); i++) {
                String getPermissionTip = permissionTipMap.get(permission);

                if(!TextUtils.isEmpty(getPermissionTip)){
                    if(!MkPermissionHandler.getInstance().checkSelfPermission(activity, permission)){
                        isShow = true;
                        sb.append(getPermissionTip).append(";");

                        // This writes into the map held by PermissionHelper, so the tip list built
                        // for onShowSettingTip in mkCheckSelfPermission sees "" for a permission
                        // whose tip was already shown.
                        permissionTipMap.put(permission, "");
                    }
                }
            }

            if(isShow){
                // Drops the trailing ";" after the last tip; isShow ensures sb is not empty.
                sb.deleteCharAt(sb.length() - 1);
                Toast.makeText(activity, sb.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 检测清单文件中声明的安装、悬浮窗特殊权限状态
     */
    private void printContainsPermissionLog(Context context){

        boolean isContainsInstall = PermissionUtils.permissionIsExistsManifestFile(context, "android.permission.INSTALL_PACKAGES");
        boolean isContainsWindow = PermissionUtils.permissionIsExistsManifestFile(context, "android.permission.SYSTEM_ALERT_WINDOW");

        if(isContainsInstall){
            PermissionUtils.isHasInstallPermission(context);
        }

        if(isContainsWindow){
            PermissionUtils.isHasOverlaysPermission(context);
        }
    }

    /**
     * 处理权限申请结果
     */
    private void mkCheckSelfPermission(Activity activity, String[] permissions, int[] grantResults, int requestCode, IMkPermissionCallback mkPermissionCallback) {
        // Only this list is cleared per result; refusedPermissionList is cleared before a second
        // round, and curGrantedPermissionList keeps first-round grants until the final callback.
        refusedShowRequestPermissionList.clear();
        // Loops over grantResults.length but decides each permission by rechecking
        // checkSelfPermission, not by the grantResults value; an empty result array leaves nothing
        // refused, which leads to onAllGranted below.
        for (int i = 0; i < grantResults.length; i++) {
            String permission = permissions[i];

            if(!MkPermissionHandler.getInstance().checkSelfPermission(activity, permission)){
                // Stored refusal count for this permission with 1 passed as the default, so a
                // first refusal reads 1 and is saved back as 2.
                int times = (Integer) PermissionUtils.getParam(activity, permission, 1);

                // Dialog mode shows tips only on the first refusal (times <= 1) and marks the
                // permission for the settings tip when the system will no longer show its dialog
                // or times reaches requestPermissionTimes; with requestTimes 2, a first refusal
                // reads 1 (1 >= 2 is false), and a second reads 2 and qualifies.
                if(isShowTipDialog){           // 回调给View处理

                    // 显示权限提示
                    if(isShowPermissionTips && times <= 1){
                        showPermissionTip(activity, permission);
                    }

                    // 当前权限是否已被拒绝且不再提示
                    boolean isContinue = !activity.shouldShowRequestPermissionRationale(permission);

                    // 是否超过申请次数
                    boolean isFew = times >= requestPermissionTimes;
                    // Both operands are already computed booleans, so the non-short-circuit OR
                    // gives the same result as ||.
                    if(isContinue | isFew){
                        refusedShowRequestPermissionList.add(permission);
                    }
                }else{
                    // 正常逻辑
                    boolean isHaveRequest = activity.shouldShowRequestPermissionRationale(permission);
                    if(!isHaveRequest){
                        if(isShowPermissionTips){
                            showPermissionTip(activity, permission);
                        }
                    }
                }

                // 记录拒绝权限次数+1
                times += 1;
                // The count is updated in both modes, so refusals made without the tip dialog also
                // count toward requestPermissionTimes later.
                PermissionUtils.setParam(activity, permission, times);

                // Each refused permission is listed for the retry or the final onRefused; granted
                // ones go to curGrantedPermissionList for the final merge.
                refusedPermissionList.add(permission);
            }else{
                curGrantedPermissionList.add(permission);
            }
        }



        // 统一提示
        if(isShowTipDialog && refusedShowRequestPermissionList.size() > 0){
            // Reached only when isShowTipDialog is true, which only the seven-argument
            // requestSelfPermission can set, the same overload that stores this callback.
            IMkPermissionRefuseCallback mkPermissionRefuseCallback = PermissionHelper.getInstance().getMkPermissionRefuseCallbak();

            Map<String, String> permissionMap = PermissionHelper.getInstance().getPermissionTipMap();
            List<String> tipList = new ArrayList<>();
            for (String curPermission: refusedShowRequestPermissionList) {
                // A tip is null when the map has no entry for the permission, and "" when
                // showPermissionTip already used it above.
                String tip = permissionMap.get(curPermission);
                tipList.add(tip);
            }

            // The two lists are parallel: tipList[i] belongs to
            // refusedShowRequestPermissionList[i].
            mkPermissionRefuseCallback.onShowSettingTip(refusedShowRequestPermissionList, tipList);
        }

        // i. 是否还要再次申请
        if (requestCode == PermissionConstant.REQUEST_MULTI_PERMISSION_CODE && refusedPermissionList.size() != 0 && isRequestAgain) {
            // Example: a first round refuses [A, B] with isRequestAgain set; both are requested
            // again under REQUEST_SECOND_PERMISSION_CODE, and since that code fails the check
            // above, the second result goes to the callback branch, so at most two rounds run.
            String[] againRequestList = new String[refusedPermissionList.size()];
            for (int i = 0; i < refusedPermissionList.size(); i++) {
                againRequestList[i] = refusedPermissionList.get(i);
            }

            // Cleared so the second round's refused list holds only permissions refused again;
            // curGrantedPermissionList is kept, so first-round grants reach the final onGranted.
            refusedPermissionList.clear();

            // On this path the permission callback is not called yet; it waits for the second
            // round's result.
            mkRequestPermission(activity,  againRequestList, PermissionConstant.REQUEST_SECOND_PERMISSION_CODE);
        } else {
            if(mkPermissionCallback != null) {
                // Merges permissions found held before the request with those granted in this
                // result.
                grantedPermissionList.addAll(curGrantedPermissionList);

                // Copies are passed so later clears of these fields do not empty the lists the
                // callback received.
                List<String> refusedCallbackList = new ArrayList<>(refusedPermissionList);
                List<String> grantedCallbackList = new ArrayList<>(grantedPermissionList);
                mkPermissionCallback.onRefused(refusedCallbackList);
                mkPermissionCallback.onGranted(grantedCallbackList);

                // 全部获取授权
                if (refusedCallbackList.size() == 0) {
                    // The order is onRefused, then onGranted, then onAllGranted only when nothing
                    // was refused.
                    mkPermissionCallback.onAllGranted();
                }
            }
        }
    }

    /**
     * 请求成功回调
     */
    private void onRequestCallback(Activity activity, int requestCode, String permissions[], int grantResults[]){
        // Reads the permission callback at result time, so it is the one stored by the latest
        // request.
        mkCheckSelfPermission(activity, permissions, grantResults, requestCode, PermissionHelper.getInstance().getMkPermissionCallback());
    }



    /**
     * Results whose code is neither one of the two fixed codes nor handlerRequestCode are ignored.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        // 多次权限申请回调
        if (requestCode == PermissionConstant.REQUEST_MULTI_PERMISSION_CODE
                || requestCode == PermissionConstant.REQUEST_SECOND_PERMISSION_CODE) {
            onRequestCallback(activity, requestCode, permissions, grantResults);
        }

        // 指定requestCode权限申请回调
        if(requestCode == handlerRequestCode){
            // Results under the handler code are processed the same way and then also passed
            // unchanged to the lifecycle result callback.
            onRequestCallback(activity, requestCode, permissions, grantResults);

            // 生命周期回调
            if(PermissionHelper.getInstance().getResultCallback() != null){
                PermissionHelper.getInstance().getResultCallback().resultCallback(requestCode, permissions, grantResults);
            }
        }
    }
}

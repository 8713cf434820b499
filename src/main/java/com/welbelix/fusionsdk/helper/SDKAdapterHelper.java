/*
 * Resolves the channel name once from FusionConfigParamsHelper and, on onCreate, takes an adapter
 * from AdapterManager and makes channel-specific startup calls chosen by comparing that name with
 * fixed strings. onResume runs the launch-activity hook of ThirdComponentsUtil and then reports
 * init success through the callback given to setHelperCallback, which is also stored in
 * UsLocalSaveHelper. setHelperCallback must be called before onResume, or success is only logged
 * as an error. onCreate must run before onNewIntent, or no adapter exists and intents are dropped.
 * The other lifecycle hooks do nothing.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.AdapterManager;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

/**
 * 媒介帮助类
 */
public class SDKAdapterHelper implements IFusionActivitySDK {

    /**
     * Lazily created shared instance; the first getInstance call builds it and later calls return
     * the same object.
     */
    private static SDKAdapterHelper instance;

    /**
     * Filled by the constructor, so the empty default is replaced before any method can read it.
     */
    private String platformName = "";//渠道名称
    private IAdapterHelperCallback helperCallback;//媒介返回回调
    private IAdapter adapter;//媒介接口
    /**
     * Last activity passed to onCreate on the "yingyongbao" channel, kept only to tell whether a
     * later onCreate brings a different activity.
     */
    private Activity mActivity = null;

    public SDKAdapterHelper(){
        // Read once here, so every channel branch compares against the name as it was when this
        // instance was built.
        this.platformName = FusionConfigParamsHelper.getInstance().getSDKName();
    }

    /**
     * 获取实例
     * @return -
     */
    public static SDKAdapterHelper getInstance() {
        if (instance == null) {
            instance = new SDKAdapterHelper();
        }
        return instance;
    }

    /**
     * 设置内调返回回调
     * @param helperCallback -
     */
    public void setHelperCallback(IAdapterHelperCallback helperCallback){
        // Stored in both places so that code reading UsLocalSaveHelper.getAdapterHelperCallback
        // gets the same callback that onHelperCallback uses here.
        UsLocalSaveHelper.getInstance().setAdapterHelperCallback(helperCallback);
        this.helperCallback = helperCallback;
    }

    /**
     * 整合媒介
     * @param activity -当前Activity
     * @param savedInstanceState -当前Activity保存对象
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Replaced on every onCreate, dropping any earlier adapter; it may be null, which each
        // branch checks before use.
        this.adapter = AdapterManager.initAdapter(activity);
        try {
            if (platformName.equals("yingyongbao") && adapter != null){
                // Sends 0 when a different activity follows an earlier one and 1 otherwise.
                // Example: onCreate(A) sends 1 because mActivity is null, onCreate(B) sends 0, and
                // onCreate(B) again sends 1.
                if (mActivity != null && !mActivity.equals(activity)){
                    adapter.onExtend(0, activity);
                }else {
                    adapter.onExtend(1, activity);
                }
                mActivity = activity;
            }
            // The early return skips only the "uc" check below; a name equal to "baidu" could not
            // match "uc" anyway.
            if (platformName.equals("baidu") && adapter != null){
                adapter.initSDK(activity);
                return;
            }
            if (platformName.equals("uc") && adapter != null){
                adapter.onExtend(0, activity);
            }
        }catch (Exception e){
            // Any exception from the adapter calls is logged and swallowed, so onCreate never
            // passes a failure to its caller.
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 初始化完成
     */
    private void onHelperCallback(){
        // Without a callback set beforehand, the success result is lost and only an error line is
        // logged.
        if (helperCallback != null){
            helperCallback.onInitSuccess(ResourceString.getString("fs_init_success"));
        }else {
            MkLog.e("SDKAdapterHelper, helperCallback is null");
        }
    }

    /**
     * 调用{@link ThirdComponentsUtil#onResume4LaunchAct(Activity activity)}并通知初始化完成
     * @param activity -当前Activity
     */
    @Override
    public void onResume(Activity activity) {
        ThirdComponentsUtil.getInstance().onResume4LaunchAct(activity);
        // Runs on every resume, so onInitSuccess can fire more than once over the activity's life.
        onHelperCallback();
    }

    /**
     * 应用宝与tt渠道将Intent转交给媒介
     * @param intent -返回Intent对象
     */
    @Override
    public void onNewIntent(Intent intent) {
        // The two channel checks run independently, and with a null adapter the intent is silently
        // dropped.
        if (platformName.equals("yingyongbao")){
            if (adapter != null){
                adapter.onNewIntent(intent);
            }
        }
        if (platformName.equals("tt")){
            if (adapter != null){
                adapter.onNewIntent(intent);
            }
        }
    }

    /**
     * These overrides are empty, so these lifecycle events never reach the adapter.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

}

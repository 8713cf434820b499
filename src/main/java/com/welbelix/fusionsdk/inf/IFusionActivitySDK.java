package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 集成SDK接口类
 */
public interface IFusionActivitySDK {

    /**
     * 当 activity onCreate 方法调用时触发
     *
     * @param activity
     */
    void onCreate(final Activity activity, Bundle savedInstanceState);

    /**
     * 当 activity onRestart 方法调用时触发
     *
     * @param activity
     */
    void onRestart(final Activity activity);

    /**
     * 当 activity onStart 方法调用时触发
     *
     * @param activity
     */
    void onStart(final Activity activity);

    /**
     * 当 activity onResume 方法调用时触发
     *
     * @param activity
     */
    void onResume(final Activity activity);

    /**
     * 当 activity onPause 方法调用时触发
     *
     * @param activity
     */
    void onPause(final Activity activity);

    /**
     * 当 activity onStop 方法调用时触发
     *
     * @param activity
     */
    void onStop(final Activity activity);

    /**
     * 当 activity onDestroy 方法调用时触发
     *
     * @param activity
     */
    void onDestroy(final Activity activity);

    /**
     * 当 activity onNewIntent 方法调用时触发
     */
    void onNewIntent(final Intent intent);

    /**
     * 当 activity onConfigurationChanged 方法调用时触发
     */
    void onConfigurationChanged(final Configuration newConfig);

    /**
     * 当 activity onBackPressed 方法调用时触发
     */
    void onBackPressed();

    /**
     * 当 activity onActivityResult方法调用时触发
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 当 activity onRequestPermissionsResult方法调用时触发
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /*
     * 当 activity onSaveInstanceState 方法调用时被触发
     * @param outState
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * 当activity 的 onWindowFocusChanged方法触发时被触发
     *
     * @param activity
     * @param hasFocus
     */
    void onWindowFocusChanged(Activity activity, boolean hasFocus);
}

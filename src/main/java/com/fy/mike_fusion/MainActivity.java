package com.fy.mike_fusion;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.unity3d.player.UnityPlayerActivity;
import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's Unity activity. It owns the login data and the SDK callback handler, hands its
 * lifecycle to FusionSDK and takes the game's calls; the results go back to the game through
 * MikeFusionCBHandler.
 */
public class MainActivity extends UnityPlayerActivity {
    /**
     * The handler gets this same object in Init, so values written here by switchAccount and pay
     * are the ones it sees.
     */
    private final SomeData someData = new SomeData();
    private final MikeFusionCBHandler handler = new MikeFusionCBHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is set up before FusionSDK.onCreate, so it is ready by the time IninSDK
        // hands it to init.
        handler.Init(this, someData);
        FusionSDK.getInstance().onCreate(this, savedInstanceState);
    }

    /**
     * Init runs on a later turn of the UI thread, so the handler's retry after a failure does not
     * nest inside the failed init.
     */
    public void IninSDK() {
        // Posting to the main looper also works when the caller is not on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FusionSDK.getInstance().init(MainActivity.this, new FsInitParams(), handler);
            }
        });
    }

    public void login() {
        FusionSDK.getInstance().login(this);
    }

    /**
     * Logs out; the handler logs in again once the logout succeeds.
     */
    public void switchAccount() {
        // The flag is set before logout starts, so the logout callback can tell a switch from a
        // plain logout.
        someData.isSwitchAccount = true;
        FusionSDK.getInstance().logout(this);
    }

    public boolean isLogin() {
        return handler.isLogin();
    }

    public void onUserInfo() {
        handler.onUserInfo();
    }

    public void onGetProducts() {
        handler.onGetProducts();
    }

    /**
     * This kills the process at once, so no further lifecycle call, onDestroy included, reaches
     * FusionSDK.
     */
    public static void doExit() {
        Process.killProcess(Process.myPid());
    }

    /**
     * A call without a result: a JSON object whose "methodName" names it. Pay takes the
     * FsPayParams fields, submit game data takes "metric" and "data", and every other method
     * passes the values of "params" on to the channel in order.
     */
    public void callVoidMethod(String jsonStr) throws JSONException {
        // Malformed JSON or a missing "methodName" throws JSONException to the caller.
        JSONObject json = new JSONObject(jsonStr);
        String methodName = json.getString(MKFusionConfig.MKVOIDMETHOD_METHODNAME);
        if (MKFusionConfig.MKVOIDMETHOD_EXIT.equals(methodName)) {
            FusionSDK.getInstance().exit(this);
        } else if (MKFusionConfig.MKVOIDMETHOD_PAY.equals(methodName)) {
            // The order id is kept in the shared someData as well as passed to pay.
            someData.cp_order_id = json.optString("cpOrderId");
            // Missing fields fall back to optString's "" and optDouble's NaN; exchangeGoldRate
            // defaults to 10.
            FusionSDK.getInstance().pay(this, new FsPayParams(json.optDouble("payMoney"), json.optString("goodsName"),
                    json.optString("goodsDesc"), json.optString("goodsId"), someData.cp_order_id,
                    json.optString("cpExt"), json.optInt("exchangeGoldRate", 10)));
        } else if (MKFusionConfig.MKVOIDMETHOD_SUBMITGAMEDATA.equals(methodName)) {
            FusionSDK.getInstance().submitGameData(this, json.optString("metric"), json.optString("data"));
        } else {
            // A missing or non-array "params" gives an empty array, so the channel gets no
            // arguments.
            JSONArray array = json.optJSONArray("params");
            Object[] params = new Object[array == null ? 0 : array.length()];
            for (int i = 0; i < params.length; i++) {
                // get keeps the JSON types: numbers stay Number, nested values stay JSONObject or
                // JSONArray, and JSON null stays JSONObject.NULL.
                params[i] = array.get(i);
            }
            // The three tracking methods take the game's event name first and swap it for the
            // channel's name from MKFusionConfig. The cast requires that first value to be a
            // string.
            if (MKFusionConfig.MKVOIDMETHOD_TRACKADJUST.equals(methodName)) {
                params[0] = MKFusionConfig.GetAdjustEventName((String) params[0]);
            } else if (MKFusionConfig.MKVOIDMETHOD_TRACKFIREBASE.equals(methodName)) {
                params[0] = MKFusionConfig.GetFirebaseEventName((String) params[0]);
            } else if (MKFusionConfig.MKVOIDMETHOD_TRACKFACEBOOK.equals(methodName)) {
                params[0] = MKFusionConfig.GetFacebookEventName((String) params[0]);
            }
            FusionSDK.getInstance().callExtMethod(this, methodName, params);
        }
    }

    /**
     * A call with a result, by its method name: getFcmPushToken, getSDKDeviceCountry,
     * getSDKDeviceLanguage, getSDKSubGameId, isSupportAdvert.
     */
    public String callStringMethod(String methodName) {
        return FusionSDK.getInstance().getExtrasConfig(methodName);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each forward calls super first and FusionSDK second, so the SDK sees the activity
        // already in its new state.
        FusionSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FusionSDK.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FusionSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FusionSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FusionSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FusionSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FusionSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FusionSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The SDK hears the back press only after super.onBackPressed, which by default finishes
        // the activity.
        super.onBackPressed();
        FusionSDK.getInstance().onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FusionSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FusionSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FusionSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FusionSDK.getInstance().onWindowFocusChanged(this, hasFocus);
    }
}

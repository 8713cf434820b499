/*
 * Lazily created singleton for payment helpers. wapPay opens a payment URL in an external viewer,
 * attaching the URL and an int type as extras under the two public key fields. afterPaySDKFailed
 * reports a failure to the listener saved in UsLocalSaveHelper, with 2 as the first argument, and
 * only logs when no listener is set.
 */
package com.welbelix.fusionsdk.payment.mkpay.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.util.Map;

/**
 * 聚合SDK支付辅助类
 */
public class MkPayHelper {
    private static MkPayHelper instance;
    public static String WAP_URL_PAY_KEY = "wap_url";
    public static String WAP_URL_PAY_TYPE_KEY = "wap_type";

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static MkPayHelper getInstance() {
        if (instance == null) {
            instance = new MkPayHelper();
        }
        return instance;
    }

    /**
     * 聚合SDK支付方法
     *
     * @param context
     * @param us
     * @param ur
     */
    public void gameSdkPay(final Activity context, FsOrderInfo us, GameRoleInfo ur) {
        callSdkPayParams(context, us, ur);
    }

    public static void afterPaySDKFailed(int errorcode, String msg) {
        // The listener is looked up on each failure, so a listener registered later is still used.
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (usListener != null) {
            usListener.onPayFailed(2, errorcode, msg);
        } else {
            MkLog.e("afterPaySDKFailed，未设置SDK支付监听器,无法回调支付结果");
        }
    }

    /**
     * WAP支付
     */
    public void wapPay(Activity context, int type, String url) {
        if (!TextUtils.isEmpty(url)) {
            // The payment page opens in the browser; an empty URL is only logged, with no failure
            // callback.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra(WAP_URL_PAY_KEY, url);
            // The type is stored as an int extra; FusionPayManagament.pay4GameSdk passes 1.
            intent.putExtra(WAP_URL_PAY_TYPE_KEY, type);
            // Started from the caller's Activity, so the intent needs no new-task flag.
            context.startActivity(intent);
        } else {
            MkLog.e("WAP支付错误，参数不全，请检查WAP支付参数");
        }
    }

    private void callSdkPayParams(Activity context, FsOrderInfo us, GameRoleInfo ur) {


    }

    public void parsePayParams(final Activity context, Map<String, Object> responsePay) {


    }

}

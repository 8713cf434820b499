/*
 * Starts an in-game payment and routes it to the channel adapter. fusionSDKPay drops any call made
 * within 1200 ms of the last accepted one, stores the pay params and role in UsLocalSaveHelper,
 * then either hands control to the adapter's custom logic or runs fsPayLogic. fsPayLogic asks the
 * fusion server for an order. On success it merges orderId, notifyUrl and ext from the reply with
 * the game's pay params into an FsOrderInfo, saves it, reports it to tracking components and calls
 * adapter.pay. Failures reach the registered listener through afterPaySDKFailed.
 */
package com.welbelix.fusionsdk.payment;

import android.app.Activity;
import android.util.Log;

import com.welbelix.fusionsdk.baseadapter.AdapterManager;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.net.FusionSDKApiManager;
import com.welbelix.fusionsdk.payment.mkpay.utils.MkPayHelper;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.fusionsdk.util.TrackingIOUtil;

import java.util.Map;

/**
 * 支付管理
 */
public class FusionPayManagament {
    /** 用于做二级频繁操作拦截 */
    private static long failTime = 0;

    /**
     * 支付接口
     *
     * @param context     上下文
     * @param gameOrderId 游戏方订单ID
     * @param fsPayParams 合作服务器支付参数
     * @param gameRole    玩家角色信息
     */
    public static void fusionSDKPay(final Activity context, String gameOrderId, final FsPayParams fsPayParams,
            final GameRoleInfo gameRole) {
        // failTime holds the time of the last accepted call. Dropped calls return before it is
        // updated. For example: a call at t=5000 is accepted, one at 5800 is dropped (800 < 1200),
        // and one at 6300 is accepted (1300 since 5000). Because failTime starts at 0, the first
        // call always passes.
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - failTime;
        if (intervalTime < 1200) {
            MkLog.d("频繁调用支付接口 请稍候重试");
            return;
        }
        failTime = currentTime;
        // Saved before branching, so both paths find them in the store, including the custom path
        // that is passed only the Activity.
        UsLocalSaveHelper.getInstance().setCsFsPayParams(fsPayParams);
        UsLocalSaveHelper.getInstance().setCsGameRoleInfo(gameRole);
        if (UsLocalSaveHelper.getInstance().isInvadeFsPay()) {
            MkLog.i("当前渠道工程介入聚合支付 后续支付由渠道工程侧发起！！！");
            IAdapter adapter = AdapterManager.getAdapter();
            adapter.customFsPayLogic(context);
        } else {
            fsPayLogic(context, fsPayParams, gameRole);
        }
    }

    /**
     * 聚合支付逻辑申请获取渠道商订单
     *
     * @param context
     * @param fsPayParams
     * @param gameRole
     */
    public static void fsPayLogic(final Activity context, final FsPayParams fsPayParams,
                                  final GameRoleInfo gameRole) {
        FusionSDKApiManager.getInstance().callFusionSDKPay(context, fsPayParams, gameRole,
                new IFusionRequestCallback() {
                    @Override
                    public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> result) {
                        // Code 0 is the only success case. Any other code shows the server's msg
                        // and is reported as 14002.
                        if (code == 0) {
                            IAdapter adapter = AdapterManager.getAdapter();
                            if (adapter != null) {
                                Log.d("sdkpayyy",result.toString());
                                // The reply map is read by key. orderId and notifyUrl are cast to
                                // String, while ext goes through String.valueOf, so a missing ext
                                // becomes the text "null".
                                String orderId = (String) result.get("orderId");
                                String notifyUrl = (String) result.get("notifyUrl");
                                Object ext = result.get("ext");
                                String ext1 = String.valueOf(ext);
                                String goodsId = fsPayParams.getGoodsId();
                                int payType = fsPayParams.getPayType();
                                // Price, goods and exchange-rate fields come from the game's
                                // params. Only orderId, notifyUrl and ext come from the server
                                // reply.
                                FsOrderInfo usOrderInfo = new FsOrderInfo(fsPayParams.getPayMoney(),
                                        fsPayParams.getGoodsName(), fsPayParams.getGoodsDesc(),
                                        goodsId, fsPayParams.getGoodsCount(), orderId, notifyUrl, ext1,
                                        0, fsPayParams.getExchangeGoldRate(), "", payType);
                                MkLog.i(usOrderInfo.toString());
                                MkLog.i(gameRole.toString());
                                // Stored before tracking and before adapter.pay, so the order is
                                // already saved when the channel payment starts.
                                UsLocalSaveHelper.getInstance().setUsOrderInfo(usOrderInfo);
                                // 第三方数据统计上传订单
                                TrackingIOUtil.TIPaymentRequest(orderId, "default",
                                        (float) fsPayParams.getPayMoney());
                                ThirdComponentsUtil.getInstance().onPayRequest(context, usOrderInfo);
                                // The whole server reply is also passed on, converted to a JSON
                                // object, alongside the built order.
                                adapter.pay(context, usOrderInfo, gameRole,
                                        MkUtil.getJsonObject4Map(result));// 去支付
                            } else {
                                // An order was created but no adapter is loaded to pay it, so this
                                // is reported as 24002 with a localized message.
                                afterPaySDKFailed(24002,
                                        ResourceString.getString("fs_msg_payment_failed"));
                            }

                        } else {
                            MkUtil.showTip(context, msg);
                            afterPaySDKFailed(14002, msg);
                        }
                    }
                });
    }

    /**
     * 支付失败
     *
     * @param msg
     */
    private static void afterPaySDKFailed(int errorcode, String msg) {
        // Exceptions thrown by the listener are only logged, so a failing callback cannot break
        // the request callback that called it.
        try {
            FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
            if (usListener != null) {
                // The first argument is 3 on this path, whereas MkPayHelper.afterPaySDKFailed
                // passes 2.
                usListener.onPayFailed(3, errorcode, msg);
            } else {
                MkLog.e("afterPaySDKFailed，未设置SDK支付监听器,无法回调支付结果");
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * WAP支付接口
     *
     * @param context
     * @param wapUrl
     */
    public static void pay4GameSdk(final Activity context, String wapUrl) {
        // Always passes type 1. An empty URL is only logged by wapPay.
        MkPayHelper.getInstance().wapPay(context, 1, wapUrl);
    }
}

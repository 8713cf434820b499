/*
 * Runs one-time Google Play in-app and subscription purchases and reports each paid purchase to
 * the game server. It keeps a local order record so that unreported purchases can be re-sent
 * later. init connects the BillingClient and caches product details. googlePay saves the order
 * locally and launches the billing flow, and Play returns the result to onPurchasesUpdated. Each
 * purchase is then verified by the server, consumed or acknowledged, and reported through
 * notifyServerPaid, which deletes the local record once the server accepts it. The billing client,
 * current order, activity and one retry counter are instance state shared by all these
 * asynchronous callbacks, so calls must go through the single instance.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.info.KuOrderInfo;
import com.jz.overseasdk.manager.AnalyticsManager;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbEventManager;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuPrefsUtil;
import com.jz.overseasdk.util.KuUtil;
import com.welbelix.gamesdk.paysss.MkPaySsStrategy;
import com.welbelix.gamesdk.paysss.constant.MkPaySssArgsType;

import app.ext.KuSdkController;
import api.KuApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Google支付
 */
public class KuGooglePayManager extends KuBaseManager implements PurchasesUpdatedListener {

    /**
     * Lazily created singleton that getInstance returns; all billing state below lives on it.
     */
    private static KuGooglePayManager instance;
    private BillingClient billingClient;
    /**
     * Order being paid. It is set by googlePay and replaced during recovery with an object
     * carrying only payMoney. It is read when saving acknowledged purchases and when sending
     * revenue events after the server confirms payment.
     */
    private KuOrderInfo orderInfo;
    /**
     * Set to true only when billing setup returns OK. Nothing in this class sets it back to false,
     * so googlePay also checks isReady() on the client.
     */
    private boolean connected = false;
    /**
     * Activity used by the asynchronous billing and server callbacks. Every googlePay call
     * replaces it, so callbacks use the most recent activity.
     */
    private Activity activity;
    private IKuRequestCallback requestCallback;
    /**
     * Unsupported-store message, loaded from resources when setup fails with a code other than OK,
     * timeout, disconnected or unavailable.
     */
    private static String unsupportedTip = "";
    /**
     * Retry counter shared by consumeAsync and acknowledge. Success or giving up resets it to 0,
     * so overlapping retries for two purchases would count against each other.
     */
    private int consumeRetryCount = 0;

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static KuGooglePayManager getInstance() {
        if (instance == null) {
            instance = new KuGooglePayManager();
        }
        return instance;
    }

    /**
     * Supplies no log tag to the base class.
     */
    @Override
    public String setLogTag() {
        return null;
    }

    /**
     * 初始化商店内容
     */
    public void init(Activity activity, IKuRequestCallback requestCallback) {
        // After a successful connection, later init calls do nothing, so the first activity and
        // callback stay in place.
        if (connected) {
            return;
        }
        this.activity = activity;
        this.requestCallback = requestCallback;
        // This manager is the purchases listener, so every purchase result arrives in
        // onPurchasesUpdated. Pending purchases are enabled on the client.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // The connection result arrives asynchronously in billingStateListener. The local order
        // store is registered right away, so it is ready before any purchase can be saved.
        billingClient.startConnection(billingStateListener);
        initLocalOrderDb(activity);
    }

    // 连接GooglePlay
    BillingClientStateListener billingStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // Only an OK result marks the client connected and triggers the product detail
            // prefetch.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                connected = true;
                MkLog.d("连接GooglePlay成功");
                queryProductDetail(activity);
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                // Timeout, disconnected and unavailable are only logged here. The init callback is
                // not called, and a later googlePay call starts the connection again.
                MkLog.d("服务器超时");
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                MkLog.d("服务器未连接");
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                MkLog.d("服务不可用");
            } else {
                // Any other code is treated as the store being unsupported on this device. The
                // user sees the resource tip, and the init callback gets code 1.
                unsupportedTip = KuUtil.getReflectResString(activity, "ku_game_pay_gp_un_support_tip");
                showInitFailTip(activity, unsupportedTip, requestCallback);
                MkLog.d("连接GooglePlay失败 code:" + billingResult.getResponseCode() + "message:" + billingResult.getDebugMessage());
            }
        }

        // A dropped service connection is ignored here. Reconnection happens only when googlePay
        // finds the client not ready.
        @Override
        public void onBillingServiceDisconnected() {
        }
    };

    /**
     * Shows the tip and reports code 1 only when a callback was given. With a null callback the
     * failure stays silent.
     */
    private void showInitFailTip(Activity activity, String tipMessage, IKuRequestCallback callback) {
        if (callback != null) {
            KuUtil.showTip(activity, tipMessage);
            callback.onFusionSDKRequestCallback(1, "初始化失败", null);
        }
    }

    // 拉起GooglePay
    public void googlePay(Activity act, String accountId, String goodsId, KuOrderInfo fsOrderInfo) {
        // Entry point for a purchase. accountId and goodsId go to pay, and the order's id becomes
        // the purchase's profile identifier, which is how later steps find the local record.
        printDebugLog("googlePay");
        this.activity = act;
        this.orderInfo = fsOrderInfo;
        // If the client exists but is not ready, this call only restarts the connection and
        // returns. The caller gets no pay result and must call googlePay again after setup
        // finishes.
        if (billingClient != null && !billingClient.isReady()) {
            billingClient.startConnection(billingStateListener);
            return;
        }
        // Reached when the client is ready but setup never reported OK, or when the client is
        // null. Either case reports failure code 14002 with the init-failed tip.
        if (!connected) {
            String tipContent = KuUtil.getReflectResString(activity, "ku_game_pay_gp_init_failed_tip");
            afterPaySDK(act, false, 14002, tipContent);
            return;
        }
        // The order is stored with notifyState "false" before the flow starts. A purchase whose
        // result never reaches the server can then still be matched and re-sent by recovery.
        saveOrderLocally(activity, String.valueOf(false), orderInfo);
        // payType 3 marks a subscription. Every other type is bought as a one-time in-app product.
        if (fsOrderInfo.getPayType() == 3) {
            pay(accountId, goodsId, fsOrderInfo.getOrderId(), true);
        } else {
            pay(accountId, goodsId, fsOrderInfo.getOrderId(), false);
        }
        // Checkout-start events are sent once the flow has been requested, before the user
        // finishes paying.
        KuAdjustManager.getInstance().trackEvent(act, KuConfigManager.getInstance().getConfigParam("ku_ad_Charge_OPEN"), null);
        AnalyticsManager.getInstance().trackGoogleEvent(act, "begin_checkout", null);
        KuFbEventManager.getInstance().trackEvent(act, "fb_mobile_initiated_checkout", "");
    }


    /**
     * Prefetches details for every product id in the "ku_pay_list" config, a JSON array of
     * strings, and stores the results in prefs. Any exception thrown while building the query ends
     * it without a result.
     */
    public void queryProductDetail(Activity act) {
        try {
            //查询商品详情
            JSONArray payArrObj = new JSONArray(KuConfigManager.getInstance().getConfigParam("ku_pay_list"));
            List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
            // Each element is cast to String, so a non-string entry throws and ends the query in
            // the catch below. Every product is queried as a one-time in-app type.
            for (int i = 0; i < payArrObj.length(); i++) {
                skuList.add(QueryProductDetailsParams.Product.newBuilder().setProductId((String) payArrObj.get(i)).setProductType(BillingClient.ProductType.INAPP).build());
            }
            ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.copyOf(skuList);
            if (!productList.isEmpty()) {
                Log.d("testtttt", productList.get(0).zzb());
            }
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();
            if (billingClient != null) {
                // The query is asynchronous. Nothing happens if the client is null or the query
                // fails.
                billingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(
                                    BillingResult billingResult,
                                    List<ProductDetails> productDetailsList) {
                                if (
                                        billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                                && productDetailsList != null) {

                                    // Every product writes to the same prefs key, so the currency
                                    // code of the last product in the list is the one kept.
                                    for (ProductDetails pro : productDetailsList) {
                                        Log.d("testtttt", pro.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());

                                        KuPrefsUtil.put(act, "priceCurrencyCode", pro.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                    }
                                    // The whole details list is stored as JSON under
                                    // "productInfoLists".
                                    Gson gson = new Gson();
                                    String productInfoLists = gson.toJson(productDetailsList);
                                    KuPrefsUtil.put(act, "productInfoLists", productInfoLists);
                                    Log.d("testtttt", productDetailsList.toString());


                                }
                            }
                        }
                );
            }
        } catch (Exception e) {

        }
    }


    /**
     * Queries details for the single goodsId using the product type chosen by isSub, then launches
     * the billing flow from the result. profileId carries the order id so it comes back on the
     * Purchase.
     */
    public void pay(String accountId, String goodsId, String profileId, Boolean isSub) {
        printDebugLog("pay");
        List<String> skuList = new ArrayList<>();
        skuList.add(goodsId);
        ImmutableList<QueryProductDetailsParams.Product> productList;
        // The type must match how the product is set up on Play. A subscription queried as in-app,
        // or the reverse, returns no matching product.
        if (isSub) {
            printDebugLog("pay_issub" + isSub + goodsId);
            productList = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(goodsId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());
        } else {
            printDebugLog("pay_issub" + isSub);
            productList = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(goodsId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        // With a null client, pay does nothing and reports nothing.
        if (billingClient != null) {
            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(
                                BillingResult billingResult,
                                List<ProductDetails> productDetailsList) {
                            printDebugLog("onProductDetailsResponse:" + billingResult.getResponseCode() + billingResult.getDebugMessage());
                            if (
                                    billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                            && productDetailsList != null) {
                                for (ProductDetails pro : productDetailsList) {
                                    String proId = pro.getProductId();
                                    // The flow launches only for the returned product whose id
                                    // equals goodsId. If none matches, no flow starts and no
                                    // result is reported.
                                    if (goodsId.equals(proId)) {
                                        printDebugLog("pro:" + proId);
                                        String offerToken = "";

                                        // Picks the first subscription offer with a non-empty
                                        // token. If every token is empty, the last one, which is
                                        // empty, is kept. One-time products have no subscription
                                        // offers, so the token stays "".
                                        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = pro.getSubscriptionOfferDetails();
                                        if (subscriptionOfferDetails != null) {
                                            for (int i = 0; i < pro.getSubscriptionOfferDetails().size(); i++) {
                                                offerToken = pro.getSubscriptionOfferDetails().get(i).getOfferToken();
                                                if (!offerToken.isEmpty()) {
                                                    break;
                                                }
                                            }
                                        }
                                        ImmutableList productDetailsParams;

                                        // One-time products are launched without an offer token.
                                        // Subscriptions need one.
                                        if (!isSub) {
                                            productDetailsParams =
                                                    ImmutableList.of(
                                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                    .setProductDetails(pro)
                                                                    .build()
                                                    );
                                        } else {
                                            productDetailsParams =
                                                    ImmutableList.of(
                                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                    .setProductDetails(pro)
                                                                    .setOfferToken(offerToken)
                                                                    .build()
                                                    );
                                        }
                                        // accountId and the order id are attached as account and
                                        // profile identifiers. consumeAsync, consumeAsyncAll and
                                        // acknowledge read the profile identifier back as the
                                        // order id.
                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setProductDetailsParamsList(productDetailsParams)
                                                .setObfuscatedAccountId(accountId)
                                                .setObfuscatedProfileId(profileId)
                                                .build();
                                        billingClient.launchBillingFlow(activity, billingFlowParams);

                                    }
                                }
                            } else {
                                // A failed detail query is reported as a pay failure using the
                                // billing response code and debug message.
                                afterPaySDK(activity, false, billingResult.getResponseCode(), billingResult.getDebugMessage());
                            }
                        }
                    }
            );
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        printDebugLog("onPurchasesUpdated");

        // Only an OK result with at least one purchase goes to server verification. An OK result
        // with a null or empty list falls through to the generic failure branch at the end.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() != 0) {
            for (Purchase purchase : purchases) {
                verifyPurchase(purchase.getOriginalJson(), purchase.getSignature(), purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Every failure branch reports code 24002. Only the message differs.
            afterPaySDK(activity, false, 24002, "支付取消");
            MkLog.d("支付取消");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
            MkLog.d("服务器超时");
            afterPaySDK(activity, false, 24002, "服务器超时");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            MkLog.d("服务器未连接");
            afterPaySDK(activity, false, 24002, "服务器未连接");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            MkLog.d("服务不可用");
            afterPaySDK(activity, false, 24002, "服务不可用");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            MkLog.d("购买不可用");
            afterPaySDK(activity, false, 24002, "购买不可用");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            MkLog.d("商品不存在");
            afterPaySDK(activity, false, 24002, "商品不存在");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already-owned item means an earlier one-time purchase was never consumed. All
            // owned in-app purchases are consumed and reported without a user tip instead of
            // failing this payment.
            MkLog.d("商品未消耗");
            queryInventoryAsync();
        } else {
            // Unlisted response codes end in a generic failure with the debug message logged.
            MkLog.d("支付失败" + billingResult.getDebugMessage());
            afterPaySDK(activity, false, 24002, "支付失败");
        }
    }

    /**
     * Sends a paid purchase to the game server. On success it optionally shows a tip, sends
     * revenue events and deletes the local record. On failure the record stays, so getGPSddData
     * can re-send it later. isShowTip decides whether the game gets a pay result at all.
     */
    private void notifyServerPaid(Activity act, final String billNum, final String goodsId, final String jsonData, final boolean isShowTip) {
        KuApiRequest.getInstance().notifyGooglePay(act, goodsId, jsonData, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> data) {
                // Code 0 is the server's acceptance. Any other code keeps the local record.
                if (code == 0) {

                    printDebugLog("支付通知成功：fsBillNum:" + billNum + ",productId:" + goodsId);
                    if (isShowTip) {
                        String tipContent = KuUtil.getReflectResString(act, "ku_game_pay_gp_pay_success_tip");
                        afterPaySDK(act, true, 1, tipContent);
                    }

                    // Events use payMoney divided by 100, so a payMoney of 499 is sent as "4.99".
                    // When orderInfo is null, for example after restart recovery of a record
                    // without payMoney, no events are sent.
                    if (orderInfo != null) {
                        KuFbEventManager.getInstance().trackEvent(act, "Charge_Completed", orderInfo.getPayMoney() / 100d + "");
                        KuFbEventManager.getInstance().trackEvent(act, "Purchase", orderInfo.getPayMoney() / 100d + "");
                        KuAdjustManager.getInstance().trackPayEvent(act, KuConfigManager.getInstance().getConfigParam("ku_ad_Purchase"), orderInfo.getPayMoney());
                        KuAdjustManager.getInstance().trackPayEvent(act, KuConfigManager.getInstance().getConfigParam("ku_ad_Charge_Completed"));

                        KuGoogleAnalyticsManager.getInstance().trackPayEvent(act, "ChargeCompleted", orderInfo.getPayMoney() * 1.0 + "");
                        KuGoogleAnalyticsManager.getInstance().trackPaysub(act, orderInfo.getPayMoney() / 100d + "", "USD");
                    } else {
                        printDebugLog("fsOrderInfo 为空不上报数据");
                    }
                    // The local record is deleted only after the server accepts it, keyed by the
                    // order id used as billNum.
                    deleteLocalOrder(act, billNum);
                } else {
                    // Server rejection is shown as failure 14002 only for the live purchase path.
                    // Background re-sends fail silently.
                    if (isShowTip) {
                        afterPaySDK(act, false, 14002, msg);
                    }

                }
            }
        });
    }


    /**
     * Reports a live purchase, with success or failure passed on to the game.
     */
    public void payNotify(Activity act, final String billNum, final String goodsId, final String jsonData) {
        notifyServerPaid(act, billNum, goodsId, jsonData, true);
    }

    /**
     * Reports a purchase found during recovery, with no tip or pay result sent to the game.
     */
    public void payNotify4Local(Activity act, final String billNum, final String goodsId, final String jsonData) {
        printDebugLog("消耗未到账商品成功");
        notifyServerPaid(act, billNum, goodsId, jsonData, false);
    }

    /**
     * 启动补单机制
     */
    private void initLocalOrderDb(Activity act) {
        // Registers the local order store and its columns, all stored as text. notifyState holds
        // "true" or "false", and gpJsonData holds the purchase JSON that the server needs in order
        // to re-send a record.
        MkLog.d("初始化本地补单机制");
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("orderID", MkPaySssArgsType.TEXT);
        dataMap.put("goodsDesc", MkPaySssArgsType.TEXT);
        dataMap.put("goodsName", MkPaySssArgsType.TEXT);
        dataMap.put("goodsID", MkPaySssArgsType.TEXT);
        dataMap.put("payMoney", MkPaySssArgsType.TEXT);
        dataMap.put("gpJsonData", MkPaySssArgsType.TEXT);
        dataMap.put("notifyState", MkPaySssArgsType.TEXT);
        MkPaySsStrategy.getInsance().setDbSqlArgs(act, "ku_gp_sss_db", "ku_gp_sss_tb", dataMap);
        MkPaySsStrategy.getInsance().initSssDb(act);
    }

    /**
     * 保存订单信息到本地
     */
    private void saveOrderLocally(Activity act, String notifyStatus, KuOrderInfo fsOrderInfo) {
        // Saved before purchase, so gpJsonData is not set here. getGPSddData skips records until
        // consumption or acknowledgement adds the JSON.
        if (fsOrderInfo == null) {
            MkLog.e("fsOrderInfo is null, no support mk pay sss.");
            return;
        }
        printDebugLog("插入或更新数据库:" + fsOrderInfo.getGoodsId() + ", " + fsOrderInfo.getOrderId() + ", " + notifyStatus);
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("orderID", fsOrderInfo.getOrderId());
        valueMap.put("goodsDesc", fsOrderInfo.getGoodsDesc());
        valueMap.put("goodsName", fsOrderInfo.getGoodsName());
        valueMap.put("goodsID", fsOrderInfo.getGoodsId());
        valueMap.put("payMoney", String.valueOf(fsOrderInfo.getPayMoney()));
        valueMap.put("notifyState", notifyStatus);
        Log.e("KuGooglePayManager", "insertOrUpdateSssData: valueMap " + valueMap);
        MkPaySsStrategy.getInsance().insertOrUpdateSub(act, "orderID", fsOrderInfo.getOrderId(), valueMap);
    }

    /**
     * Attaches the purchase JSON and a notify state to the stored record whose orderID equals
     * fsBillNo, keeping its other columns.
     */
    private void updateLocalOrderNotify(Activity act, String notifyStatus, String jsonData, String fsBillNo) {
        List<Map<String, String>> localList = new ArrayList<>();
        localList.addAll(MkPaySsStrategy.getInsance().getLocalDbOrderInfo(act));
        Log.e("KuGooglePayManager", "insertOrUpdateSssDataByOriginalJson:localList  " + new Gson().toJson(localList));
        HashMap<String, String> valueMap = new HashMap<>();
        for (Map<String, String> lData : localList) {
            // An empty fsBillNo never matches. If no record matches, valueMap stays empty and an
            // empty map is written under that key.
            if (!TextUtils.isEmpty(fsBillNo) && fsBillNo.equals(String.valueOf(lData.get("orderID")))) {
                valueMap.putAll(lData);
                valueMap.put("gpJsonData", jsonData);
                valueMap.put("notifyState", notifyStatus);
                break;
            }
        }
        // Writes the matched columns back keyed by orderID, replacing only gpJsonData and
        // notifyState.
        MkPaySsStrategy.getInsance().insertOrUpdateSub(act, "orderID", fsBillNo, valueMap);
    }

    /**
     * Like saveOrderLocally, but also stores the purchase JSON so the record can be re-sent. It is
     * skipped when the order is null, which happens in acknowledge if orderInfo was never set.
     */
    private void saveOrderWithNotifyState(Activity act, String jsonData, String notifyStatus, KuOrderInfo fsOrderInfo) {
        if (fsOrderInfo == null) {
            MkLog.e("fsOrderInfo is null, no support mk pay sss.");
            return;
        }
        printDebugLog("插入或更新数据库:" + fsOrderInfo.getGoodsId() + ", " + fsOrderInfo.getOrderId() + ", " + notifyStatus);
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("orderID", fsOrderInfo.getOrderId());
        valueMap.put("goodsDesc", fsOrderInfo.getGoodsDesc());
        valueMap.put("goodsName", fsOrderInfo.getGoodsName());
        valueMap.put("goodsID", fsOrderInfo.getGoodsId());
        valueMap.put("payMoney", String.valueOf(fsOrderInfo.getPayMoney()));
        valueMap.put("gpJsonData", jsonData);
        valueMap.put("notifyState", notifyStatus);
        MkPaySsStrategy.getInsance().insertOrUpdateSub(act, "orderID", fsOrderInfo.getOrderId(), valueMap);
    }

    /**
     * Removes the record for an order that the server has accepted.
     */
    private void deleteLocalOrder(Activity act, String orderID) {
        MkPaySsStrategy.getInsance().deleteDbData(act, "orderID", orderID);
    }

    /**
     * 查询并消耗所有未消耗的商品
     */
    public void queryInventoryAsync() {
        // Lists one-time purchases the account still owns and consumes each one through
        // consumeAsyncAll. Subscriptions are not queried.
        printDebugLog("queryInventoryAsync");
        try {
            if (billingClient != null) {
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build(),
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                                // The response code is not checked. A null list ends the query,
                                // and an empty one only logs.
                                if (list == null) {
                                    return;
                                }
                                if (list.size() > 0) {
                                    printDebugLog("存在未消耗商品:" + list.toString());
                                    for (Purchase purchase : list) {
                                        consumeAsyncAll(purchase);
                                    }
                                } else {
                                    printDebugLog("不存在未消耗商品");
                                }
                            }
                        });
            }
        } catch (Exception e) {
            MkLog.d(e.getMessage());
        }
    }

    /**
     * 消耗商品
     */
    public void consumeAsync(final Purchase purchase) {
        // Consumes a verified one-time purchase so it can be bought again. It then saves the
        // purchase JSON on the matching local record and reports each product to the server with a
        // user tip.
        printDebugLog("consumeAsync");
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    consumeRetryCount = 0;
                    // The purchase's profile identifier is the order id set in pay, so the JSON is
                    // attached to the record saved by googlePay before the server is called.
                    updateLocalOrderNotify(activity, String.valueOf(false), purchase.getOriginalJson(), purchase.getAccountIdentifiers().getObfuscatedProfileId());
                    for (String proId : purchase.getProducts()) {
                        payNotify(activity, purchase.getAccountIdentifiers().getObfuscatedProfileId(), proId, purchase.getOriginalJson());
                    }
                } else {
                    printDebugLog("调用消耗接口失败: " + purchaseToken + " " + consumeRetryCount);
                    // Retries share consumeRetryCount. Starting from 0, failures raise it to 1, 2
                    // and 3, and the fourth failure finds 3. That gives four consume calls in
                    // total before the tip and failure 24002 are shown.
                    if (consumeRetryCount >= 3) {
                        consumeRetryCount = 0;
                        //调用消耗接口失败
                        String tipContent = KuUtil.getReflectResString(activity, "ku_game_pay_gp_consume_tip");
                        KuUtil.showTip(activity, tipContent);
                        afterPaySDK(activity, false, 24002, tipContent);
                        return;
                    }
                    consumeRetryCount++;
                    consumeAsync(purchase);
                }
            }
        });
    }

    /**
     * Consumes an owned purchase found by queryInventoryAsync and reports it to the server without
     * a tip. Purchases with no profile identifier get a placeholder record under "default".
     */
    public void consumeAsyncAll(final Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        if (billingClient != null) {
            billingClient.consumeAsync(params, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        String orderID = "";
                        List<String> skus = purchase.getProducts();
                        String packageName = purchase.getPackageName();
                        String billNo = purchase.getOrderId();
                        String deviceID = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                        // A profile identifier is the order id set in pay, so the existing record
                        // gains the purchase JSON.
                        if (!TextUtils.isEmpty(deviceID)) {
                            orderID = deviceID;

                            updateLocalOrderNotify(activity, String.valueOf(false), purchase.getOriginalJson(), purchase.getAccountIdentifiers().getObfuscatedProfileId());
                        } else {
                            // Without an order id, a placeholder record is saved with the JSON and
                            // notifyState "false" so the purchase can still be re-sent.
                            orderID = "default";
                            KuOrderInfo fsOrderInfo = new KuOrderInfo("goodsName", packageName, billNo, orderID,
                                    "", "", 0, 0, 1, 1, 10);
                            saveOrderWithNotifyState(activity, purchase.getOriginalJson(), String.valueOf(false),
                                    fsOrderInfo);
                        }

                        List<Map<String, String>> localList = new ArrayList<>();
                        localList.addAll(MkPaySsStrategy.getInsance().getLocalDbOrderInfo(activity));
                        // Finds the first record for this order still marked not notified.
                        // Boolean.valueOf treats a missing or non-"true" state as false. Its
                        // payMoney then becomes orderInfo so the revenue events after server
                        // acceptance have an amount.
                        for (Map<String, String> lData : localList) {
                            Log.e("KuGooglePayManager", "onConsumeResponse: " + orderID);
                            Log.e("KuGooglePayManager", "onConsumeResponse:getorderid   " + lData.get("orderID"));
                            //如果为false说明未发过支付成功
                            if (Boolean.valueOf(lData.get("notifyState")) == false
                                    && !TextUtils.isEmpty(orderID) && orderID.equals(String.valueOf(lData.get("orderID")))) {
                                String payMoney = String.valueOf(lData.get("payMoney"));

                                // Placeholder "default" orders never set an amount, so orderInfo
                                // keeps whatever value it already had.
                                if (!TextUtils.isEmpty(payMoney) && !TextUtils.isEmpty(orderID) && !orderID.equals("default")) {
                                    KuOrderInfo orderInfo = new KuOrderInfo();
                                    orderInfo.setPayMoney(Integer.valueOf(payMoney));
                                    KuGooglePayManager.this.orderInfo = orderInfo;
                                }
                                break;
                            }
                        }

                        // Each product in the purchase is reported separately under the same order
                        // id and JSON.
                        for (String proId : skus) {
                            payNotify4Local(activity, orderID, proId, purchase.getOriginalJson());
                        }
                    } else {
                        // 调用消耗失败
                        return;
                    }
                }
            });
        }
    }

    /**
     * 验证支付票据
     */
    public void verifyPurchase(String json, final String signature, final Purchase purchase) {
        // Sends the purchase JSON and signature to the server. Only after the server accepts them
        // is the purchase consumed or acknowledged, and that step then reports it as paid.
        printDebugLog("verifyPurchase");
        KuApiRequest.getInstance().verifyGoogleOrder(activity, json, signature, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int state, String message, Map<String, Object> data) {
                if (state == 0) {
                    // The server's productType decides the next step. 3 means subscription, which
                    // is acknowledged. Any other value means a one-time product, which is
                    // consumed.
                    int goodsType = Integer.parseInt(String.valueOf(data.get("productType")));
                    MkLog.d("支付验证成功");
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Pending purchases pass verification but are neither acknowledged nor
                        // consumed here, so nothing is reported yet.
                        if (goodsType == 3) {
                            // An already acknowledged subscription is not acknowledged again and
                            // is not reported from this path.
                            if (!purchase.isAcknowledged()) {
                                acknowledge(purchase);
                            }
                        } else {
                            consumeAsync(purchase);
                        }
                    }
                } else {
                    // Rejected verification shows a retry tip and reports failure 24002. The
                    // purchase is left unconsumed.
                    MkLog.d("支付验证失败:" + message);
                    String tipContent = KuUtil.getReflectResString(activity, "ku_game_pay_gp_try_again_tip");
                    KuUtil.showTip(activity, tipContent);
                    afterPaySDK(activity, false, 24002, tipContent);
                }
            }
        });
    }

    /**
     * 调用支付 SDK 流程完成之后的处理
     */
    public void afterPaySDK(Activity activity, boolean isSuccess, int code, String message) {
        // Ends every pay attempt. Success notifies the game. Every failure, whatever the cause,
        // also sends the charge-cancel analytics events.
        if (isSuccess) {
            KuSdkController.getInstance().notifyPaySuccess(activity);
        } else {
            KuSdkController.getInstance().notifyPayFailed(activity, code, message);
            KuFbEventManager.getInstance().trackEvent(activity, "charge_cancel", "");
            KuAdjustManager.getInstance().trackEvent(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_Charge_Cancel"), null);
            AnalyticsManager.getInstance().trackGoogleEvent(activity, "ChargeCancel", null);
        }
    }

    /**
     * Acknowledges a verified subscription so Play keeps it. Then the order is stored with its
     * JSON and each product is reported to the server with a user tip.
     */
    public void acknowledge(final Purchase purchase) {
        printDebugLog("acknowledge");
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Resets the retry counter shared with consumeAsync.
                    consumeRetryCount = 0;
                    // 记录订单与票据到本地
                    saveOrderWithNotifyState(activity, purchase.getOriginalJson(), String.valueOf(false), orderInfo);
                    for (String proId : purchase.getProducts()) {
                        payNotify(activity, purchase.getAccountIdentifiers().getObfuscatedProfileId(), proId, purchase.getOriginalJson());
                    }
                } else {
                    printDebugLog("调用消耗接口失败:  " + consumeRetryCount);
                    // Same limit as consumeAsync: four acknowledge calls in total, then the
                    // consume tip and failure 24002.
                    if (consumeRetryCount >= 3) {
                        consumeRetryCount = 0;
                        //调用确认接口失败
                        String tipContent = KuUtil.getReflectResString(activity, "ku_game_pay_gp_consume_tip");
                        KuUtil.showTip(activity, tipContent);
                        afterPaySDK(activity, false, 24002, tipContent);
                        return;
                    }
                    consumeRetryCount++;
                    acknowledge(purchase);
                }
            }
        });
    }

    /**
     * Recovery pass over the local store. Each record not marked notified and holding purchase
     * JSON is re-sent to the server without a tip. Accepted records are deleted in
     * notifyServerPaid.
     */
    public void getGPSddData(Activity act) {
        printDebugLog("检查本地是否存在通知失败订单");
        final List<Map<String, String>> localList = new ArrayList<>();
        localList.addAll(MkPaySsStrategy.getInsance().getLocalDbOrderInfo(act));
        if (localList.size() > 0) {
            MkLog.d("本地存在通知失败订单 将开始进行补单");
        } else {
            MkLog.d("本地不存在通知失败订单！！！");
        }

        if (localList.size() > 0) {

            for (Map<String, String> mapData : localList) {
                printDebugLog("notifyState " + Boolean.valueOf(mapData.get("notifyState")));
                // Boolean.valueOf returns false for a missing value or any text other than "true",
                // so such records count as not notified.
                if (Boolean.valueOf(mapData.get("notifyState")) == false) {
                    String billNum = String.valueOf(mapData.get("orderID"));
                    String goodsID = String.valueOf(mapData.get("goodsID"));
                    // String.valueOf turns a missing column into the text "null", which is why the
                    // check below also compares against "null".
                    String jsonData = String.valueOf(mapData.get("gpJsonData"));
                    String payMoney = String.valueOf(mapData.get("payMoney"));

                    printDebugLog("billNum " + billNum);
                    printDebugLog("goodsID " + goodsID);
                    printDebugLog("jsonData " + jsonData);
                    printDebugLog("payMoney " + payMoney);
                    //没有票据无法进行补单
                    if (TextUtils.isEmpty(jsonData) || jsonData.equals("null") || jsonData.equals("")) {
                        // Records saved before purchase have no JSON yet and cannot be re-sent, so
                        // they are skipped.
                        printDebugLog("KuGooglePayManager没有票据跳过补单");
                        continue;
                    }

                    //如果存在 支付金额 则进行构建对象用于数据上报
                    if (!TextUtils.isEmpty(payMoney) && !TextUtils.isEmpty(billNum) && !billNum.equals("default")) {
                        // With an amount and a real order id, orderInfo is replaced so the revenue
                        // events after acceptance use this record's payMoney.
                        KuOrderInfo orderInfo = new KuOrderInfo();
                        orderInfo.setPayMoney(Integer.valueOf(payMoney));
                        KuGooglePayManager.this.orderInfo = orderInfo;
                    }

                    // Sent with the activity field, not act, so a later googlePay call's activity
                    // is used for these callbacks.
                    payNotify4Local(activity, billNum, goodsID, jsonData);
                }
            }
        }
    }
}

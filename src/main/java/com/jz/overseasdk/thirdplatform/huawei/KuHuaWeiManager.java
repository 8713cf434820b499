/*
 * Connects the game SDK to Huawei Mobile Services for startup, account sign-in and binding, in-app
 * purchases and update checks. init starts the game service. Only if that succeeds does it check
 * for updates, load the product catalogue and show the floating window. Login and bind first try
 * silent sign-in and fall back to the HMS sign-in page. Payment checks the IAP environment, then
 * opens the purchase page. Both pages report back through onActivityResult, which the host
 * activity must forward here. A signed-in player's openId goes to the game server for login or
 * binding. A paid purchase is verified by the server, consumed and reported to KuSdkController.
 * The singleton shares currentActivity, set by init, and the isBinding flag, which picks between
 * the login and bind paths.
 */
package com.jz.overseasdk.thirdplatform.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.info.KuOrderInfo;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.KuPrefsUtil;
import com.jz.overseasdk.util.KuUtil;

import api.KuApiRequest;
import app.ext.KuSdkController;
import listener.ToggleListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The async callbacks below read these fields when they fire, not when the request is made.
 * Starting a second login, bind or pay before the first completes therefore overwrites what the
 * earlier callbacks will see.
 */
public class KuHuaWeiManager  extends KuBaseManager {
    // 订单id
    private String orderId;

    /**
     * Written by pay together with orderId. The purchase callbacks take the product id from their
     * own parameters instead.
     */
    private String productId;

    /**
     * Replaced with a new empty list on every getProductInfoList call.
     */
    private List productList;
    /**
     * Used when an IAP environment check reports that no HUAWEI ID is signed in. The result is
     * read from the HUAWEIID_SIGNIN_RESULT extra.
     */
    public static final int HW_PAY_LOGIN = 9003; // 顾客登录页面固定唯一一个requestCode
    /**
     * Request code for the payment page opened by dopay. Its result is parsed into a
     * PurchaseResultInfo.
     */
    public static final int HW_PAY_DOPAY = 9004;
    /**
     * Request code for the account sign-in page that login and bind open when silent sign-in
     * fails.
     */
    public static final int HW_ACC_LOGIN = 9005;
    /**
     * Has the same value as HW_ACC_LOGIN, so onActivityResult cannot tell login from bind by
     * request code and uses isBinding instead.
     */
    public static final int HW_ACC_BIND = 9005;
    /**
     * Order handed to huaweiPay. Its order id becomes the developer payload of the purchase.
     */
    private KuOrderInfo orderInfo;

    /**
     * Latest list returned by obtainProductInfo. The same list is published to
     * KuHuaWeiProductinfoList.
     */
    private List productInfoList;
    /**
     * One JSON object string per product, rebuilt before each catalogue request and saved to
     * preferences.
     */
    private List productJsonList;
    /**
     * Set only by init. getGamePlayer and checkUpdate use this rather than a caller's activity, so
     * init must run before any sign-in path reaches getGamePlayer.
     */
    private Activity currentActivity;

    private static KuHuaWeiManager instance;

    /**
     * bind sets this to true and login sets it to false. It decides which handler gets a 9005
     * result and is passed on to getGamePlayer.
     */
    private Boolean isBinding = false;

    /**
     * Creates the shared instance on first use; every later call returns that same object.
     */
    public static KuHuaWeiManager getInstance() {
        if (instance == null) {
            instance = new KuHuaWeiManager();
        }
        return instance;
    }

    /**
     * Tag for the sign-in and player paths. The payment paths log under fixed tags such as
     * huawei_pay.
     */
    String logTag = "huawei1122";

    /**
     * Replays owned but unconsumed purchases first, so earlier paid items are verified and
     * consumed, then starts the new purchase. Both calls are asynchronous and may finish in either
     * order. The parameter s is not read.
     */
    public void huaweiPay(Activity activity, String s, String productId, KuOrderInfo orderInfo) {
        printDebugLog("huawei_pay");
        queryPurchases(activity);
        this.orderInfo = orderInfo;
        pay(activity, productId, orderInfo.getOrderId());
    }


    /**
     * Saves the activity for later callbacks and registers the application with HMS, then
     * initializes the game service. Update check, catalogue load and floating window all wait for
     * that to succeed.
     */
    public void init(Activity activity) {
        currentActivity = activity;
        HuaweiMobileServicesUtil.setApplication(activity.getApplication());
        // Uses the default game sign-in parameters; the anti-addiction exit callback below does
        // nothing.
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;

        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        ResourceLoaderUtil.setmContext(activity);
        appsClient.init(new AppParams(authParams, new AntiAddictionCallback() {
            @Override
            public void onExit() {
            }
        })).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // 初始化成功。
                // 初始化接口成功后，检测应用版本更新。
                checkUpdate();
                // The catalogue is fetched only after a successful init, so stored product data is
                // refreshed once per successful start.
                getProductInfoList(activity);
                // 显示游戏浮标界面。
                Games.getBuoyClient(activity).showFloatWindow();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 初始化失败。
                if(e instanceof ApiException)
                {
                    ApiException apiException = (ApiException)e;
                    int rtnCode = apiException.getStatusCode();
                    // Status 7401 and 7002 are only logged. 907135003 runs init again with the
                    // stored activity. Other codes and non-ApiException failures are ignored.
                    if (rtnCode == 7401)
                    {
                        Log.i("huawei11122", "has reject the protocol");
                    }
                    else if(rtnCode == 7002)
                    {
                        Log.i("huawei11122", "Network error");
                    }
                    else if(rtnCode == 907135003)
                    {
                        // 重新初始化
                        init(currentActivity);

                    }
                }
            }
        });

        // These run right after the init request is sent and do not wait for it to finish.
        HiAnalyticsTools.enableLog();
        AccessNetworkManager.getInstance().setAccessNetwork(true);
        HiAnalytics.getInstance(activity).setUserProfile("userKey","value");
    }

    /**
     * Set by bind and handed to bindAccountWithMapCallback, so the bind result reaches the caller
     * only after the whole async chain completes.
     */
    ToggleListener loginListener;

    /**
     * bind account
     *
     * @param activity activity instance
     * @param listener bind result listener
     */
    public void bind(Activity activity,ToggleListener listener) {
        // Kept in a field because the binding finishes later, in loginToServer, possibly after an
        // activity result.
        loginListener = listener;

        // Asks for an authorization code, which is forwarded to the game server along with the
        // openId.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setAuthorizationCode().createParams();
        // Set before sign-in starts, so that if the sign-in page is needed its 9005 result is sent
        // to the binding handler.
        isBinding = true;
        // 静默登录，失败时拉起华为登录授权界面
        AccountAuthManager.getService(activity, authParams).silentSignIn().addOnSuccessListener(authAccount -> {
            // 获取授权码
            authAccount.getAuthorizationCode();
            Log.d(logTag, "Authentication succeeded.");
            // Silent sign-in succeeded, so no page is shown and the flow goes straight to fetching
            // the player for binding.
            getGamePlayer(authAccount.getAuthorizationCode(),isBinding);
        }).addOnFailureListener(e -> {
            Log.d(logTag, "Authentication fall."+e.toString());
            // Only ApiException failures open the interactive sign-in page; its outcome comes back
            // in onActivityResult with code 9005.
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                // 拉起华为帐号登录授页面
                Intent intent = AccountAuthManager.getService(activity, authParams).getSignInIntent();
                activity.startActivityForResult(intent, KuHuaWeiManager.HW_ACC_LOGIN);
            }
        }); }

    public void login(Activity activity) {
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).setAuthorizationCode().createParams();
        // Cleared so that a 9005 result from the sign-in page goes to handleSignInIntent, the
        // login path.
        isBinding = false;
        Log.d(logTag, "Authentication login.1");
        AccountAuthManager.getService(activity, authParams).silentSignIn().addOnSuccessListener(authAccount -> {
            // 获取授权码
            authAccount.getAuthorizationCode();
            Log.d(logTag, "Authentication succeeded.1");
            // Passes the field, which is false here, so loginToServer performs a server login
            // instead of a bind.
            getGamePlayer(authAccount.getAuthorizationCode(),isBinding);
        }).addOnFailureListener(e -> {
            Log.d(logTag, "Authentication failde.1"+e.toString());
            Log.d(logTag, "Authentication failde.1"+e.getMessage());
            // Same fallback as bind: open the sign-in page and finish the flow in
            // onActivityResult.
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                Log.d(logTag, "Authentication failde.1");
                // 拉起华为帐号登录授页面
                Intent intent = AccountAuthManager.getService(activity, authParams).getSignInIntent();
                activity.startActivityForResult(intent, KuHuaWeiManager.HW_ACC_LOGIN);
            }
        }); }

    /**
     * start pay
     *
     * @param activity      activity instance
     * @param goodsId       product id
     * @param developerInfo order id
     */
    public void pay(Activity activity, String goodsId, String developerInfo) {
        Log.d("huawei_pay", "pay");
        // Stored before the environment check. The purchase page itself is opened by dopay only
        // after isEnvReady succeeds.
        productId = goodsId;
        orderId = developerInfo;
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // Obtain the execution result.
                result.getCarrierId();
                Log.d("huawei_pay", "isEnvReady");
                dopay(activity, goodsId, developerInfo);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Processing logic when the HUAWEI IAP is unavailable.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    Log.d("huawei_pay", "isEnvReadyIapApiExceptio1n");
                    // When no HUAWEI ID is signed in, the sign-in resolution opens with
                    // HW_PAY_LOGIN. That branch of onActivityResult fetches the player but does
                    // not restart the purchase.
                    if (status.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                        Log.d("huawei_pay", "isEnvReadyIapApiException");
                        if (status.hasResolution()) {
                            try {
                                Log.d("huawei_pay", "isEnvReadyIapApiException");
                                status.startResolutionForResult(activity, HW_PAY_LOGIN);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    } else if (status.getStatusCode() == OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED) {
                        // An unsupported account region is only logged, and no pay-failed callback
                        // reaches the controller.
                        Log.d("huawei_pay", "isEnvReadyIapApiExceptionORDER_ACCOUNT_AREA_NOT_SUPPORTED");
                    }
                } else {
                    Log.d("huawei_pay", "isEnvReadyIapApiExceptio12n");
                }
            }
        });
    }

    /**
     * create the purchase intent and launch the payment page
     *
     * @param activity      activity instance
     * @param goodsId       product id
     * @param developerInfo order id, sent as developer payload
     */
    public void dopay(Activity activity, String goodsId, String developerInfo) {
        Log.d("huawei_pay", "dopay" + goodsId);
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(goodsId);
        // Price type 0 is consumable, which matches the catalogue and owned-purchase queries. That
        // is why each purchase is consumed after verification.
        req.setPriceType(0);
        // The order id is sent as the developer payload, so the purchase data can be tied back to
        // the server order.
        req.setDeveloperPayload(developerInfo);
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                // The payment page opens only when the status carries a resolution. Otherwise
                // nothing further happens and no pay result is reported.
                if (status.hasResolution()) {
                    try {
                        Log.d("huawei_pay1", "createPurchaseIntent" + result.getReturnCode());
                        Log.d("huawei_pay2", "createPurchaseIntent" + result.getReturnCode());
                        // 拉起支付页面，结果在onActivityResult中处理
                        status.startResolutionForResult(activity, HW_PAY_DOPAY);
                    } catch (IntentSender.SendIntentException exp) {
                        Log.d("huawei_pay3", "createPurchaseIntent+SendIntentException" + exp.getMessage());
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures to create the purchase intent are only logged.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.d("huawei_pay4", "createPurchaseIntent" + "status: " + status + "returnCode" + returnCode);
                }
            }
        });
    }


    /**
     * start handle pay callback data
     *
     * @param activity       activity instance
     * @param requestCode    pay code
     * @param resultCode     pay result code
     * @param data           receive data for pay callback
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each block below is checked on every call, not as an else-if chain. A request code not
        // handled here falls through all of them without effect.
        Log.d("huawei_pay", "onActivityResultonActivityResult" + resultCode);
        // HW_PAY_LOGIN results come from the environment-check sign-in. A status code of 0 counts
        // as success; anything else is treated as cancelled or failed.
        if (requestCode == HW_PAY_LOGIN) {
            if (data == null) {
                return;
            }
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                return;
            }

            try {
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
                if (0 == signInResult.getStatus().getStatusCode()) {
                    Log.d(logTag, "Sign in success.");
                    // Sends the sign-in to the player lookup using whatever isBinding was last set
                    // to by login or bind.
                    getGamePlayer(signInResult.getAccount().getAuthorizationCode(),isBinding);
                } else {
                    // cancel cases
                    Log.d(logTag, "Sign in failed: " + signInResult.getStatus().getStatusCode());
                }
            } catch (JSONException var7) {
            }
        }

        // Both 9005 branches need the parsed auth result to be successful. isBinding then chooses
        // between the login and bind handlers.
        if (9005 == requestCode && !isBinding && AccountAuthManager.parseAuthResultFromIntent(data).isSuccessful()) {
            Log.d(logTag, "Sign in success.");
            handleSignInIntent(activity,data);

        }

        if (9005 == requestCode && isBinding && AccountAuthManager.parseAuthResultFromIntent(data).isSuccessful()) {
            Log.d(logTag, "Sign in success.");
            handleSignInIntentForBinding(activity,data);

        }


        // Payment page result: a missing intent returns early, with no callback to the controller.
        if (requestCode == HW_PAY_DOPAY) {
            if (data == null) {
                Log.d("huawei_pay", "HW_PAY_DOPAYdata in null");
                return;
            }
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            Log.d("huawei_pay", "HW_PAY_DOPAY" + purchaseResultInfo.getReturnCode());
            // On success the data and signature are verified and consumed. Codes 1,
            // ORDER_PRODUCT_OWNED and ORDER_STATE_FAILED all rerun queryPurchases to deliver any
            // owned purchase. For example, a user who closes the page gets ORDER_STATE_CANCEL,
            // which reaches notifyPayFailed through afterPaySDK(false, 60000, errMsg). Other codes
            // do nothing.
            switch (purchaseResultInfo.getReturnCode()) {
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    payNotify(activity,purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
                    break;
                // The literal code 1 is handled the same way as a failed order: the owned
                // purchases are queried again.
                case 1:
                    queryPurchases(activity);
                    break;
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    // check if there exists undelivered products.
                    queryPurchases(activity);
                    break;
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    afterPaySDK(activity, false, 60000, purchaseResultInfo.getErrMsg());
                    break;
                case OrderStatusCode.ORDER_STATE_FAILED:
                    queryPurchases(activity);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Always asks for the full path: server check, then consume, then pay callback.
     */
    public void payNotify(Activity activity,String originalJson, String signature) {
        verifyPurchase(activity,originalJson, signature, true);
    }

    /**
     * 将购买数据和签名上报服务器校验，成功后消耗商品并回调支付结果
     *
     * @param activity activity
     * @param originalJson purchase data
     * @param signature signature of the purchase data
     * @param isAutoVerifyParam whether to consume the purchase and report the pay result
     */
    private void verifyPurchase(Activity activity,String originalJson, String signature, boolean isAutoVerifyParam) {
        // Sends the purchase data and signature to the server. When isAutoVerifyParam is true, the
        // purchase is consumed on both success and failure, so a rejected purchase is not returned
        // again by queryPurchases. Success reports code 1 with a localized tip; failure reports
        // 14002 with the server message. When the flag is false, nothing follows the server call.
        KuApiRequest.getInstance().notifyHuaweiPay(activity, originalJson, signature, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int resultCode, String resultMsg, Map<String, Object> resultMap) {
                if (resultCode == 0) {
                    printDebugLog("支付通知成功：inAppPurchaseData:" + originalJson + ",inAppPurchaseDataSignature:" + signature);
                    if (isAutoVerifyParam) {
                        consumeOwnedPurchase(activity, originalJson);
                        // Looks up the success tip by resource name, using a helper that resolves
                        // it by reflection.
                        String tips = KuUtil.getReflectResString(activity, "ku_game_pay_gp_pay_success_tip");
                        afterPaySDK(activity, true, 1, tips);
                    }
                } else {
                    if (isAutoVerifyParam) {
                        consumeOwnedPurchase(activity, originalJson);
                        afterPaySDK(activity, false, 14002, resultMsg);
                    }
                }
            }
        });
    }


    /**
     * query for owned products
     *
     * @param activity  activity instance
     *
     */
    public void queryPurchases(Activity activity) {
        // Lists owned consumables and sends each one through payNotify. Two unconsumed purchases
        // therefore lead to two server notifications, two consumes and two pay callbacks.
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        // This is the purchase data of the product.
                        String inAppPurchaseDataStr = result.getInAppPurchaseDataList().get(i);
                        // The signature list is read at the same index as the purchase-data list,
                        // so it must be at least as long.
                        String signature = result.getInAppSignature().get(i);
                        // Only synchronous exceptions are caught, so one bad entry does not stop
                        // the loop. Errors from payNotify's async callbacks arrive later, outside
                        // this try.
                        try {
                            payNotify(activity, inAppPurchaseDataStr, signature);
                        } catch (Exception e) {
                            // discard error
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed owned-purchase query only extracts its status, and nothing is reported.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });

    }

    /**
     * Uses currentActivity, which init sets before its success callback calls this method.
     */
    public void checkUpdate(){
        Log.d("huawei123", "checkUpdate");
        Activity activity =currentActivity;
        CheckUpdateCallBack checkUpdateCallBack = new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {

                // 获取检查更新的结果
                if (intent != null) {
                    // -99 is the default used when the update intent lacks the status or failcause
                    // extra.
                    int status = intent.getIntExtra("status", -99);
                    Log.i(logTag, "check update status is:" + status);
                    int rtnCode = intent.getIntExtra("failcause", -99);
                    String rtnMessage = intent.getStringExtra("failreason");

                    // Read as true when the user cancelled a compulsory update; in that case the
                    // process exits further down.
                    boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                    Log.i(logTag, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);

                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");

                    // 检测到新版本，让用户选择是否升级
                    if (info instanceof ApkUpgradeInfo) {
                        if (currentActivity != null) {
                            JosApps.getAppUpdateClient(currentActivity).showUpdateDialog(currentActivity, (ApkUpgradeInfo) info, false);
                        }

                        Log.i("huawei", "check update success and there is a new update");
                    }
                    // 强制版本更新情况处理
                    Log.i("huawei", "check update isExit=" + isExit);
                    if (isExit) {
                        // Ends the whole process immediately, whether or not a new version was
                        // detected in the same callback.
                        System.exit(0);
                    }
                } else {
                    Log.i(logTag, "updatacheck123");
                }
            }

            // Market and store errors are not handled.
            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int responseCode) {

            }

            @Override
            public void onUpdateStoreError(int responseCode) {

            }
        };

        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, checkUpdateCallBack);
    }

    /**
     * Looks up the signed-in player through currentActivity. The player's openId becomes the
     * account id sent to the server. On failure the status code is only logged, so no login or
     * bind result is reported.
     */
    public void getGamePlayer(String authorizationCode, Boolean isBind) {
        // 获取玩家信息
       Games.getPlayersClient(currentActivity).getGamePlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Log.d(logTag, "getOpenId.1");
                String openId = player.getOpenId();
                // The authorization code and bind flag are carried over from the sign-in that
                // started this lookup.
                loginToServer(currentActivity,openId,authorizationCode,isBind);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // 获取玩家信息失败
                if(e instanceof ApiException)
                {
                    String result = "rtnCode:" + ((ApiException)e).getStatusCode();
                    Log.d(logTag, "getOpenId.ApiException"+result);

                    if(7400 != ((ApiException)e).getStatusCode())
                    {
                        ((ApiException)e).getStatusCode();
                    }
                }
            }
        });
    }


    /**
     * consume products
     *
     * @param activity   activity instance
     * @param originalJson original consume string
     */
    public void consumeOwnedPurchase(Activity activity, String originalJson) {
        //  Prepare the consumption information.
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        // Extract purchaseToken from inappPurchaseData.
        String purchaseToken = "";
        // If the purchase JSON cannot be parsed, the token stays empty and the consume request is
        // still sent with it.
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(originalJson);
            purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        } catch (JSONException e) {
        }
        req.setPurchaseToken(purchaseToken);
        // Call the consumeOwnedPurchase API to consume the product.
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
        // The consume result is only logged and does not affect the pay callback already issued by
        // verifyPurchase.
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Consume success
                Log.d("huawei_pay", "consumeOwnedPurchase");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    Log.d("huawei_pay", "consumeOwnedPurchase" + "status: " + status+ "returnCode"+returnCode);
                }
            }
        });
    }

    /**
     * Passes the final purchase result to KuSdkController; resultCode and resultMsg are used only
     * on failure.
     */
    public void afterPaySDK(Activity activity,boolean paySuccess,int resultCode,String resultMsg){
        if (paySuccess){
        KuSdkController.getInstance().notifyPaySuccess(activity);
        }else{
            KuSdkController.getInstance().notifyPayFailed(activity, resultCode, resultMsg);
        }
    }

    /**
     * Same environment check as pay, but on success it loads the catalogue. A missing sign-in
     * opens the HW_PAY_LOGIN page, just as pay does.
     */
    public void getProductInfoList(Activity activity) {

        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        productList= new ArrayList<>();

        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // Obtain the execution result.
                result.getCarrierId();
                Log.d("huawei_pay", "isEnvReady");
                getProductInfoListInfo(activity);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Processing logic when the HUAWEI IAP is unavailable.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    if (status.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                        if (status.hasResolution()) {
                            try {
                                Log.d("huawei_pay", "isEnvReadyIapApiException");
                                status.startResolutionForResult(activity, HW_PAY_LOGIN);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    } else if (status.getStatusCode() == OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED) {
                        Log.d("huawei_pay", "isEnvReadyIapApiExceptionORDER_ACCOUNT_AREA_NOT_SUPPORTED");
                    }
                }
            }
        });
    }

    /**
     * Builds the product id list from the ku_pay_list config, which must be a JSON array of
     * strings. For example, ["a","b"] gives two ids. A non-string entry fails the cast, and that
     * error is caught by the outer catch before any request is sent.
     */
    public void getProductInfoListInfo(Activity activity){
        try {
        //从本地配置文件拿到要获取的商品ID
        JSONArray productIds = new JSONArray(KuConfigManager.getInstance().getConfigParam("ku_pay_list"));
        List tempList = new ArrayList<>();
            for (int i = 0; i < productIds.length(); i++) {
                tempList.add((String) productIds.get(i));
            }

                ProductInfoReq productInfoReq = new ProductInfoReq();

        //商品种类 0：消耗型，1：非消耗型，2：订阅
        productInfoReq.setPriceType(0);
        productInfoReq.setProductIds(tempList);

        Task<ProductInfoResult> task = Iap.getIapClient(activity).obtainProductInfo(productInfoReq);


        // Recreated before the request so the success callback fills a fresh list. If a response
        // arrives while a newer request is pending, it adds to the newer list.
        productJsonList = new ArrayList<>();
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            //result 是获取成功后华为服务器返回的数据
            public void onSuccess(ProductInfoResult result) {
                List<ProductInfo> productInfoList = result.getProductInfoList();
                KuHuaWeiManager.this.productInfoList = productInfoList;

                // Maps each product to fixed keys. product_title repeats the name, product_micros
                // is the original micro price, product_code is the currency, and
                // product_formattedprice is the original local price.
                for (int i = 0; i<productInfoList.size();i++) {
                    ProductInfo p = productInfoList.get(i);
                    Gson gson = new Gson();
                    String json = gson.toJson(p);
                    JSONObject productJson = new JSONObject();
                    try {
                        productJson.put("is_channel", "true");
                        productJson.put("product_id",p.getProductId());
                        productJson.put("product_name",p.getProductName());
                        productJson.put("product_desc",p.getProductDesc());
                        productJson.put("product_title",p.getProductName());
                        productJson.put("product_type",p.getPriceType());
                        productJson.put("product_micros",p.getOriginalMicroPrice());
                        productJson.put("product_code",p.getCurrency());
                        productJson.put("product_formattedprice",p.getOriginalLocalPrice());
                        String protectMessage = new Gson().toJson(productJson);
                        productJsonList.add(productJson.toString());

                    } catch (JSONException e) {
                        Log.d("huawei_pay4", e.getMessage());
                        // This throw happens inside the async callback, so the outer try/catch in
                        // this method cannot catch it.
                        throw new RuntimeException(e);
                    }
                    KuHuaWeiProductInfo kuProductInfo = gson.fromJson(json, KuHuaWeiProductInfo.class);
                    //商品详情可以通过getter拿到
                }
                Log.d("huawei_pay1","productInfoList:"+productJsonList.toString());
                // The list's toString of JSON object strings gives text like [{...}, {...}], which
                // is stored as a JSON array under productInfoLists. The raw ProductInfo list is
                // published to the shared catalogue holder.
                KuPrefsUtil.put(activity,"productInfoLists", productJsonList.toString());
                KuHuaWeiProductinfoList.getInstance().setProductInfoList(KuHuaWeiManager.this.productInfoList);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                    Log.d("huawei_pay2", returnCode+e.getMessage());
                }
            }
        });
        }catch (Exception e) {
            // Catches config parsing errors and anything thrown while building or sending the
            // request.
            Log.d("huawei_pay3", e.getMessage());
        }
    }

    @Override
    public String setLogTag() {
        // Log tag supplied to KuBaseManager, which uses it for its debug log output.
        return "huawei_pay";
    }

    /**
     * Nothing needs to run at application start for this platform.
     */
    public void initApplication(Application application) {

    }

    /**
     * The openId is sent as both accountID and openId, together with the authorization code.
     * isBind picks between server login and binding the current guest account.
     */
    private void loginToServer(Activity activity,String openid,String authorizationCode,Boolean isBind){

           HashMap map = new HashMap<>();
               map.put("accountID",openid);
               map.put("openId",openid);
                map.put("AuthorizationCode",authorizationCode);
            Log.d(logTag, "getOpenId.wonLoginSuccess");

           if (!isBind){
               KuApiRequest.getInstance().login(activity, "", "", KuLoginType.LOGIN_KU_HUAWEI, map, new IKuRequestCallback() {
                   @Override
                   public void onFusionSDKRequestCallback(int resultCode, String resultMsg, Map<String, Object> resultMap) {
                       if (resultCode == 0) {
                           // userId is used for both the user id and the account id that are saved
                           // locally.
                           String userId = String.valueOf(resultMap.get("userId") );
                           String accountId = String.valueOf(resultMap.get("userId"));
                           String username = String.valueOf(resultMap.get("username"));
                           // Requires the server result map to hold an Integer under isBind; any
                           // other type fails this cast.
                           int isBind = (int) resultMap.get("isBind");
                           String loginToken = String.valueOf(resultMap.get("loginToken"));

                           // Saves the account, marks the HUAWEI bind flag as "1", then lets the
                           // controller update the login state with the full result map.
                           KuUtil.setHuaweiAccount(activity,userId,accountId,username,loginToken,isBind);
                           KuUtil.setHuaweiBind(activity,"1");
                           KuSdkController.getInstance().handleUserStatus(activity, KuLoginType.LOGIN_KU_HUAWEI, resultMap);
                       } else {
                           KuUtil.showTip(activity, resultMsg);
                       }
                   }
               });
           }else {

               // Binds the stored guest user id with the saved HUAWEI login token; the outcome
               // goes to the listener saved by bind.
               KuSdkController.getInstance().bindAccountWithMapCallback(activity, "", KuLoginType.LOGIN_KU_HUAWEI + "", "",
                          KuUtil.getGuestUserId(activity), KuUtil.getHuaweiLoginToken(activity), map, false,loginListener);
           }
    }

    /**
     * Completes a page-based login with isBind hard-coded to false. A failed parse is ignored.
     */
    private void handleSignInIntent(Activity activity,Intent data) {
        if (data == null) {
            return;
        }

        HuaweiIdAuthManager.parseAuthResultFromIntent(data)
                .addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                    @Override
                    public void onSuccess(AuthHuaweiId huaweiId) {
                        getGamePlayer(huaweiId.getAuthorizationCode(),false);
                        fetchPlayerInfo(activity,huaweiId);

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Same as handleSignInIntent but with isBind true, so the player lookup ends in the bind
     * request.
     */
    private void handleSignInIntentForBinding(Activity activity,Intent data) {
        if (data == null) {
            return;
        }

        HuaweiIdAuthManager.parseAuthResultFromIntent(data)
                .addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                    @Override
                    public void onSuccess(AuthHuaweiId huaweiId) {
                        getGamePlayer(huaweiId.getAuthorizationCode(),true);
                        fetchPlayerInfo(activity,huaweiId);

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Fetches the player again and collects display name, ids, sign timestamp, level and player
     * sign, with channelVersion fixed at "40". The map is only written to the log here.
     */
    private void fetchPlayerInfo(Activity activity, AuthHuaweiId huaweiId) {
        // call getPlayerInfo interface to obtain current player
        Games.getPlayersClient(activity).getGamePlayer()
                .addOnSuccessListener(new OnSuccessListener<Player>() {
                    @Override
                    public void onSuccess(Player player) {
                        Log.d(logTag, "getPlayerInfo Success, player info: " + player.toString());
                        HashMap map = new HashMap<>();
                        map.put("accountName", player.getDisplayName());
                        map.put("PlayerId", player.getPlayerId());
                        map.put("openID", player.getOpenId());
                        map.put("ts", player.getSignTs());
                        map.put("playerLevel", String.valueOf(player.getLevel()));
                        map.put("token", player.getPlayerSign());
                        map.put("channelVersion", "40");
                        Log.d(logTag, "getPlayerInfo Success, player info: " + map.toString());
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                }
            }
        });
    }
}

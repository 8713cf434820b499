/*
 * Adapts the fusion SDK's BaseAdapter to the KuGame SDK. initSDK starts KuGame with one listener,
 * which relays each result it receives to the BaseAdapter hook for that outcome and turns ad
 * lifecycle results into trackEvent calls on FusionSDK. Login, logout, pay, exit, role submission
 * and activity lifecycle events either build Ku info objects or are forwarded to
 * KuGame.getInstance(), in most cases after the superclass has run. callExtMethod sends game
 * extension calls, chosen by name, to Ku tracking, sharing and account methods. getExtrasConfig
 * answers a few string queries from Ku state and the device locale.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.type.KuPayType;
import com.jz.overseasdk.util.KuUtil;
import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.FsHuaWeiProductInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKmikeAdapter extends BaseAdapter {
    private List<FsHuaWeiProductInfo> productInfoList1;

    @Override
    public void initSDK(final Activity activity) {
        KuInitInfo kuInitInfo = new KuInitInfo();
        kuInitInfo.showErrTip = true;

        // The listener given to init also receives later login, logout, pay, exit and extension
        // results, so this single object carries every Ku result back into the fusion layer.
        KuGame.getInstance().init(activity, kuInitInfo, new KuGameListener() {
            @Override
            public void onInitSuccess(String msg) {
                afterInitSDK();
            }

            @Override
            public void onInitFailed(int errCode, String msg) {
                // The Ku error code and message are passed through unchanged to the base adapter's
                // failure hook.
                afterInitSDKFailed(errCode, msg);
            }

            @Override
            public void onLoginSuccess(int loginMethod, KuUserInfo userInfo) {
                // Ku's access token and account ID are stored under the keys accessToken and
                // userId, and the value getApiLoginAccount builds from this map is what
                // afterLoginSDK receives.
                HashMap<String, String> agrsMap = new HashMap<>();
                agrsMap.put("accessToken", userInfo.getAccessToken());
                agrsMap.put("userId", userInfo.getAccountID());
                afterLoginSDK(BaseAdapter.getApiLoginAccount(agrsMap));
            }

            @Override
            public void onLoginFailed(int loginMethod, int errCode, String msg) {
                // afterLoginSDKFailed receives the login method and the message; errCode is not
                // passed on, while onLogoutFailed does forward its code.
                afterLoginSDKFailed(loginMethod, msg);
            }

            @Override
            public void onLogoutSuccess() {
                afterLogoutSDK();
            }

            @Override
            public void onLogoutFailed(int errCode, String error) {
                afterLogoutSDKFailed(errCode, error);
            }

            @Override
            public void onPaySuccess(int payMethod) {
                afterPaySDK();
            }

            @Override
            public void onPayFailed(int payMethod, int errCode, String errMsg) {
                // As with login failures, the pay method takes the first argument and errCode is
                // not forwarded.
                afterPaySDKFailed(payMethod, errMsg);
            }

            @Override
            public void onExitSuccess() {
                afterExitSDK();
            }

            @Override
            public void onCallExtMethodResult(String methodName, boolean result, Object... args) {
                // Each ad lifecycle name becomes a FusionSDK event of the same name, with
                // actionStatus 1 and actionMsg success on success; args[0] is read as a String
                // holding the ads key or ads id.
                if (methodName.equals("adsReadyInit")) {
                    Map<String, String> agrsMap = new HashMap<>();
                    agrsMap.put("actionStatus", "1");
                    agrsMap.put("actionMsg", "success");
                    agrsMap.put("ads_key", (String) args[0]);
                    FusionSDK.getInstance().trackEvent(activity, methodName, MkUtil.getJsonStr4Map(agrsMap));
                } else if (methodName.equals("adsInitSucces")) {
                    Map<String, String> agrsMap = new HashMap<>();
                    agrsMap.put("actionStatus", "1");
                    agrsMap.put("actionMsg", "success");
                    FusionSDK.getInstance().trackEvent(activity, methodName, MkUtil.getJsonStr4Map(agrsMap));
                } else if (methodName.equals("adsReadyLoad")) {
                    Map<String, String> agrsMap = new HashMap<>();
                    agrsMap.put("actionStatus", "1");
                    agrsMap.put("actionMsg", "success");
                    agrsMap.put("ads_id", (String) args[0]);
                    FusionSDK.getInstance().trackEvent(activity, methodName, MkUtil.getJsonStr4Map(agrsMap));
                } else if (methodName.equals("adsLoadSucces")) {
                    // For load and show results, the meaning of args[0] depends on result: it is
                    // the ad id on success, but on failure it becomes actionMsg, sent with
                    // actionStatus 2 and no ads_id.
                    if (result) {
                        Map<String, String> agrsMap = new HashMap<>();
                        agrsMap.put("actionStatus", "1");
                        agrsMap.put("actionMsg", "success");
                        agrsMap.put("ads_id", (String) args[0]);
                        FusionSDK.getInstance().trackEvent(activity, methodName, MkUtil.getJsonStr4Map(agrsMap));
                    } else {
                        Map<String, String> agrsMap = new HashMap<>();
                        agrsMap.put("actionStatus", "2");
                        agrsMap.put("actionMsg", (String) args[0]);
                        FusionSDK.getInstance().trackEvent(activity, methodName, MkUtil.getJsonStr4Map(agrsMap));
                    }
                } else if (methodName.equals("adsReadyShow")) {
                    Map<String, String> agrsMap = new HashMap<>();
                    agrsMap.put("actionStatus", "1");
                    agrsMap.put("actionMsg", "success");
                    agrsMap.put("ads_id", (String) args[0]);
                    FusionSDK.getInstance().trackEvent(activity, methodName, MkUtil.getJsonStr4Map(agrsMap));
                } else if (methodName.equals("adsShowSucces")) {
                    if (result) {
                        Map<String, String> agrsMap = new HashMap<>();
                        agrsMap.put("actionStatus", "1");
                        agrsMap.put("actionMsg", "success");
                        agrsMap.put("ads_id", (String) args[0]);
                        FusionSDK.getInstance().trackEvent(activity, methodName, MkUtil.getJsonStr4Map(agrsMap));
                    } else {
                        Map<String, String> agrsMap = new HashMap<>();
                        agrsMap.put("actionStatus", "2");
                        agrsMap.put("actionMsg", (String) args[0]);
                        FusionSDK.getInstance().trackEvent(activity, methodName, MkUtil.getJsonStr4Map(agrsMap));
                    }
                } else {
                    // Names other than the six ad events reach the game through the base adapter
                    // hook, with the result flag and arguments unchanged.
                    afterCallExtMethod(methodName, result, args);
                }
            }
        });
        // Set once per initSDK call, right after KuGame.init returns and independent of its
        // outcome.
        setIsInvadeFsPay(true);
    }

    @Override
    public void login(Activity activity, String userExt) {
        KuGame.getInstance().login(activity, true);
    }

    @Override
    public void logout(Activity activity) {
        KuGame.getInstance().logout(activity);
    }

    @Override
    public void pay(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject cpExtInfoJson) {
        KuPayInfo kuPayInfo = new KuPayInfo();
        // The goods id is the default product id; it is replaced by appleProductid from the JSON
        // held in the ext string of cpExtInfoJson.
        String productId = fsOrderInfo.getGoodsId();
        Log.d("fusionproduct", productId);
        // Default flag: goodsId plus "11" has at least two characters, for example "g1" gives
        // "g111", so it never equals "1", and a failed parse selects PAY_GOOGLE.
        String subFlag = fsOrderInfo.getGoodsId() + "11";
        try {
            String extintor = cpExtInfoJson.optString("ext");
                // If ext is not valid JSON, the JSONException is caught and both defaults remain;
                // if it does parse, both productId and subFlag are taken from optString, whether
                // or not the keys are present.
                JSONObject jj = new JSONObject(extintor);
                productId = jj.optString("appleProductid");

                subFlag = jj.optString("isSub");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        kuPayInfo.setGoodsId(productId);
        // The money and the stone amount are both getPayMoneyLong narrowed to int.
        kuPayInfo.setPayMoney((int) fsOrderInfo.getPayMoneyLong());
        kuPayInfo.setGoodsName(fsOrderInfo.getGoodsName());
        kuPayInfo.setGoodsDesc(fsOrderInfo.getGoodsDesc());
        kuPayInfo.setPayStone((int) fsOrderInfo.getPayMoneyLong());
        kuPayInfo.setCpOrderId(fsOrderInfo.getUsBillNo());

        // "isSub" of "1" selects the subscription pay type
        if (subFlag.equals("1")) {
            kuPayInfo.setPayType(3);

        } else {
            // Any other isSub value, including the default built above, uses the Google pay type.
            kuPayInfo.setPayType(KuPayType.PAY_GOOGLE);

        }

        kuPayInfo.setCpExt(fsOrderInfo.getCpExt());

        // Pay sends only identity, level and server fields; submitGameRoleInfo also copies
        // dataType, family name, extras and timestamps.
        KuRoleInfo kuRoleInfo = new KuRoleInfo();
        kuRoleInfo.setRoleID(gameRoleInfo.getRoleID());
        kuRoleInfo.setRoleName(gameRoleInfo.getRoleName());
        kuRoleInfo.setRoleLevel(gameRoleInfo.getRoleLevel());
        kuRoleInfo.setVipLevel(gameRoleInfo.getVipLevel());
        kuRoleInfo.setServerID(gameRoleInfo.getServerID());
        kuRoleInfo.setServerName(gameRoleInfo.getServerName());

        KuGame.getInstance().pay(activity, kuPayInfo, kuRoleInfo);
    }

    @Override
    public void customFsPayLogic(Activity activity) {
        MkLog.d("渠道自定义逻辑 接下来调用聚合支付接口");
        // Logs, then goes straight to fusionSDKPay, with no Ku call in between.
        fusionSDKPay(activity);
    }

    @Override
    public void exit(Activity activity) {
        // Ku's onExitSuccess callback later reaches afterExitSDK through the listener set in
        // initSDK.
        KuGame.getInstance().exit(activity);
    }

    /**
     * Left empty, so showing or hiding the float view has no effect for this channel.
     */
    @Override
    public void showFloatView(Activity activity, boolean show) {
    }

    @Override
    public void submitGameRoleInfo(Activity activity, final GameRoleInfo gameRoleInfo) {
        // The superclass receives the role first, and then the same data is copied field by field
        // into a KuRoleInfo for KuGame.
        super.submitGameRoleInfo(activity, gameRoleInfo);
        // 渠道提交游戏参数
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(new Date(System.currentTimeMillis()));
        KuRoleInfo kuRoleInfo = new KuRoleInfo();
        kuRoleInfo.setDataType(gameRoleInfo.getDataType());
        kuRoleInfo.setRoleID(gameRoleInfo.getRoleID());
        kuRoleInfo.setRoleName(gameRoleInfo.getRoleName());
        kuRoleInfo.setRoleLevel(gameRoleInfo.getRoleLevel());
        kuRoleInfo.setVipLevel(gameRoleInfo.getVipLevel());
        kuRoleInfo.setFamilyName(gameRoleInfo.getFamilyName());
        kuRoleInfo.setServerID(gameRoleInfo.getServerID());
        kuRoleInfo.setServerName(gameRoleInfo.getServerName());
        kuRoleInfo.setExtras(gameRoleInfo.getExtras());
        kuRoleInfo.setCreateRoleTime(gameRoleInfo.getCreateRoleTime());
        kuRoleInfo.setLevelUpTime(gameRoleInfo.getLevelupTime());
        KuGame.getInstance().submitGameRoleInfo(activity, kuRoleInfo);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // This and the lifecycle forwards below call the superclass before KuGame, so the base
        // adapter always handles each event first.
        super.onActivityResult(activity, requestCode, resultCode, data);
        KuGame.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        KuGame.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        KuGame.getInstance().onResume(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KuGame.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KuGame.getInstance().onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);
        KuGame.getInstance().onWindowFocusChanged(activity, hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KuGame.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * The game's string calls, answered from what the Ku SDK holds; other names keep the default.
     */
    @Override
    public String getExtrasConfig(String key) {
        // The key is compared with equals on itself, so it must not be null; country and language
        // come from the device default Locale, for example US and en.
        if (key.equals("getFcmPushToken")) {
            return KuUtil.getPushToken(getAppActivity());
        } else if (key.equals("getSDKDeviceCountry")) {
            return Locale.getDefault().getCountry();
        } else if (key.equals("getSDKDeviceLanguage")) {
            return Locale.getDefault().getLanguage();
        } else if (key.equals("getSDKSubGameId")) {
            return String.valueOf(KuUtil.getSDKSubGameID());
        } else if (key.equals("isSupportAdvert")) {
            // Returns "true" only when the ku_ads_key config parameter is set and non-empty, and
            // "false" otherwise.
            return String.valueOf(!TextUtils.isEmpty(KuConfigManager.getInstance().getConfigParam("ku_ads_key")));
        }
        return super.getExtrasConfig(key);
    }

    @Override
    public String getChannelFeatureFsUrl(){
        return "https://fusion-api.example";
    }

    @Override
    public boolean isShowExitDialog() {
        // Tells the fusion layer to show its exit dialog for this channel.
        return true;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every name is reported as supported; names without a branch in callExtMethod are
        // forwarded to KuGame unchanged.
        return true;
    }

    /**
     * Dispatches extension calls by method name to the KuGame SDK.
     *
     * @param activity
     * @param methodName    name of the extension method
     * @param processExtArr method arguments, the first one at index 0
     */
    @Override
    public void callExtMethod(Activity activity, String methodName, Object... processExtArr) {
        // The superclass sees every call first. Each branch below then reads its arguments by
        // position and casts them, so callers must pass the count and types that the branch
        // expects.
        super.callExtMethod(activity, methodName, processExtArr);
        methodName.equals("openCmpConsent");

        if (methodName.equals("tarckFirebase")) {
            // processExtArr[0] is the event name, and no parameters are sent with it.
            KuGame.getInstance().trackEventFirebase(activity, (String) processExtArr[0], null);

        }
        else if (methodName.equals("tarckFacebook")) {
            KuGame.getInstance().trackEventFacebook(activity, (String) processExtArr[0],(String) processExtArr[1]);

        }
        else if (methodName.equals("tarckAdjustWithToken")) {
            KuGame.getInstance().trackEventAD(activity, (String) processExtArr[0], null);

        }
        else if (methodName.equals("priceCurrencyCode")) {

            // The currency code is not returned here; it goes back to the game as the only
            // argument of afterCallExtMethod, with result true.
            afterCallExtMethod(methodName, true, KuGame.getInstance().getPriceCurrencyCode(activity));

        }

        else if (methodName.equals("tarckAdjust")) {
            // tarckAdjust always tracks one event for processExtArr[0]; for ku_ad_level it may
            // also track a second, milestone event further down.
            Log.d("tarckAdjust", "1");

            try {
                // Use the configured event token when one exists, else the raw name
                if (null == KuConfigManager.getInstance().getConfigParam((String) processExtArr[0])) {
                    KuGame.getInstance().trackEventAD(activity, (String) processExtArr[0], null);
                } else {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam((String) processExtArr[0]), null);
                }
            } catch (Exception e) {
                // Any exception while the token is resolved or tracked hands the whole call to
                // KuGame's callExtMethod, with the original name and arguments.
                KuGame.getInstance().callExtMethod(activity, methodName, processExtArr);
            }
            if (processExtArr[0].equals("ku_ad_level")) {
                // processExtArr[1] must be a Double and is rounded, so 9.6 gives 10 and tracks the
                // token configured as ku_ad_level_10. Only multiples of 5 from 5 to 65 match; 12
                // or 70 track nothing further.
                int levelres = (int) Math.round((Double) processExtArr[1]);
                Log.d("tarckAdjust", "level+");
                Log.d("tarckAdjust", levelres + "");
                if (levelres == 5) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_5"), null);
                } else if (levelres == 10) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_10"), null);
                } else if (levelres == 15) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_15"), null);
                } else if (levelres == 20) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_20"), null);
                } else if (levelres == 25) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_25"), null);
                } else if (levelres == 30) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_30"), null);
                } else if (levelres == 35) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_35"), null);
                } else if (levelres == 40) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_40"), null);
                } else if (levelres == 45) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_45"), null);
                } else if (levelres == 50) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_50"), null);
                } else if (levelres == 55) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_55"), null);
                } else if (levelres == 60) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_60"), null);
                } else if (levelres == 65) {
                    KuGame.getInstance().trackEventAD(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_level_65"), null);
                }

            }

        }

        else if (methodName.equals(KuExtMethodInfo.SHARE_2_TWITTER)) {
            // Twitter and Facebook link shares take two string arguments, while the image share
            // below takes one.
            KuGame.getInstance().callExtMethod(activity, KuExtMethodInfo.SHARE_2_TWITTER, (String) processExtArr[0], (String) processExtArr[1]);

        }


        else if (methodName.equals(KuExtMethodInfo.SHARE_IMAGE_2_FACEBOOK)) {

            KuGame.getInstance().callExtMethod(activity, KuExtMethodInfo.SHARE_IMAGE_2_FACEBOOK, (String) processExtArr[0]);

        }
        else if (methodName.equals(KuExtMethodInfo.SHARE_LINK_2_FACEBOOK)) {
            KuGame.getInstance().callExtMethod(activity, KuExtMethodInfo.SHARE_LINK_2_FACEBOOK, (String) processExtArr[0], (String) processExtArr[1]);

        }

        else if (methodName.equals("FacebookShare")) {
            // FacebookShare is another name for the link share and sends the same two arguments
            // under SHARE_LINK_2_FACEBOOK.
            KuGame.getInstance().callExtMethod(activity, KuExtMethodInfo.SHARE_LINK_2_FACEBOOK, (String) processExtArr[0], (String) processExtArr[1]);

        }

        else if (methodName.equals(KuExtMethodInfo.CALL_AI_HELP)) {
            KuGame.getInstance().callExtMethod(activity, KuExtMethodInfo.CALL_AI_HELP, (String) processExtArr[0]);
        }
        else if (methodName.equals(KuExtMethodInfo.BIND_ACCOUNT)) {

            // Account binding, like account deletion below, is sent without arguments, whatever
            // the caller passed.
            KuGame.getInstance().callExtMethod(activity, KuExtMethodInfo.BIND_ACCOUNT);
        }

        else if (methodName.equals("DELETE_ACCOUNT")) {
            KuGame.getInstance().callExtMethod(activity, "DELETE_ACCOUNT");
        }
        // Names not forwarded above go to KuGame's callExtMethod unchanged.
        else {

        KuGame.getInstance().callExtMethod(activity, methodName, processExtArr);
    }
    }
}

/*
 * Wraps each game SDK server endpoint in one method that builds a request callback and hands it,
 * with the endpoint URL, to RequestDispatcher. Nearly every method creates an anonymous
 * ApiKuSdkRequestCallback. Its setDataMap adds the endpoint's own fields to the map it receives,
 * and its onNetErrOkCallback calls the same public method again with the same captured arguments,
 * so a retry starts from scratch with a new callback. Stored values such as the login token are
 * read from KuLocalSaveManager inside setDataMap, so they reflect stored state whenever the map is
 * filled, not when the method was called. requestAgreement instead builds its whole parameter map
 * itself, and reportBi posts to a separately stored URL only when stored BI settings are present.
 */
package api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jz.overseasdk.callback.ApiKuSdkRequestCallback;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.callback.IKuWebRequestCallback;
import com.jz.overseasdk.callback.KuRequestCallback;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.DeviceHelper;
import com.jz.overseasdk.util.DeviceIdUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.ReflectResourceUtil;
import com.jz.overseasdk.util.SystemInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class KuApiRequest {

    /**
     * Holds the single shared object; the class keeps no other fields, so every method works only
     * from its arguments and the stores and helpers it reads.
     */
    private static KuApiRequest instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static KuApiRequest getInstance() {
        if (instance == null) {
            instance = new KuApiRequest();
        }
        return instance;
    }

    /**
     * 注册账号
     */
    public void register(final Activity activity, final String username, final String password, final String registerType, final IKuRequestCallback callback) {
        // The tip text is the string resource named ku_api_register_tip, looked up through
        // getTipText before the request is built.
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_register_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                // Calls register again with the same captured arguments, which builds a new
                // callback and dispatches a new request rather than replaying the old one.
                register(activity, username, password, registerType, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                dataMap.put("username", username);
                dataMap.put("password", password);
                dataMap.put("registerType", registerType);
            }
        };
        // Sent to the registerAccount path under the SDK base URL; the trailing integer is handed
        // to the dispatcher as given.
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/registerAccount", apiKuSdkRequestCallback, 10002);
    }

    /**
     * 初始化
     */
    public void init(final Activity activity, final IKuRequestCallback callback) {
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_init_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                init(activity, callback);
            }

            // Nothing is added here, so the init request carries only what the callback base class
            // itself puts into the map; its path is initApp.
            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {

            }
        };

        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/initApp", apiKuSdkRequestCallback, 10000);
    }

    /**
     * 登录
     */
    public void login(final Activity activity, final String username, final String password, final int loginType, final Map userExt, final IKuRequestCallback callback) {

        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_login_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                login(activity, username, password, loginType, userExt, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                dataMap.put("username", username);
                dataMap.put("password", password);
                // loginType is sent as its decimal string, e.g. 2 becomes "2"; userExt is sent as
                // one JSON string built by KuUtil.getJsonStr4Map rather than as separate
                // parameters.
                dataMap.put("loginUserType", String.valueOf(loginType));
                dataMap.put("userExt", KuUtil.getJsonStr4Map(userExt));
            }
        };
        // Shares the loginApplication path and the trailing integer with loginWithToken; the two
        // differ only in sending credentials versus a token.
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/loginApplication", apiKuSdkRequestCallback, 10001);
    }

    /**
     * 游戏角色信息上报
     */
    public void reportRole(final Activity activity, final KuRoleInfo roleInfo, final IKuRequestCallback callback) {
        // Uses the constructor without a tip string, as reportAction, share and reportBi do; role
        // fields are copied from roleInfo each time the map is filled.
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, callback) {
            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                dataMap.put("actionType", roleInfo.getDataType());
                dataMap.put("serverId", roleInfo.getServerID());
                dataMap.put("serverName", roleInfo.getServerName());
                dataMap.put("roleId", roleInfo.getRoleID());
                dataMap.put("roleName", roleInfo.getRoleName());
                dataMap.put("roleLevel", roleInfo.getRoleLevel());
                // The token is read from the stored login info when the map is filled, so a retry
                // after a later login sends the newer token.
                dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
                dataMap.put("cumulativeRecharge", roleInfo.getCumulativeRecharge());
            }

            @Override
            public void onNetErrOkCallback() {
                reportRole(activity, roleInfo, callback);
            }
        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/reportRole", apiKuSdkRequestCallback, 10005);
    }

    /**
     * 通过token登录
     */
    public void loginWithToken(final Activity activity, final String loginToken, final int loginType, final IKuRequestCallback callback) {
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_login_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                loginWithToken(activity, loginToken, loginType, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                // Sends the caller's token instead of username and password, against the same
                // loginApplication path as login.
                dataMap.put("loginToken", loginToken);
                dataMap.put("loginUserType", String.valueOf(loginType));

            }
        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/loginApplication", apiKuSdkRequestCallback, 10001);
    }

    /**
     * 验证google订单
     */
    public void verifyGoogleOrder(final Activity activity, final String signedData, final String signature, final IKuRequestCallback callback) {
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_loading_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                verifyGoogleOrder(activity, signedData, signature, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                // signedData and signature are forwarded untouched, next to the token from the
                // stored login info.
                dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
                dataMap.put("signedData", signedData);
                dataMap.put("signature", signature);
            }
        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/googleOrderVerify", apiKuSdkRequestCallback, 10007);
    }

    /**
     * 游戏创建订单
     */
    public void createOrder(final Activity activity, final KuPayInfo payInfo, final KuRoleInfo roleInfo, final IKuRequestCallback callback) {
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_pay_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                createOrder(activity, payInfo, roleInfo, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                // Order fields come from payInfo and the buyer's role fields from roleInfo, so
                // both objects must be non-null when the map is filled.
                dataMap.put("productId", payInfo.getGoodsId());
                dataMap.put("productDescription", payInfo.getGoodsDesc());
                dataMap.put("productName", payInfo.getGoodsName());
                dataMap.put("totalCoin", payInfo.getPayMoney());
                dataMap.put("goodsNum", payInfo.getPayStone());
                dataMap.put("ratio", payInfo.getExchangeGoldRate());
                dataMap.put("cpOrderId", payInfo.getCpOrderId());
                dataMap.put("payType", payInfo.getPayType());
                dataMap.put("roleId", roleInfo.getRoleID());
                dataMap.put("roleName", roleInfo.getRoleName());
                dataMap.put("serverId", roleInfo.getServerID());
                dataMap.put("serverName", roleInfo.getServerName());
                dataMap.put("coinNum", roleInfo.getCoinNum());
                dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
                // userInfo is the pay-extension map kept in KuLocalSaveManager, serialized to one
                // JSON string.
                dataMap.put("userInfo", KuUtil.getJsonStr4Map(KuLocalSaveManager.getInstance().getUsPayExts()));
                dataMap.put("extendInfo", payInfo.getCpExt());
            }
        };
        // The retry passes the same payInfo and roleInfo objects, and their getters run again in
        // setDataMap, so changes made to them before the retry are sent.
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/createOrder", apiKuSdkRequestCallback, 10006);
    }

    /**
     * 通知服务器谷歌内支付订单状态
     */
    public void notifyGooglePay(final Activity activity, final String orderID, final String payData, final IKuRequestCallback callback) {
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_loading_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                notifyGooglePay(activity, orderID, payData, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                // orderID and payData are sent as given, alongside the stored login token, to the
                // googlePayNotify path.
                dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
                dataMap.put("payData", payData);
                dataMap.put("orderID", orderID);
            }

        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/googlePayNotify", apiKuSdkRequestCallback, 10008);
    }

    /**
     * 账号注销
     */
    public void cancelAccount(final Activity activity, IKuRequestCallback callback) {
        // Passes null explicitly as the tip text while keeping the retry hook; only the stored
        // login token is added.
        ApiKuSdkRequestCallback kuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, null, callback) {
            @Override
            public void onNetErrOkCallback() {
                cancelAccount(activity, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
            }
        };
        // Uses the same trailing integer, 10008, as notifyGooglePay and notifyHuaweiPay; the path
        // is cancelledAccount.
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/cancelledAccount", kuSdkRequestCallback, 10008);
    }

    /**
     * 绑定账号
     */
    public void bindAccount(final Activity activity, final String username, final String password, final String loginToken, final String accountId, final IKuRequestCallback callback) {
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_loading_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                // The retry resends all five string values exactly as they were passed in.
                bindAccount(activity, username, password, loginToken, accountId, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {

                dataMap.put("loginToken", accountId);
                dataMap.put("accountID", username);
                dataMap.put("username", loginToken);
                dataMap.put("password", password);
            }

        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/bindAccount", apiKuSdkRequestCallback, 10010);
    }

    /**
     * 绑定账号，携带绑定类型
     */
    public void bindAccountWithType(final Activity activity, final String bindType, final String username, final String password, final String loginToken, final String accountId, final IKuRequestCallback callback) {
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_loading_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                bindAccountWithType(activity, bindType, username, password, loginToken, accountId, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {

                dataMap.put("loginToken", accountId);
                dataMap.put("accountID", username);
                dataMap.put("username", loginToken);
                // bindType is the one field this variant adds to the set bindAccount sends, and
                // the request goes to the same bindAccount path.
                dataMap.put("bindType", bindType);
                dataMap.put("password", password);
            }

        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/bindAccount", apiKuSdkRequestCallback, 10010);
    }


    /**
     * 绑定账号，携带扩展信息
     */
    public void bindAccountWithExtra(final Activity activity, final String bindType, final String username, final String password, final String loginToken, final String accountId, final Map userExt, final IKuRequestCallback callback) {
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_loading_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                bindAccountWithExtra(activity, bindType, username, password, loginToken, accountId, userExt, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {

                dataMap.put("loginToken", accountId);
                dataMap.put("accountID", username);
                dataMap.put("username", loginToken);
                dataMap.put("bindType", bindType);
                dataMap.put("password", password);
                // userExt is serialized with KuUtil.getJsonStr4Map, the same way login sends it.
                dataMap.put("userExt", KuUtil.getJsonStr4Map(userExt));
            }

        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/bindAccount", apiKuSdkRequestCallback, 10010);
    }


    /**
     * 游客更换密码
     */
    public void changePassword(final Activity activity, final String username, final String password, final String newPassword, final IKuRequestCallback callback) {
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_loading_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                changePassword(activity, username, password, newPassword, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {

                dataMap.put("username", username);
                dataMap.put("oldPassword", password);
                dataMap.put("nPassword", newPassword);
                // The token here comes from KuUtil.getGuestLoginToken(activity), not from the
                // stored login info used by the pay and report methods.
                dataMap.put("loginToken", KuUtil.getGuestLoginToken(activity));
                Log.d("test666", username);

            }

        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/changePassword", apiKuSdkRequestCallback, 10004);
    }


    /**
     * 获取协议
     */
    public void requestAgreement(final Activity activity, int type, final IKuWebRequestCallback callback) {
        // Uses KuRequestCallback directly instead of ApiKuSdkRequestCallback, so getDataMap must
        // supply every parameter itself and there is no retry hook.
        KuRequestCallback kuRequestCallback = new KuRequestCallback() {

            @Override
            public HashMap getDataMap(KuInitInfo kuInitInfo) {
                HashMap dataMap = new HashMap();
                // Each call builds a fresh map with an 11-character random string from
                // KuUtil.randomString plus device, app and stored identifiers; loginToken and
                // loginUserType are sent as empty strings.
                dataMap.put("methodRandom", KuUtil.randomString(11));
                dataMap.put("mobileDevice", SystemInfoUtil.getDeviceModel());
                dataMap.put("accessNetwork", SystemInfoUtil.getNetworkType(activity));
                dataMap.put("systemOs", SystemInfoUtil.getSystemOs()); // 系统类型
                dataMap.put("resolution", KuUtil.getApiResolutionStr(activity));
                dataMap.put("versionSDK", "6.1.50.1");
                dataMap.put("loginToken", "");
                dataMap.put("mobileGameId", KuUtil.getSDKGameID());
                dataMap.put("mobileSubGameId", KuUtil.getSDKSubGameID());
                dataMap.put("deviceImei", DeviceHelper.getImei(activity));
                dataMap.put("mobileChannel", "2");
                dataMap.put("buildVersion", SystemInfoUtil.getVersionName(activity));
                dataMap.put("buildVersionNum", SystemInfoUtil.getVersionCode(activity));
                dataMap.put("devId", DeviceIdUtil.getDevId(KuLocalSaveManager.getInstance().getStrategyNo()));
                dataMap.put("loginUserType", "");
                // type is the only caller-supplied value; it is stored as an Integer, not
                // converted to a string the way login converts loginType.
                dataMap.put("type", type);
                dataMap.put("sim", DeviceHelper.getSim(activity));
                dataMap.put("googleAdId", KuLocalSaveManager.getInstance().getGoogleADID());
                dataMap.put("androidId", DeviceHelper.getAndroidId(activity));
                return dataMap;
            }

            @Override
            public boolean onRequestCallback(int code, boolean networkSuccess, String data) {
                callback.onRequestCallback(code, data);
                return false;
            }
        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/agreement", kuRequestCallback, 10012);
    }


    /**
     * 上报推送token
     */
    public void pushToken(final Activity activity, final String pushToken, final IKuRequestCallback callback) {

        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_loading_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                pushToken(activity, pushToken, callback);
            }


            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                // Like changePassword, takes the guest login token from KuUtil, and sends the push
                // token under the key fcmToken.
                dataMap.put("loginToken", KuUtil.getGuestLoginToken(activity));
                dataMap.put("fcmToken", pushToken);
            }
        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/pushToken", apiKuSdkRequestCallback, 10010);
    }

    /**
     * 行为上报
     */
    public void reportAction(final Activity activity, final int actionType, final String costTime, final String actionStatus, final String ext, final IKuRequestCallback callback) {

        // Built without a tip string, like reportRole and share.
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, callback) {
            @Override
            public void onNetErrOkCallback() {
                reportAction(activity, actionType, costTime, actionStatus, ext, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                dataMap.put("actionType", String.valueOf(actionType));
                dataMap.put("costTime", costTime);
                dataMap.put("actionStatus", actionStatus);
                dataMap.put("ext", ext);
                // Only action types above 5 carry the stored login token; for example actionType 3
                // sends four fields while 6 sends five.
                if (actionType > 5) {
                    dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
                }
            }
        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/reportAction", apiKuSdkRequestCallback, 10011);
    }

    /**
     * 华为支付通知
     */
    public void notifyHuaweiPay(final Activity activity, final String inAppPurchaseData, final String inAppPurchaseDataSignature, final IKuRequestCallback callback) {
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, getTipText(activity, "ku_api_loading_tip"), callback) {
            @Override
            public void onNetErrOkCallback() {
                notifyHuaweiPay(activity, inAppPurchaseData, inAppPurchaseDataSignature, callback);
            }

            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                // The purchase data and its signature are passed through as given, with the stored
                // login token, to the HuaweilePayNotify path.
                dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
                dataMap.put("inAppPurchaseData", inAppPurchaseData);
                dataMap.put("inAppPurchaseDataSignature", inAppPurchaseDataSignature);

            }
        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/HuaweilePayNotify", apiKuSdkRequestCallback, 10008);
    }

    /**
     * Looks up a string resource by name through ReflectResourceUtil bound to the activity's
     * resources and package name; callers pass keys such as ku_api_loading_tip.
     */
    private String getTipText(Activity activity, String key) {
        String result;
        ReflectResourceUtil resourceUtil = ReflectResourceUtil.getInstance(activity.getResources(), activity.getPackageName());
        result = resourceUtil.getString(key);
        return result;
    }

    /**
     * 分享
     */
    public void share(final Activity activity, final IKuRequestCallback callback) {
        ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, callback) {
            @Override
            public void onNetErrOkCallback() {
                share(activity, callback);
            }

            // share sends a fixed share_type of 2 as an Integer and nothing caller-specific, so a
            // retry rebuilds the identical request.
            @Override
            public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                // 分享类型
                dataMap.put("share_type", 2);
            }
        };
        RequestDispatcher.dispatchGet(activity, KuUtil.getGameSdkRequestUrl() + "/share", apiKuSdkRequestCallback, 10014);
    }


    /**
     * BI心跳上报
     */
    public void reportBi(final Activity activity, final KuRoleInfo roleInfo, final IKuRequestCallback callback) {
        // An account ID of "0" ends the call at once, so neither the request nor the callback
        // runs.
        if (KuUtil.getKuSdkAccountID(activity).equals("0")) {
            return;
        }
        // All four BI settings must be set: non-zero snid and gameid, a non-empty URL and a
        // positive interval value; if any is missing, the method returns without calling the
        // callback.
        if (KuLocalSaveManager.getInstance().getBiSnid() != 0 &&
                KuLocalSaveManager.getInstance().getBiGameid() != 0 &&
                !TextUtils.isEmpty(KuLocalSaveManager.getInstance().getBiUrl()) &&
                KuLocalSaveManager.getInstance().getBiEverytime() > 0) {
            ApiKuSdkRequestCallback apiKuSdkRequestCallback = new ApiKuSdkRequestCallback(activity, callback) {
                @Override
                public void setDataMap(KuInitInfo kuInitInfo, HashMap dataMap) {
                    // The kingdom map is the event body; several classification fields are sent as
                    // empty strings, and date and time come from KuUtil's current-day and
                    // current-seconds helpers.
                    HashMap<String, String> kingdom = new HashMap<String, String>();
                    // userid wraps the account ID in String.valueOf, and udid uses the same device
                    // IMEI helper as requestAgreement.
                    kingdom.put("userid", String.valueOf(KuUtil.getKuSdkAccountID(activity)));
                    kingdom.put("udid", DeviceHelper.getImei(activity));
                    kingdom.put("kingdom", "");
                    kingdom.put("phylum", "");
                    kingdom.put("classfield", "");
                    kingdom.put("family", "");
                    kingdom.put("genus", "");
                    kingdom.put("value", "");
                    kingdom.put("ip", KuLocalSaveManager.getInstance().getBiIp());
                    kingdom.put("creative", KuLocalSaveManager.getInstance().getBiCreative());
                    kingdom.put("date", KuUtil.getCurrentData4Day());
                    kingdom.put("time", KuUtil.getCurrentData4seconds());
                    Log.d("test123123", roleInfo.toString());
                    // extra is itself JSON holding the role ID, so it ends up as a JSON string
                    // nested inside the kingdom JSON.
                    HashMap lastlogin = new HashMap();
                    lastlogin.put("roleid", roleInfo.getRoleID());
                    kingdom.put("extra", KuUtil.getJsonStr4Map(lastlogin));
                    // snid and gameid are put as read from KuLocalSaveManager, while clientid, ds,
                    // metric and the JSON body are strings.
                    dataMap.put("snid", KuLocalSaveManager.getInstance().getBiSnid());
                    dataMap.put("gameid", KuLocalSaveManager.getInstance().getBiGameid());
                    // The server ID goes through String.valueOf, so whatever type the getter
                    // returns is sent as text.
                    dataMap.put("clientid", String.valueOf(roleInfo.getServerID()));
                    dataMap.put("ds", KuUtil.getCurrentData4Day());
                    dataMap.put("metric", "Beat");
                    dataMap.put("ip", KuLocalSaveManager.getInstance().getBiIp());
                    // The whole kingdom map is sent as one serialized JSON string under
                    // jsonString.
                    dataMap.put("jsonString", KuUtil.getJsonStr4Map(kingdom));
                    Log.d("心跳datamap", dataMap.toString());
                }

                // Left empty, so unlike the other requests here a network error leads to no retry
                // of the heartbeat.
                @Override
                public void onNetErrOkCallback() {
                }
            };
            // Only this method uses dispatchPost, and its URL is the stored BI URL with "/?"
            // appended rather than the SDK base URL.
            RequestDispatcher.dispatchPost(activity, KuLocalSaveManager.getInstance().getBiUrl() + "/?", apiKuSdkRequestCallback, 10005);
        }
    }
}

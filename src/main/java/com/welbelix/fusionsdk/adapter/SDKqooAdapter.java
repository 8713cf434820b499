/*
 * Connects the game framework's BaseAdapter hooks to an external channel SDK for init, login,
 * logout, product lookup and payment, and reports results back through the base class's after…
 * methods. initSDK must run first: it keeps the activity, sets the channel locale from a stored
 * choice or the system setting, then initializes the SDK. A successful login starts a product
 * query, whose converted list is saved through MkUtil, and a restore of unfinished purchases,
 * whose first entry is sent to the server through consumeOrder and afterPayNotify. pay hands the
 * channel the product id from the order's ext JSON and the bill number. The language choice lives
 * in SharedPreferences and can be changed at runtime through callExtMethod.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.baseadapter.IAdapterCallback;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.ICommonTipDialogCallback;
import com.welbelix.fusionsdk.util.Base64Utils;
import com.welbelix.fusionsdk.util.CommonTipDialog;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.garvevio.opensdk.GarveVioOpenSDK;
import com.garvevio.opensdk.common.PaymentCallback;
import com.garvevio.opensdk.common.GarveVioCallback;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKqooAdapter extends BaseAdapter {
    /**
     * Path appended to MkUtil.getFusionSDKRealUrl() to form the notify URL of the order that
     * consumeOrder builds.
     */
    private static final String NOTIFY_URI = "/Notify/qooConsumeOrder";

    /**
     * Holds the order last built by consumeOrder; each call replaces it.
     */
    FsOrderInfo OrderInfo;

    /**
     * Set in initSDK before the channel SDK is initialized, because query later uses it to save
     * the product list.
     */
    private Activity mActivity;

    // 1	简体中文 CN	zh_CN
    // 2	繁体中文 TW	zh_TW
    // 3	香港繁体 HK	zh_HK
    // 4	英语 EN	en_US
    // 5	日语 JA	ja_JP
    // 6	韩语 KO	ko_KR
    // 7	西班牙语 ES	es_ES
    // 8	葡萄牙语 PT	pt_PT
    // 9	泰语 TH	th_TH
    // 10	法语 FR	fr_FR

    public static final String ZH_CN = "zh_CN";
    public static final String ZH_TW = "zh_TW";
    public static final String ZH_HK = "zh_HK";
    public static final String EN = "en_US";
    public static final String JA = "ja_JP";
    public static final String KO = "ko_KR";
    public static final String ES = "es_ES";
    public static final String PT = "pt_PT";
    public static final String TH = "th_TH";
    public static final String FR = "fr_FR";

    /**
     * 初始化SDK
     */
    @Override
    public void initSDK(final Activity activity) {

        getSdkParam("product_code");
        getSdkParam("ad_code");
        mActivity = activity;

        // These currency lookups feed only the debug logs below; symbols and display names follow
        // the device's default locale.
        Currency usdCurrency = Currency.getInstance("USD");
        Currency hkdCurrency = Currency.getInstance("HKD");
        Currency cnyCurrency = Currency.getInstance(Locale.CHINA);
        Log.d("qooo23", "USD" + usdCurrency.getSymbol() + " " + usdCurrency.getDisplayName());
        Log.d("qooo23", "HKD" + hkdCurrency.getSymbol() + " " + hkdCurrency.getDisplayName());
        Log.d("qooo23", "USD" + cnyCurrency.getSymbol() + " " + cnyCurrency.getDisplayName());

        // A stored language choice takes precedence over the system one. It is passed to setLocale
        // as stored, while the system setting code is first mapped through getlocalLanguage.
        boolean ishavesdklanguage = !getSDKLanguage(activity).isEmpty();
        if (ishavesdklanguage) {
            GarveVioOpenSDK.setLocale(getSDKLanguage(activity));
        } else {
            GarveVioOpenSDK.setLocale(getlocalLanguage(MkUtil.getSettingsLanguage(activity)));
        }

        // Init results are reported asynchronously: success calls afterInitSDK, and failure calls
        // afterInitSDKFailed with code 1111 and the SDK's message.
        GarveVioOpenSDK.initialize(new GarveVioCallback() {
            @Override
            public void onSuccess(String data) {

                afterInitSDK();
                Log.d("qooooooi", data);
            }

            @Override
            public void onError(String data) {
                int code = 1111;
                afterInitSDKFailed(code, data);
                Log.d("qooooooi", data);
            }
        }, mActivity);

    }

    /**
     * Stores the language code under "channel_language". commit writes synchronously, so a
     * getSDKLanguage call made right after sees the new value.
     */
    public static void setSDKLanguage(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPreferences.edit();
        prefEditor.putString("channel_language", value);
        prefEditor.commit();
    }

    public static String getSDKLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
        String value = sharedPreferences.getString("channel_language", ""); // 没写过返回""
        return value;
    }

    /**
     * Maps a two-letter code to the locale string handed to the channel SDK. The match is
     * case-sensitive and anything unknown falls back to en_US, so "JA" gives "ja_JP" but "ja" or
     * "DE" gives "en_US". A null name throws.
     */
    public String getlocalLanguage(String name) {
        if (name.equals("CN")) {
            return ZH_CN;
        }
        if (name.equals("TW")) {
            return ZH_TW;
        }
        if (name.equals("HK")) {
            return ZH_HK;
        }
        if (name.equals("EN")) {
            return EN;
        }
        if (name.equals("JA")) {
            return JA;
        }
        if (name.equals("KO")) {
            return KO;
        }
        if (name.equals("ES")) {
            return ES;
        }
        if (name.equals("PT")) {
            return PT;
        }

        if (name.equals("TH")) {
            return TH;
        }
        if (name.equals("FR")) {
            return FR;
        }
        return EN;
    }

    /**
     * Tells the game server about a purchase recovered by the restore in doLogin so it can be
     * credited.
     */
    public void consumeOrder(final Activity activity, String fid, String token) {

        Log.d("qoooo3", "2");
        // 通知服务器补单
        try {

            // The server receives the channel purchase id as "fid" and its token as "token".
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fid", fid);
            jsonObject.put("token", token);


            // Only the notify URL is filled in; every other order field is empty or zero, since
            // this order serves just to carry the URL into afterPayNotify.
            FsOrderInfo OrderInfos = new FsOrderInfo(
                    0.0,
                    "",
                    "",
                    "",
                    0,
                    "",
                    MkUtil.getFusionSDKRealUrl() + NOTIFY_URI,
                    "",
                    0,
                    0,
                    "",
                    0
            );


            OrderInfo = OrderInfos;


            // The result of the notify is only logged. Any exception while building the request is
            // swallowed, so a failure leaves no trace beyond this method.
            afterPayNotify(activity, OrderInfo, jsonObject, new IAdapterCallback() {
                @Override
                public void onCallback(int code, String message, Map<String, Object> map) {
                    Log.d("qoooo3", code + "");
                }
            });

        } catch (Exception ex) {
        }
    }

    //权限申请码
    private int permissionRequestCode = 29991;

    /**
     * The message depends on shouldShowRequestPermissionRationale. On Android it returns false
     * both before the first request and after the user chose not to be asked again, and in that
     * case confirming opens the app's settings page. Cancelling exits the app.
     */
    private void showSelectPermissionDialog(final Activity activity, final String permission) {
        MkUtil.getAppName(activity);
        CommonTipDialog commonTipDialog = new CommonTipDialog(activity, false, new ICommonTipDialogCallback() {
            @Override
            public void onConfirm() {
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    //如果用户勾选了“不在提醒”，则跳转设置页面
                    startAppSettingsPage(activity);
                }
            }

            @Override
            public void onCancel() {
                MkUtil.exitApp(activity);
            }
        });
        if (!activity.shouldShowRequestPermissionRationale(permission)) {
            commonTipDialog.setContent("请到设置页面开启权限请到设置页面开启权限请到设置页面开启权限请到设置页面开启权限请到设置页面开启权限请到设置页面开启权限");
        } else {
            commonTipDialog.setContent("请允许获得权限");
            commonTipDialog.setConfirmBtnTxt("确定");
        }
        commonTipDialog.setAutoDismissDialog();
        commonTipDialog.setTitleGone();
        commonTipDialog.show();
    }

    /**
     * 跳转到app的设置页面
     *
     * @param activity 需要跳转的页面
     */
    private void startAppSettingsPage(Activity activity) {
        try {
            // Opens this app's system details page. The request code lets a result be told apart
            // in onActivityResult, which here only delegates to the base class.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            //获取当前的packageName
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, permissionRequestCode);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void showFloatView(Activity activity, boolean isReal) {
        super.showFloatView(activity, isReal);
    }

    private void doLogin(final Activity activity) {

        // The login callback runs three steps in order: query() refreshes products independently
        // of the login result, the login payload is checked and reported, and only after
        // afterLoginSDK are unfinished purchases restored.
        GarveVioOpenSDK.getInstance().login(new GarveVioCallback() {
            @Override
            public void onSuccess(String data) {
                Log.d("qoooooo", "login success");
                query();

                try {
                    // getString throws if any of message, data, signature or algorithm is missing.
                    // The catch below then reports a login failure with code 111.
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.getString("message");
                    String jsondata = jsonObject.getString("data");
                    String signature = jsonObject.getString("signature");
                    String algorithm = jsonObject.getString("algorithm");
                    if (message.equals("success")) {
                        HashMap<String, String> loginResult = new HashMap<>();
                        loginResult.put("data", jsondata);
                        loginResult.put("signature", signature);
                        loginResult.put("algorithm", algorithm);
                        // The three signed values are packed for getApiLoginAccount, whose account
                        // result is what afterLoginSDK receives.
                        afterLoginSDK(getApiLoginAccount(loginResult));
                        // 登录成功后查询未完成的购买并补单

                        GarveVioOpenSDK.getInstance().restorePurchases(new GarveVioCallback() {
                            @Override
                            public void onSuccess(String data) {

                                Log.d("qooooo2", "restorePurchases success");

                                try {
                                    Log.d("qooooo3", "restorePurchases success");

                                    JSONObject jsonObject = new JSONObject(data);
                                    String message = jsonObject.getString("message");

                                    if (message.equals("success")) {

                                        String jsondata = jsonObject.getString("data");

                                        // Only the first restored purchase is consumed. An empty
                                        // array makes getJSONObject(0) throw, and the catch only
                                        // logs it.
                                        JSONArray jsonArray = new JSONArray(jsondata);
                                        JSONObject jsondetail = jsonArray.getJSONObject(0);
                                        String purchase_id = jsondetail.getString("purchase_id");
                                        String token = jsondetail.getString("token");

                                        consumeOrder(activity, purchase_id, token);
                                    }

                                } catch (Exception e) {
                                    Log.d("qooooo3", e.getMessage());
                                }
                            }

                            @Override
                            public void onError(String data) {

                                Log.d("qooooo3", data);
                                // A failed restore is reported through the pay-failure path with
                                // code 1101, not as a login failure, since login has already been
                                // reported as successful.
                                afterPaySDKFailed(1101, data);
                            }
                        });

                    } else {
                        int code = 111;
                        String msg = message;
                        // Code 111 covers a non-"success" message and a parse error; code 112
                        // below covers an error from the SDK itself.
                        afterLoginSDKFailed(code, msg);
                    }
                } catch (Exception ee) {
                    int code = 111;
                    String msg = ee.getMessage();
                    afterLoginSDKFailed(code, msg);
                }
            }

            @Override
            public void onError(String data) {
                Log.d("qoooooo", data);
                int code = 112;
                String msg = data;
                afterLoginSDKFailed(code, msg);
            }
        }, activity);
    }

    /**
     * 触发登录
     */
    @Override
    public void login(Activity activity, String alias) {
        doLogin(activity);
    }

    public void updateRoleInfo(GameRoleInfo gameRoleInfo, boolean isCreate) {
    }


    @Override
    public void logout(Activity activity) {
        GarveVioOpenSDK qooappsdk = GarveVioOpenSDK.getInstance();

        // Only a successful logout is forwarded; an error from the channel SDK produces no
        // callback.
        qooappsdk.logout(new GarveVioCallback() {
            @Override
            public void onSuccess(String data) {
                afterLogoutSDK();
            }

            @Override
            public void onError(String data) {

            }
        }, activity);
    }
    public void restorePurchases() {

        // Both callbacks are empty, so this call neither reports nor consumes anything; the
        // restore that credits purchases runs inside doLogin.
        GarveVioOpenSDK.getInstance().restorePurchases(new GarveVioCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(String data) {

            }
        });
    }

    private void doPay(Activity activity, FsOrderInfo order, GameRoleInfo roleInfo) {
    }


    @Override
    public void pay(final Activity activity, FsOrderInfo order, GameRoleInfo roleInfo,JSONObject jsonObject) {
        try{
            // 调用支付
            String ext = jsonObject.optString("ext");
            String appleProductid = new JSONObject(ext).optString("appleProductid");
            JSONObject jsonObjectRole = new JSONObject();
            Log.d("qoo123", appleProductid);
            // Role and server ids travel to the channel as Base64 of this JSON, beside the bill
            // number from getUsBillNo as the order reference.
            jsonObjectRole.put("role_id", roleInfo.getRoleID());
            jsonObjectRole.put("server_id", roleInfo.getServerID());
            GarveVioOpenSDK qooappsdk = GarveVioOpenSDK.getInstance();

            qooappsdk.purchase(new PaymentCallback() {
                @Override
                public void onComplete(String data) {
                    // Completion only signals the framework; crediting the order is left to
                    // afterPaySDK and the server.
                    afterPaySDK();
                }

                @Override
                public void onError(String data) {
                    int code = 11111;
                    afterPaySDKFailed(code, data);
                }

                @Override
                public void onCancel() {
                    // A cancelled checkout is reported as a failed pay.
                    int code = 11111;
                    afterPaySDKFailed(code, "cancel");
                }
            }, activity, appleProductid, order.getUsBillNo() , Base64Utils.encode(jsonObjectRole.toString().getBytes()));
        }catch (Exception e){
            // An exception here, for example from a null roleInfo or unparsable ext, is printed
            // and no pay result is reported.
            e.printStackTrace();
        }
    }




    /**
     * Opens the URL in whatever app handles ACTION_VIEW; Android throws ActivityNotFoundException
     * if none does.
     */
    public static void turnToBrowserUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(webIntent);
    }

    /**
     * 调用其他渠道方法存放处
     */
    @Override
    public void callExtMethod(Activity activity, String methodName, Object... data) {
        // The base class handles the name first, and the matches below add channel behaviour on
        // top of it.
        super.callExtMethod(activity, methodName, data);
        if (methodName.equals("privacy")) {
            turnToBrowserUrl(activity, "https://api.example/Web/pri/2670");
        }

        if (methodName.equals("register")) {
            turnToBrowserUrl(activity, "https://api.example/Web/reg/2670");
        }


        if (methodName.equals("updataSDKLanguage")) {
            // data[0] must be a String. Upper-casing with Locale.US keeps the result stable on
            // devices whose default locale changes letter casing, so "tw" becomes "TW", is stored,
            // and maps to "zh_TW".
            String language = (String) data[0];
            language = language.toUpperCase(Locale.US);
            setSDKLanguage(activity,language);
            GarveVioOpenSDK.setLocale(getlocalLanguage(language));

        }
    }

    private GameRoleInfo gameRoleInfo;
    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        super.submitGameRoleInfo(activity, gameRoleInfo);
        // Keeps the latest role info for this adapter after the base class has processed it.
        this.gameRoleInfo = gameRoleInfo;
        gameRoleInfo.getDataType();
    }

    private String share2Facebook = "share2Facebook";
    private String userName = "";
    private String userID = "";

    /**
     * Rebuilds the product list from the channel catalog and saves it for the framework, replacing
     * any list saved earlier.
     */
    public void query() {

        // The list is replaced before the asynchronous call, so a failed query leaves it empty and
        // nothing new is saved.
        productlist = new ArrayList<>();
        GarveVioOpenSDK.getInstance().queryProducts(new GarveVioCallback() {
            @Override
            public void onSuccess(String data) {
                Log.d("qooooooi1", data);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsondata = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsondata.length(); i++) {
                        Log.d("qooooooi777" + i, jsondata.get(i).toString());
                        JSONObject singleitem = new JSONObject(jsondata.get(i).toString());
                        JSONObject item = new JSONObject();


                        item.put("is_channel", "true");
                        item.put("product_id", singleitem.getString("product_id"));
                        item.put("product_name", singleitem.getString("name"));
                        item.put("product_desc", singleitem.getString("description"));
                        item.put("product_title", singleitem.getString("name"));
                        item.put("product_type", 0);
                        // The amount is scaled by one million. "2.5" gives 2500000, and by Java's
                        // narrowing rule amounts above 2147.483647 clamp to Integer.MAX_VALUE.
                        item.put("product_micros", (int) (Double.parseDouble(singleitem.getString("amount")) * 100 * 100 * 100));
                        item.put("product_code", singleitem.getString("currency"));
                        // Pairs the currency symbol for the device's default locale with the raw
                        // amount string, so "USD" and "2.5" may give "$2.5" or "US$2.5".
                        item.put("product_formattedprice", Currency.getInstance(singleitem.getString("currency")).getSymbol() + singleitem.getString("amount"));

                        Log.d("qooooooi88888", item.toString());


                        productlist.add(item.toString());
                    }
                    // Each entry is JSON text and List.toString joins them inside brackets with ",
                    // ", which yields a JSON array string. An exception on any item skips this
                    // save entirely.
                    MkUtil.setproductlist(mActivity, productlist.toString());
                    Log.d("qooooooi6", FusionSDK.getInstance().getProducts(mActivity).toString());
                } catch (Exception e) {
                    Log.d("qooooooi6", e.toString());
                }
            }

            @Override
            public void onError(String data) {
                Log.d("qooooooi1", data);
            }
        });
    }

    private List<String> productlist;

    /**
     * The game's string calls that this channel answers: the device's country and language. Other
     * names keep the default.
     */
    @Override
    public String getExtrasConfig(String key) {
        // Reads the JVM default locale at call time, so an en_US device answers "US" and "en".
        if (key.equals("getSDKDeviceCountry")) {
            return Locale.getDefault().getCountry();
        } else if (key.equals("getSDKDeviceLanguage")) {
            return Locale.getDefault().getLanguage();
        }
        return super.getExtrasConfig(key);
    }

    @Override
    public String getChannelFeatureFsUrl() {
        return "https://api.example";
    }

    @Override
    public boolean isHandlePermission(Activity act) {
        return true;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every name gets true, including the two checked by name.
        if (methodName.equals("ToNineFunAdjust")) {
            return true;
        } else if (methodName.equals("ToNineFunFirebase")) {
            return true;
        }
        return true;
    }

    @Override
    public void exit(Activity activity) {
    }

    @Override
    public boolean isShowExitDialog() {
        // False means the framework shows no exit dialog for this channel, and exit itself does
        // nothing here.
        return false;
    }

	/*
	  activity 方法
	 */

    @Override
    public void onDestroy(Activity activity) {
        // The lifecycle hooks below add nothing to the base class behaviour.
        super.onDestroy(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }


    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public boolean isForeign() {
        // Marks this channel as foreign for the framework's own branching.
        return true;
    }
}

/*
 * Receives FusionSDK callbacks for init, login, logout, payment, exit and extension calls, and
 * forwards each one to Unity as a JSON string through UnityCommunication.SendToUnity under a named
 * callback. Login results are cached in the SomeData given to Init, so isLogin and onUserInfo can
 * answer later from that cache; Init must therefore run before callbacks arrive. An account switch
 * runs on SomeData.isSwitchAccount: logout success with the flag set calls the activity's login,
 * and the next login result clears the flag, adding OnSwitchAccount on success. onGetProducts
 * queries store products from the SDK and flattens two entry formats into one map for Unity.
 */
package com.fy.mike_fusion;

import com.fy.pandaking.MyTools;
import com.fy.pandaking.UnityCommunication;
import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MikeFusionCBHandler implements FusionSDKListener {
    /**
     * Activity used to retry init, to start the login half of an account switch, to finish on exit
     * and as the context for product queries; set only by Init.
     */
    private MainActivity _activity;
    /**
     * Shared state written by the login and logout callbacks and read by isLogin, onUserInfo and
     * onPaySuccess; set only by Init.
     */
    private SomeData _someData;

    /**
     * Must run before the SDK delivers callbacks, since the callbacks read these two fields.
     */
    public void Init(MainActivity activity,SomeData someData){
        _activity = activity;
        _someData = someData;
    }

    @Override
    public void onInitSuccess(String msg) {
        MyTools.Log("调用init函数成功,msg:" + msg);
    }

    /**
     * 初始化失败回调，有MainActivity时重新初始化
     */
    @Override
    public void onInitFailed(int type, int errCode, String errMsg) {
        MyTools.Log("调用init函数失败,type:" + type + ", errCode:" + errCode + ", errMsg:" + errMsg);
        // With an activity present, a failure restarts SDK initialization, so each further failure
        // triggers another attempt.
        if (_activity != null){
            MyTools.Log("重新调用初始化...");
            _activity.IninSDK();
        }else{
            MyTools.Log("初始化失败，而且没有MainActivity句柄，直接退出程序。");
            _activity.doExit();
        }

    }

    /**
     * 登录成功回调
     *
     * @param platformName 平台名称
     * @param loginUserInfo 登录的用户信息
     */
    @Override
    public void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo) {
        MyTools.Log("登录成功,platformName:" + platformName + ", loginUserInfo:" + loginUserInfo.toString());

        // The flag is set before the payload is built, so isLogin is already true by the time
        // OnLoginCallBack is sent.
        if (_someData != null){
            _someData.isLogin = true;
        }

        String user_icon_small ;
        String user_icon ;
        //登录type
        int login_type  = 0;
        // The payload keys mirror the SomeData fields cached below, so onUserInfo can later
        // rebuild the same object from the cache.
        JSONObject jo = new JSONObject();
        try {
            jo.put("code", 0);
            jo.put("message", "login success");
            jo.put("uid", String.valueOf(loginUserInfo.getAccountID()));
            jo.put("username", loginUserInfo.getAccountName());
            jo.put("access_token", loginUserInfo.getAccessToken());
            jo.put("expire_times", loginUserInfo.getAccessToken());
            jo.put("refresh_token", loginUserInfo.getAccessToken());
            // Avatar URLs come from the channel user info; when the SDK returns none, both fall
            // back to empty strings rather than null.
            ChannelUserInfo channelUserInfo = FusionSDK.getInstance().getChannelUserInfo();
            user_icon_small = channelUserInfo != null ? channelUserInfo.getPictureSmall():"";
            user_icon = channelUserInfo != null ? channelUserInfo.getPictureLarge():"";
            jo.put("avatar",user_icon);
            jo.put("s_avatar",user_icon_small);
            // login_type is always 0 here, and the local login_type variable holds the same 0 for
            // the cache.
            jo.put("login_type",0);

            // Caching happens inside the try, so a JSONException from an earlier put skips
            // caching, while OnLoginCallBack is still sent with the partly filled object.
            if(_someData != null){
                _someData.uid = String.valueOf(loginUserInfo.getAccountID());
                _someData.username = loginUserInfo.getAccountName();
                _someData.access_token = loginUserInfo.getAccessToken();
                _someData.expire_times = loginUserInfo.getAccessToken();
                _someData.refresh_token = loginUserInfo.getAccessToken();
                _someData.avatar = user_icon;
                _someData.s_avatar = user_icon_small;
                _someData.login_type = login_type;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityCommunication.SendToUnity("OnLoginCallBack", jo.toString());

        // This finishes an account switch: the flag is cleared before OnSwitchAccount is sent, and
        // it runs after OnLoginCallBack so Unity receives the login data first.
        if(_someData != null && _someData.isSwitchAccount){
            MyTools.Log("切换账号，登录账号成功");
            _someData.isSwitchAccount = false;
            UnityCommunication.SendToUnity("OnSwitchAccount", "");
        }
    }

    /**
     * Returns false when Init supplied no SomeData; otherwise returns the flag kept by the login
     * and logout callbacks.
     */
    public boolean isLogin()
    {
        MyTools.Log("是否登录：" +  (_someData ==null ? false: _someData.isLogin));
        return _someData!= null ? _someData.isLogin :false;
    }
    /**
     * Answers Unity's user-info request from the cache filled by onLoginSuccess, without calling
     * the SDK; both outcomes use OnGetUserInfoCallBack and differ by code 0 or -1.
     */
    public void onUserInfo()
    {
        MyTools.Log("获取用户信息接口，是否登录："+ isLogin());
        // A true isLogin() implies _someData is non-null, which guards the field reads below.
        if(isLogin())
        {
            JSONObject jo = new JSONObject();
            try {
                jo.put("code", 0);
                jo.put("message", "login success");
                jo.put("uid", _someData.uid);
                jo.put("username", _someData.username);
                jo.put("access_token",_someData.access_token);
                jo.put("expire_times", _someData.expire_times);
                jo.put("refresh_token", _someData.refresh_token);
                jo.put("avatar",_someData.avatar);
                jo.put("s_avatar",_someData.s_avatar);
                jo.put("login_type",_someData.login_type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnityCommunication.SendToUnity("OnGetUserInfoCallBack", jo.toString());
        }
        else
        {
            JSONObject jo = new JSONObject();

            try {
                jo.put("code", -1);
                jo.put("message","not login");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            UnityCommunication.SendToUnity("OnGetUserInfoCallBack", jo.toString());

        }
    }

    /**
     * 登录失败回调
     *
     * @param platformName  平台名称
     * @param type          错误类型
     * @param errCode   错误码
     * @param errMsg    错误信息
     */
    @Override
    public void onLoginFailed(String platformName, int type, int errCode, String errMsg) {
        MyTools.Log("登录失败,platformName:" + platformName + ", type:" + type + ", errCode:" + errCode + ", errMsg:" + errMsg);

        // Clears only the login flag and leaves the cached user fields, which onUserInfo ignores
        // while isLogin is false.
        if (_someData != null){
            _someData.isLogin = false;
        }

        // A failure reuses OnLoginCallBack, carrying the SDK's errCode and errMsg in place of the
        // user fields.
        JSONObject jo = new JSONObject();
        try {
            jo.put("code",errCode);
            jo.put("message",errMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UnityCommunication.SendToUnity("OnLoginCallBack", jo.toString());

        // A failed login during a switch ends the switch without sending OnSwitchAccount.
        if(_someData != null && _someData.isSwitchAccount){
            MyTools.Log("切换账号，登录账号失败");
            _someData.isSwitchAccount = false;
        }
    }

    /**
     * 登出成功回调
     */
    @Override
    public void onLogoutSuccess() {
        MyTools.Log("退出登录成功。");
        // As in onLoginFailed, only the flag is cleared and the cached user fields stay.
        if (_someData != null){
            _someData.isLogin = false;
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("code",0);
            jo.put("message","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UnityCommunication.SendToUnity("OnLogoutCallBack", jo.toString());

        // With a switch pending, logout success starts the second half by logging in again; the
        // flag stays set so onLoginSuccess or onLoginFailed can finish the switch.
        if(_someData != null && _someData.isSwitchAccount){
            MyTools.Log("切换账号，退出当前登录账号成功，开始登录操作");
            //退出成功，重新登录
            _activity.login();
        }
    }

    /**
     * 登出失败回调
     * @param type          类型
     *
     * @param errorCode     错误码
     * @param errMsg        错误信息
     */
    @Override
    public void onLogoutFailed(int type, int errorCode, String errMsg) {
        MyTools.Log("退出登录失败，不做处理，type:" + type + ", errorCode:" + errorCode + ", errMsg:" + errMsg);
        // A failed logout abandons the switch, so no login follows.
        if(_someData != null && _someData.isSwitchAccount){
            MyTools.Log("切换账号，退出当前登录账号失败");
            _someData.isSwitchAccount = false;
        }
    }

    /**
     * 支付成功回调
     */
    @Override
    public void onPaySuccess() {
        MyTools.Log("支付成功。");

        // The payload shape is shared with onPayFailed and onCallExtMethodResult under
        // OnVoidMethodCallback, and methodName "pay" tells Unity which call it answers.
        JSONObject jo = new JSONObject();
        try {
            jo.put("methodName","pay");
            // pay_result and error_code are strings, "0" on success here and "-1" or the
            // stringified SDK code on failure.
            jo.put("pay_result","0");
            jo.put("error_code","0");
            jo.put("error_msg","pay success");
            jo.put("out_trade_no","");

            // cp_trade_no echoes SomeData.cp_order_id, while out_trade_no is always empty.
            jo.put("cp_trade_no", _someData.cp_order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UnityCommunication.SendToUnity("OnVoidMethodCallback", jo.toString());
    }

    /**
     * 支付失败回调
     * @param type          类型
     * @param errCode   错误码
     * @param errMsg    错误信息
     */
    @Override
    public void onPayFailed(int type, int errCode, String errMsg) {
        MyTools.Log("支付失败，type:" + type + ", errCode:" + errCode + ", errMsg");
        JSONObject jo = new JSONObject();
        try {
            jo.put("methodName","pay");
            jo.put("pay_result","-1");
            // errCode is converted to a string to match the success payload, and no order id is
            // reported on failure.
            jo.put("error_code", String.valueOf(errCode));
            jo.put("error_msg",errMsg);
            jo.put("out_trade_no","");
            jo.put("cp_trade_no", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityCommunication.SendToUnity("OnVoidMethodCallback", jo.toString());
    }

    /**
     * 退出SDK回调
     */
    @Override
    public void onExitSuccess() {
        MyTools.Log("onExit 退出SDK成功。");
        // Finishes the activity when one is set; the process then exits with status 0 in either
        // case.
        if (_activity != null){
            //Activity.finish()被调用, 当前Activity界面被销毁
            _activity.finish();
        }

        System.exit(0);
    }

    /**
     * 调用ext接口的回调
     *
     * @param methodName 方法名
     * @param state      执行状态 true:成功调用 , false:调用失败
     * @param result     返回结果
     */
    @Override
    public void onCallExtMethodResult(String methodName, boolean state, Object... result) {
        MyTools.Log("调用额外方法结果:methodName" + methodName + ", state:" + state + ", results:" + result[0].toString());

        // Every result goes to Unity as OnVoidMethodCallback, with methodName, state as the string
        // "true" or "false", and result as a string.
        JSONObject jo = new JSONObject();
        try {
            jo.put("methodName",methodName);
            jo.put("state", state?"true":"false");
            // A successful BIND_ACCOUNT result is parsed as JSON, and only the listed keys are
            // copied, each converted to a string; for example {"isBind":true,"userId":42} becomes
            // {"isBind":"true","userId":"42"}. The copy is stored as a JSON string, so Unity must
            // parse result a second time.
            if(methodName.equals("BIND_ACCOUNT") && state){
                JSONObject retJson = new JSONObject();
                // A result that is not valid JSON throws JSONException here, and the payload is
                // then sent with only methodName and state.
                JSONObject jsonObject = new JSONObject(result[0].toString());
                if(jsonObject.has("isBind")) retJson.put("isBind",jsonObject.get("isBind").toString());
                if(jsonObject.has("line")) retJson.put("line",jsonObject.get("line").toString());
                if(jsonObject.has("facebook")) retJson.put("facebook",jsonObject.get("facebook").toString());
                if(jsonObject.has("loginToken")) retJson.put("loginToken",jsonObject.get("loginToken").toString());
                if(jsonObject.has("google")) retJson.put("google",jsonObject.get("google").toString());
                if(jsonObject.has("userId")) retJson.put("userId",jsonObject.get("userId").toString());
                if(jsonObject.has("requestMessage")) retJson.put("requestMessage",jsonObject.get("requestMessage").toString());
                if(jsonObject.has("apple")) retJson.put("apple",jsonObject.get("apple").toString());
                if(jsonObject.has("password")) retJson.put("password",jsonObject.get("password").toString());
                if(jsonObject.has("twitter")) retJson.put("twitter",jsonObject.get("twitter").toString());
                if(jsonObject.has("requestCode")) retJson.put("requestCode",jsonObject.get("requestCode").toString());
                if(jsonObject.has("loginUserType")) retJson.put("loginUserType",jsonObject.get("loginUserType").toString());
                if(jsonObject.has("account")) retJson.put("account",jsonObject.get("account").toString());
                if(jsonObject.has("username")) retJson.put("username",jsonObject.get("username").toString());
                MyTools.Log("拼接的字符串:" + retJson.toString());
                jo.put("result", retJson.toString());
            }
            else if(methodName.equals("checkMessageCount") && state){
                jo.put("result", result[0].toString());
            }
            else if(methodName.equals("onAdLoad")){
                jo.put("result", result[0].toString());
            }
            else if(methodName.equals("onAdShow")){
                jo.put("result", result[0].toString());
            }
            else{
                jo.put("result", result[0].toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UnityCommunication.SendToUnity("OnVoidMethodCallback", jo.toString());
    }

    /**
     * 额外结果返回
     *
     * @param type 类型
     * @param msg  信息
     */
    @Override
    public void onExtendResult(int type, String msg) {
        // Only logged; nothing is sent to Unity.
        MyTools.Log("额外结果:type:" + type + ", msg:" + msg);
    }

    /**
     * Called directly rather than by the SDK. It queries store products through
     * FusionSDK.getProducts using the activity, then sends one OnQueryProductSkuDetailsSuccess
     * object keyed by product id.
     */
    public void onGetProducts(){
        MyTools.Log("onGetProducts, 请求谷歌商品信息");
        // The list is raw, and each element is expected to be a Map that JSONObject can wrap.
        List list = FusionSDK.getInstance().getProducts(_activity);
        // A null or empty list sends a single OnQueryProductSkuDetailsFail with code -1 instead.
        if(list !=null && list.size() > 0){
            MyTools.Log("查询商品详情成功 "+list.size());
            JSONObject retJson = new JSONObject();
            for (int i = 0; i < list.size(); i++){
                String productId = "";
                String description = "";
                String title = "";
                String productType = "";
                String name = "";
                long priceAmountMicros = 0;
                String priceCurrencyCode = "";
                String formattedPrice = "";
                boolean isChannel = false;
                try {
                    JSONObject jsonObject;
                    // An element that is not a Map throws ClassCastException, which the generic
                    // catch below handles.
                    jsonObject = new JSONObject((Map) list.get(i));
                    MyTools.Log("jsonObject:" + jsonObject.toString());

                    // The presence of is_channel, not its value, selects the format: when absent,
                    // a product-details object is serialized under zza; when present, the entry
                    // has flat product_* keys.
                    isChannel = jsonObject.has("is_channel");
                    if (!isChannel) {
                        //Google平台的商品
                        String productDetailsStr = jsonObject.getString("zza");
                        MyTools.Log("zzaJsonStr:" + productDetailsStr);

                        // zza holds a JSON string, so it is parsed a second time to reach
                        // productId and type.
                        JSONObject productDetails = new JSONObject(productDetailsStr);
                        productId = productDetails.getString("productId");
                        productType = productDetails.getString("type");
                        //商品分为内购和订阅商品,数据有区别
                        if (productType.equals("inapp")) {
                            description = productDetails.getString("description");
                            title = productDetails.getString("title");
                            name = productDetails.getString("name");
                            priceAmountMicros = productDetails.getJSONObject("oneTimePurchaseOfferDetails").getLong("priceAmountMicros");
                            priceCurrencyCode = productDetails.getJSONObject("oneTimePurchaseOfferDetails").getString("priceCurrencyCode");
                            formattedPrice = productDetails.getJSONObject("oneTimePurchaseOfferDetails").getString("formattedPrice");
                        } else if (productType.equals("subs")) {
                            if (productDetails.has("description"))
                                description = productDetails.getString("description");
                            title = productDetails.getString("title");
                            name = productDetails.getString("name");
                            JSONArray arr = productDetails.getJSONArray("subscriptionOfferDetails");
                            JSONObject pricingPhases = arr.getJSONObject(0).getJSONArray("pricingPhases").getJSONObject(0);
                            priceAmountMicros = pricingPhases.getLong("priceAmountMicros");
                            priceCurrencyCode = pricingPhases.getString("priceCurrencyCode");
                            formattedPrice = pricingPhases.getString("formattedPrice");
                        }

                        MyTools.Log("ProductId:" + productId);
                        MyTools.Log("Description:" + description);
                        MyTools.Log("Title:" + title);
                        MyTools.Log("ProductType:" + productType);
                        MyTools.Log("Name:" + name);
                        MyTools.Log("PriceAmountMicros:" + priceAmountMicros);
                        MyTools.Log("PriceCurrencyCode:" + priceCurrencyCode);
                        MyTools.Log("FormattedPrice:" + formattedPrice);
                        JSONObject item = new JSONObject();
                        item.put("ProductId", productId);
                        item.put("Description", description);
                        item.put("Title", title);
                        item.put("ProductType", productType);
                        item.put("Name", name);
                        item.put("PriceAmountMicros", priceAmountMicros);
                        item.put("PriceCurrencyCode", priceCurrencyCode);
                        item.put("FormattedPrice", formattedPrice);
                        MyTools.Log("google 单个查询商品详情:" + item);
                        // Products are keyed by productId, so a later entry with the same id
                        // replaces the earlier one.
                        retJson.put(productId, item);
                    } else {
                        //其他平台的商品
                        if (jsonObject.has("product_id"))
                            productId = jsonObject.getString("product_id");
                        if (jsonObject.has("product_desc"))
                            description = jsonObject.getString("product_desc");
                        if (jsonObject.has("product_title"))
                            title = jsonObject.getString("product_title");
                        // product_type is read as an int and turned into a string, defaulting to
                        // "0", so both formats deliver ProductType as a string.
                        if (jsonObject.has("product_type"))
                            productType = String.valueOf(jsonObject.getInt("product_type"));
                        else
                            productType = "0";
                        if (jsonObject.has("product_name"))
                            name = jsonObject.getString("product_name");
                        if (jsonObject.has("product_micros"))
                            priceAmountMicros = jsonObject.getLong("product_micros");
                        if (jsonObject.has("product_code"))
                            priceCurrencyCode = jsonObject.getString("product_code");
                        if (jsonObject.has("product_formattedprice"))
                            formattedPrice = jsonObject.getString("product_formattedprice");

                        MyTools.Log("ProductId:" + productId);
                        MyTools.Log("Description:" + description);
                        MyTools.Log("Title:" + title);
                        MyTools.Log("ProductType:" + productType);
                        MyTools.Log("Name:" + name);
                        MyTools.Log("PriceAmountMicros:" + priceAmountMicros);
                        MyTools.Log("PriceCurrencyCode:" + priceCurrencyCode);
                        MyTools.Log("FormattedPrice:" + formattedPrice);

                        JSONObject item = new JSONObject();
                        item.put("ProductId", productId);
                        item.put("Description", description);
                        item.put("Title", title);
                        item.put("ProductType", productType);
                        item.put("Name", name);
                        item.put("PriceAmountMicros", priceAmountMicros);
                        item.put("PriceCurrencyCode", priceCurrencyCode);
                        item.put("FormattedPrice", formattedPrice);
                        MyTools.Log("other 单个查询商品详情:" + item);
                        // A flat entry without product_id is stored under the empty-string key.
                        retJson.put(productId, item);
                    }

                } catch (JSONException e) {
                    // A failed entry sends its own OnQueryProductSkuDetailsFail and is skipped;
                    // the loop continues, and the success message afterwards still carries the
                    // remaining products, as an empty object if every entry failed.
                    e.printStackTrace();
                    MyTools.Log("查询商品详情成功,但是解析失败返回:"+e.getMessage());
                    String res = "{\"code\":-1,\"message\":\"query product success, parse json error\"}";
                    UnityCommunication.SendToUnity("OnQueryProductSkuDetailsFail",res);
                    continue;
                }catch (Exception e){
                    // Covers failures that are not JSONException, such as ClassCastException from
                    // the Map cast, and handles them the same way.
                    e.printStackTrace();
                    MyTools.Log("查询商品详情失败，错误原因:"+e.getMessage());
                    String res = "{\"code\":-1,\"message\":\"query product success, parse json error\"}";
                    UnityCommunication.SendToUnity("OnQueryProductSkuDetailsFail",res);
                    continue;
                }


            }
            MyTools.Log("查询商品详情成功返回:"+retJson);
            UnityCommunication.SendToUnity("OnQueryProductSkuDetailsSuccess",retJson.toString());
        }
        else{
            MyTools.Log("查询商品详情失败");
            JSONObject jo = new JSONObject();
            try {
                jo.put("code",-1);
                jo.put("message","query product failed.");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UnityCommunication.SendToUnity("OnQueryProductSkuDetailsFail",jo.toString());
        }
    }
}

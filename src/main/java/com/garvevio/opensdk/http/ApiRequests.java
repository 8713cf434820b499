/*
 * Builds one HttpRequest per server endpoint without sending anything; ApiClient runs the results.
 * Paths are joined by plain string concatenation to ApiConfig.apiBaseUrl or, for connection calls,
 * to ApiConfig.connectionBaseUrl. Parameters come from the arguments plus values read from
 * SdkConfig and SdkPreferences at build time. Each method picks GET or POST, and two GET requests
 * set no params at all.
 */
package com.garvevio.opensdk.http;

import android.text.TextUtils;

import com.garvevio.opensdk.SdkPreferences;
import com.garvevio.opensdk.util.ApiConfig;
import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.SdkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Api Request
 */
public class ApiRequests {

    /**
     * Plain concatenation, so a base ending in "/" would give "//" before paths that start with a
     * slash.
     */
    private String buildConnectionUrl(String path) {
        return ApiConfig.connectionBaseUrl + path;
    }

    private String buildApiUrl(String path) {
        return ApiConfig.apiBaseUrl + path;
    }

    /**
     * The token is the user token held in SdkConfig when the request is built, not an argument.
     */
    public HttpRequest getProducts(){
        String url = buildApiUrl("/payment/products");
        DebugLog.debug("url = " + url);
        Map<String, Object> params = new HashMap<>();
        params.put("token", SdkConfig.getUserInfo().getUserToken());
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.GET).setParams(params).build();
    }

    public HttpRequest getProductPage(int page, int size){
        String url = buildApiUrl("/api/open-v2/sdk-business/products");
        DebugLog.debug("url = " + url);
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.GET).setParams(params).build();
    }

    /**
     * POSTs the long timestamp under the key "issued".
     */
    public HttpRequest sync(long timestamp){
        String url = buildApiUrl("/sync");
        DebugLog.debug("url = " + url);
        Map<String, Object> params = new HashMap<>();
        params.put("issued", timestamp);
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.POST).setParams(params).build();
    }

    /**
     * No base url is added. packageId and locale come from the shared headers, and the locale key
     * is "x-locale", as in startConnection and getUserInfo.
     */
    public HttpRequest createPackageRequest(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("packageId", SdkConfig.getHeaders().getPackageId());
        params.put("x-locale", SdkConfig.getHeaders().getLocale());
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.GET).setParams(params).build();
    }

    public HttpRequest getUser(String userId, String userToken) {
        // userId is placed both in the path and in the user_id param.
        String url = buildApiUrl("/users/" + userId);
        DebugLog.debug("url = " + url);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("userLoginToken", userToken);
        // This is a substring match, so "unionId=1" anywhere in extra turns it on, for example
        // inside "a=b&unionId=1".
        if (!TextUtils.isEmpty(SdkConfig.extra) && SdkConfig.extra.contains("unionId=1")) {
            params.put("unionId", "1");
        }
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.POST).setParams(params).build();
    }

    public HttpRequest postRequest(String path, Map<String, Object> data) {
        String url = buildApiUrl(path);
        DebugLog.debug("url = " + url);
        // The caller's own map is passed on, not a copy; only null is replaced by a new empty map.
        Map<String, Object> params = data == null ? new HashMap<String, Object>() : data;
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.POST).setParams(params).build();
    }

    public HttpRequest getLatestVersion(){
        String url = buildApiUrl("/api/open-v2/sdk-business/latestVersion");
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.GET).build();
    }

    public HttpRequest startConnection(String loginToken) {
        String url = buildConnectionUrl("/connection/sdk/start");

        Map<String, Object> params = new HashMap<>();
        // getUuid, not getDeviceId, supplies the deviceId value here.
        params.put("deviceId", SdkConfig.getHeaders().getUuid());
        params.put("packageId", SdkConfig.getHeaders().getPackageId());
        params.put("loginToken", loginToken);
        params.put("x-locale", SdkConfig.getHeaders().getLocale());

        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.POST).setParams(params).build();
    }

    /**
     * 消费商品
     */
    public HttpRequest consumePurchase(String purchaseId, String token) {
        // purchaseId is placed both in the path and in the body.
        String url = buildApiUrl("/payment/purchases/" + purchaseId + "/consume");

        Map<String, Object> params = new HashMap<>();
        params.put("purchase_id", purchaseId);
        params.put("token", token);

        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.POST).setParams(params).build();
    }

    /**
     * 购买记录
     */
    public HttpRequest getPurchases(String filter, String productIds) {
        String url = buildApiUrl("/payment/purchases");
        DebugLog.debug("url = " + url);
        Map<String, Object> params = new HashMap<>();
        params.put("filter", filter);
        params.put("productIds", productIds);
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.GET).setParams(params).build();
    }

    /**
     * 认证支付，登陆凭证
     */
    public HttpRequest authorizePayment(String userId, String userToken) {
        String url = buildApiUrl("/payment/auth");
        DebugLog.debug("url = " + url);
        Map<String, Object> params = new HashMap<>();
        params.put("play_id", SdkConfig.getUserInfo().getPlayId());
        params.put("play_user_id", userId);
        // A null or empty token is left out rather than sent blank.
        if (!TextUtils.isEmpty(userToken)) {
            params.put("userLoginToken", userToken);
        }

        // A report saved in SdkPreferences is attached to each auth request for as long as it
        // stays stored; this method does not clear it.
        String report = SdkPreferences.getReport();
        if (!TextUtils.isEmpty(report)) {
            params.put("report", report);
        }
        // The debug line logs only whether a token exists, but it logs the report text in full.
        DebugLog.debug("hasUserToken = " + !TextUtils.isEmpty(userToken) + ", r:" + report);
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.POST).setParams(params).build();
    }

    public HttpRequest getPurchase(String purchaseId) {
        String url = buildApiUrl("/payment/purchases/" + purchaseId);
        DebugLog.debug("url = " + url);
        // Sends an empty params map, while getProduct below sets none.
        HashMap<String, Object> params = new HashMap<>();
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.GET).setParams(params).build();
    }

    public HttpRequest getProduct(String id) {
        // id is appended to the path as given.
        String url = buildApiUrl("/api/open-v2/sdk-business/products/" + id);
        DebugLog.debug("url = " + url);
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.GET).build();
    }

    public HttpRequest reportWaste(String report) {
        String url = buildApiUrl("/api/open-v2/sdk-business/report/waste");
        DebugLog.debug("url = " + url);
        DebugLog.debug("report = " + report);
        HashMap<String, Object> params = new HashMap<>();
        params.put("report", report);
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.POST).setParams(params).build();
    }

    public HttpRequest getUserInfo(String token) {
        // The uuid is sent under both deviceId and uuid, alongside androidId, adid, package id and
        // locale.
        String url = buildConnectionUrl("/connection/sdk/user-info");
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", SdkConfig.getHeaders().getUuid());
        params.put("uuid", SdkConfig.getHeaders().getUuid());
        params.put("androidId", SdkConfig.getHeaders().getAndroidId());
        params.put("adid", SdkConfig.getHeaders().getAdid());
        params.put("packageId", SdkConfig.getHeaders().getPackageId());
        params.put("x-locale", SdkConfig.getHeaders().getLocale());
        return new HttpRequest.Builder().setUrl(url).setMethod(BaseRequest.HttpMethod.GET).setParams(params).build();
    }
}

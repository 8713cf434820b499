/*
 * Entry point for server calls. Each method asks ApiRequests for a ready HttpRequest, wraps it in
 * a new AsyncRequest and calls execute2, passing the caller's callback on unchanged. The class
 * holds no per-call state, so the one shared instance can serve calls in any order.
 */
package com.garvevio.opensdk.http;

import com.garvevio.opensdk.common.GarveVioCallback;

import java.util.Map;

/**
 * Api Client
 */
public class ApiClient {

    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static ApiClient instance = new ApiClient();

    private ApiRequests api;

    private ApiClient(){
        api = new ApiRequests();
    }

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * page and size are sent as given, with no range check here.
     */
    public void fetchProductPage(final int page, int size, final GarveVioCallback callback) {
        HttpRequest request = api.getProductPage(page, size);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    /**
     * The timestamp is posted as the "issued" param.
     */
    public void sync(long timestamp, final GarveVioCallback callback) {
        HttpRequest request = api.sync(timestamp);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    public void fetchProducts(final GarveVioCallback callback) {
        HttpRequest request = api.getProducts();
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    /**
     * The url is used whole and not joined to a base url, so callers must pass a full address.
     */
    public void fetchPackageProducts(String url, final GarveVioCallback callback) {
        HttpRequest request = api.createPackageRequest(url);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    /**
     * A "unionId" of 1 is added when SdkConfig.extra contains "unionId=1".
     */
    public void fetchUser(String userId, String loginToken, final GarveVioCallback callback) {
        HttpRequest request = api.getUser(userId, loginToken);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    /**
     * path is joined to the api base url, and null data is sent as an empty map.
     */
    public void post(String path, Map<String, Object> data, final GarveVioCallback callback) {
        HttpRequest request = api.postRequest(path, data);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    public void fetchLatestVersion(final GarveVioCallback callback) {
        HttpRequest request = api.getLatestVersion();
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    /**
     * Goes to the connection base url rather than the api one, with the device uuid, package id
     * and locale added beside the token.
     */
    public void startConnection(String loginToken, final GarveVioCallback callback) {
        HttpRequest request = api.startConnection(loginToken);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    /**
     * 消费商品
     * @param purchaseId 购买的商品id
     * @param token 登陆凭证
     */
    public void consumePurchase(String purchaseId, String token, final GarveVioCallback callback) {
        // purchaseId appears both in the path and as the "purchase_id" param.
        HttpRequest request = api.consumePurchase(purchaseId, token);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    public void fetchPurchase(String purchaseId, final GarveVioCallback callback) {
        HttpRequest request = api.getPurchase(purchaseId);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    /**
     *  获取购买记录列表
     */
    public void fetchPurchases(String filter, String productIds, final GarveVioCallback callback) {
        // Both values are put into the params as given, null included.
        HttpRequest request = api.getPurchases(filter, productIds);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    public void fetchProduct(String productId, final GarveVioCallback callback) {
        HttpRequest request = api.getProduct(productId);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    /**
     * 认证支付，登陆凭证
     * @param userId 游戏内用户id
     * @param token 登陆凭证
     */
    public void authorizePayment(String userId, String token, final GarveVioCallback callback) {
        // play_id comes from SdkConfig, and any report saved in SdkPreferences is sent along with
        // it. An empty token is left out.
        HttpRequest request = api.authorizePayment(userId, token);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    /**
     * 上报可消耗但未被消耗的商品
     * @param report 商品
     */
    public void reportWaste(String report, GarveVioCallback callback) {
        HttpRequest request = api.reportWaste(report);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }

    /**
     * 获取Connection 用户信息
     */
    public void fetchUserInfo(String token, GarveVioCallback callback) {
        // Uses the connection base url; ApiRequests.getUserInfo adds the device values.
        HttpRequest request = api.getUserInfo(token);
        AsyncRequest asyncRequest = new AsyncRequest(request);
        asyncRequest.execute2(callback);
    }
}

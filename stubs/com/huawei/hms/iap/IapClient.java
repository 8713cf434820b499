package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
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
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import store.Catalogue;

/**
 * Stand-in for the HMS IAP client. It sells the products of the stand-in stores' catalogue
 * (store.Catalogue); another id is unknown. It keeps this process's owned purchases in memory. Its payment
 * screen is an Intent started for result that carries the request; the host answers it with that
 * same Intent as data. The payment is cancelled, and no purchase made, unless a test has called
 * Iap.setPaysForTest(true). Purchase data is signed with the Base64 SHA-256 digest of its JSON.
 */
public class IapClient {
    private static final List<JSONObject> owned = new ArrayList<>();

    private final String packageName;

    IapClient(String packageName) {
        this.packageName = packageName;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        // The environment is always ready here. HMS fails this call when no HUAWEI ID is signed
        // in.
        return Tasks.fromResult(new IsEnvReadyResult(""));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (Catalogue.get(req.getProductId()) == null) {
            return Tasks.fromException(new IapApiException(new Status(OrderStatusCode.ORDER_STATE_FAILED, null)));
        }
        Intent payment = new Intent("com.huawei.hms.iap.PAY")
                .putExtra("productId", req.getProductId())
                .putExtra("priceType", req.getPriceType())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Tasks.fromResult(new PurchaseIntentResult(new Status(OrderStatusCode.ORDER_STATE_SUCCESS, payment),
                OrderStatusCode.ORDER_STATE_SUCCESS));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        String productId = data == null ? null : data.getStringExtra("productId");
        if (productId == null) {
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_FAILED, null, null, "no payment");
        }
        if (!Iap.pays) {
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_CANCEL, null, null, "payment cancelled");
        }
        for (JSONObject purchase : owned) {
            if (productId.equals(purchase.optString("productId"))) {
                return new PurchaseResultInfo(OrderStatusCode.ORDER_PRODUCT_OWNED, null, null, "product owned");
            }
        }
        try {
            JSONObject purchase = new JSONObject()
                    .put("orderId", UUID.randomUUID().toString())
                    .put("packageName", packageName)
                    .put("productId", productId)
                    .put("kind", data.getIntExtra("priceType", 0))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", data.getStringExtra("developerPayload"))
                    .put("purchaseToken", UUID.randomUUID().toString());
            owned.add(purchase);
            Iap.bought.put(purchase.getString("purchaseToken"), productId);
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_SUCCESS, purchase.toString(), sign(purchase.toString()), null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (JSONObject purchase : owned) {
            if (purchase.optInt("kind") == req.getPriceType()) {
                data.add(purchase.toString());
                signatures.add(sign(purchase.toString()));
            }
        }
        return Tasks.fromResult(new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (JSONObject purchase : owned) {
            if (purchase.optString("purchaseToken").equals(req.getPurchaseToken())) {
                owned.remove(purchase);
                return Tasks.fromResult(new ConsumeOwnedPurchaseResult());
            }
        }
        return Tasks.fromException(new IapApiException(new Status(OrderStatusCode.ORDER_STATE_FAILED, null)));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        for (String productId : req.getProductIds()) {
            Catalogue.Product sold = Catalogue.get(productId);
            if (sold != null && sold.subscription == (req.getPriceType() == 2)) {
                products.add(new ProductInfo(sold, req.getPriceType()));
            }
        }
        return Tasks.fromResult(new ProductInfoResult(products));
    }

    private static String sign(String data) {
        try {
            // This is a plain digest. HMS signs with the app's RSA key, so a public-key check of
            // this value fails.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

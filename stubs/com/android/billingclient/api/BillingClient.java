package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import store.Catalogue;

/**
 * Stand-in for the Play Billing client. It connects at once, describes the products it is asked
 * about that the stand-in stores' catalogue (store.Catalogue) sells, others being unknown, and
 * keeps this process's purchases in memory. A billing flow makes no purchase and answers
 * USER_CANCELED, unless a test has called setPaysForTest(true). A purchase is signed with the
 * Base64 SHA-256 digest of its JSON. Listeners are called back on the main looper. What Play tells
 * a game server, whether a purchase token is one it made and of which product, is productBought.
 */
public class BillingClient {
    private static final Map<String, List<Purchase>> ownedByType = new HashMap<>();
    /** Every purchase that this process's billing flows made, consumed or not: product by token. */
    private static final Map<String, String> bought = new ConcurrentHashMap<>();
    private static boolean pays;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: whether billing flows from now on are paid. */
    public static void setPaysForTest(boolean pays) {
        BillingClient.pays = pays;
    }

    /** The product of the purchase that this process made with the token, else null. */
    public static String productBought(String purchaseToken) {
        return bought.get(purchaseToken);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            Catalogue.Product sold = Catalogue.get(product.productId);
            if (sold != null && sold.subscription == ProductType.SUBS.equals(product.productType)) {
                details.add(new ProductDetails(sold));
            }
        }
        BillingResult result = result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        post(() -> detailsListener.onProductDetailsResponse(result, ready ? details : new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        ProductDetails product = params.productDetailsParams.get(0).productDetails;
        List<Purchase> owned = owned(product.productType);
        if (!pays) {
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
            return result(BillingResponseCode.OK);
        }
        for (Purchase purchase : owned) {
            if (purchase.getProducts().contains(product.getProductId())) {
                post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null));
                return result(BillingResponseCode.OK);
            }
        }
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", activity.getPackageName())
                    .put("productId", product.getProductId())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("obfuscatedAccountId", params.obfuscatedAccountId)
                    .put("obfuscatedProfileId", params.obfuscatedProfileId)
                    .put("acknowledged", false);
            Purchase purchase = sign(json);
            owned.add(purchase);
            bought.put(purchase.getPurchaseToken(), product.getProductId());
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        Purchase purchase = find(params.purchaseToken);
        for (List<Purchase> owned : ownedByType.values()) {
            owned.remove(purchase);
        }
        BillingResult result = result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener acknowledgeListener) {
        Purchase purchase = find(params.purchaseToken);
        if (purchase != null) {
            try {
                for (List<Purchase> owned : ownedByType.values()) {
                    int index = owned.indexOf(purchase);
                    if (index >= 0) {
                        owned.set(index, sign(new JSONObject(purchase.getOriginalJson()).put("acknowledged", true)));
                    }
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        BillingResult result = result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        post(() -> acknowledgeListener.onAcknowledgePurchaseResponse(result));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> purchases = new ArrayList<>(owned(params.productType));
        post(() -> purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    private static List<Purchase> owned(String productType) {
        return ownedByType.computeIfAbsent(productType, type -> new ArrayList<>());
    }

    private static Purchase find(String purchaseToken) {
        for (List<Purchase> owned : ownedByType.values()) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    private static Purchase sign(JSONObject json) throws JSONException {
        String originalJson = json.toString();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes(StandardCharsets.UTF_8));
            return new Purchase(originalJson, Base64.getEncoder().encodeToString(digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, "");
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Unlike Play Billing, whose build throws when no listener is set or pending purchases are
         * not enabled, this stub builds either way.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Play Billing has more codes, among them DEVELOPER_ERROR (5) and ERROR (6), which this stub
     * lacks.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}

package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import store.Catalogue;

/**
 * Stand-in for Play Billing's product details: a product of the stand-in stores' catalogue. A
 * one-time product offers itself at its price; a subscription has one offer of one pricing phase.
 * zza, the library's own name for it, holds the details as JSON text, which the game reads.
 */
public final class ProductDetails {
    private final String productId;
    final String productType;
    private final String zza;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(Catalogue.Product product) {
        productId = product.id;
        productType = product.subscription ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP;
        oneTimePurchaseOfferDetails = product.subscription ? null : new OneTimePurchaseOfferDetails(product.currency);
        subscriptionOfferDetails = product.subscription ? Collections.singletonList(new SubscriptionOfferDetails(productId + ".offer")) : null;
        try {
            JSONObject price = new JSONObject().put("priceAmountMicros", product.micros())
                    .put("priceCurrencyCode", product.currency).put("formattedPrice", product.formatted());
            JSONObject json = new JSONObject().put("productId", productId).put("type", productType)
                    .put("title", product.title).put("name", product.title).put("description", product.title);
            zza = (product.subscription ? json.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject()
                    .put("offerIdToken", productId + ".offer").put("pricingPhases", new JSONArray().put(price))))
                    : json.put("oneTimePurchaseOfferDetails", price)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /**
     * Gives only the currency; Play Billing's also gives the price in micros and formatted.
     */
    public static final class OneTimePurchaseOfferDetails {
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(String priceCurrencyCode) {
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    /**
     * Gives only the offer token; Play Billing's also lists pricing phases.
     */
    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}

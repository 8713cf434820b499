package com.huawei.hms.iap.entity;

import store.Catalogue;

/**
 * Stand-in for an HMS IAP product: a product of the stand-in stores' catalogue, its title as its
 * name and description.
 */
public class ProductInfo {
    private final String productId;
    private final int priceType;
    private final String productName;
    private final String productDesc;
    private final long originalMicroPrice;
    private final String currency;
    private final String originalLocalPrice;

    public ProductInfo(Catalogue.Product product, int priceType) {
        this.productId = product.id;
        this.priceType = priceType;
        this.productName = product.title;
        this.productDesc = product.title;
        this.originalMicroPrice = product.micros();
        this.currency = product.currency;
        this.originalLocalPrice = product.formatted();
    }

    public String getProductId() {
        return productId;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public long getOriginalMicroPrice() {
        return originalMicroPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOriginalLocalPrice() {
        return originalLocalPrice;
    }
}

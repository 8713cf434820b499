package com.huawei.hms.iap.entity;

/**
 * Stand-in for an HMS IAP product. The stand-in store knows no prices or texts: a product is named
 * by its id and costs nothing, in US dollars.
 */
public class ProductInfo {
    private final String productId;
    private final int priceType;
    private final String productName;
    private final String productDesc;
    private final long originalMicroPrice = 0;
    private final String currency = "USD";
    private final String originalLocalPrice = "0.00";

    public ProductInfo(String productId, int priceType) {
        this.productId = productId;
        this.priceType = priceType;
        this.productName = productId;
        this.productDesc = productId;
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

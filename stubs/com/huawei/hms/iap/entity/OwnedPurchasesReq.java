package com.huawei.hms.iap.entity;

/** Stand-in for the HMS IAP owned purchases query. */
public class OwnedPurchasesReq {
    private int priceType;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}

package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

/** Stand-in for the HMS IAP purchase request's answer: the payment screen to show. */
public class PurchaseIntentResult {
    private final Status status;
    private final int returnCode;

    public PurchaseIntentResult(Status status, int returnCode) {
        this.status = status;
        this.returnCode = returnCode;
    }

    public Status getStatus() {
        return status;
    }

    public int getReturnCode() {
        return returnCode;
    }
}

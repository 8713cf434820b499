package com.huawei.hms.iap.entity;

/** Stand-in for the HMS IAP environment check result. */
public class IsEnvReadyResult {
    private final String carrierId;

    public IsEnvReadyResult(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getCarrierId() {
        return carrierId;
    }
}

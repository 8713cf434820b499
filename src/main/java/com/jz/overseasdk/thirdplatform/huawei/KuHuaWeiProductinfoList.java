/*
 * A process-wide holder for the most recent list of product entries, so one part of the SDK can
 * store the list and another can read it later.
 */
package com.jz.overseasdk.thirdplatform.huawei;

import java.util.List;

public class KuHuaWeiProductinfoList {
    private static KuHuaWeiProductinfoList instance;

    /**
     * A raw List; the getter and setter add the KuHuaWeiProductInfo element type. It stays null
     * until setProductInfoList runs.
     */
    private List productInfoList;

    /**
     * Lazily created on the first call; every later call returns the same object.
     */
    public static KuHuaWeiProductinfoList getInstance() {
        if (instance == null) {
            instance = new KuHuaWeiProductinfoList();
        }
        return instance;
    }

    public List<KuHuaWeiProductInfo> getProductInfoList() {
        return productInfoList;
    }

    public void setProductInfoList(List<KuHuaWeiProductInfo> productInfoList) {
        // Keeps the caller's list reference and replaces any earlier one.
        this.productInfoList = productInfoList;
    }
}

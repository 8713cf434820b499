package com.huawei.agconnect.common.network;

/** Stand-in for AppGallery Connect's network consent switch: the stand-ins use no network. */
public class AccessNetworkManager {
    private static final AccessNetworkManager instance = new AccessNetworkManager();

    public static AccessNetworkManager getInstance() {
        return instance;
    }

    public void setAccessNetwork(boolean allowed) {
    }
}

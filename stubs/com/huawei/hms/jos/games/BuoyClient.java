package com.huawei.hms.jos.games;

/** Stand-in for the HMS games floating button: the stand-in shows none. */
public class BuoyClient {
    BuoyClient() {
    }

    public void showFloatWindow() {
    }
}

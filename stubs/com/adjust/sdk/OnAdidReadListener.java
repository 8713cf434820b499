package com.adjust.sdk;

/** Stand-in for the Adjust device id listener. */
public interface OnAdidReadListener {
    void onAdidRead(String adid);
}

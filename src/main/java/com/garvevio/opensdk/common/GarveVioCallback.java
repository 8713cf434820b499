package com.garvevio.opensdk.common;

/**
 * ResultDispatcher calls exactly one of these, with the raw response or an error text.
 */
public interface GarveVioCallback {
    void onSuccess(String response);

    void onError(String error);
}

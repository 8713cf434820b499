package com.garvevio.opensdk.common;

/**
 * A payment ends in one of three ways; onCancel carries no text, unlike the other two.
 */
public interface PaymentCallback {
    void onComplete(String response);

    void onError(String error);

    void onCancel();
}

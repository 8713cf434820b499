package com.garvevio.opensdk.util;

import com.garvevio.opensdk.common.GarveVioCallback;
import com.garvevio.opensdk.common.model.Code;
import com.garvevio.opensdk.common.model.ResponseThrowable;

/**
 * Hands a successful answer on only when its signature checks out with the app's public key.
 */
public class ResultDispatcher {

    public static void dispatchSuccess(String source, GarveVioCallback callback) {
        // A null key checks against the key kept by parsePublicKey. A refused signature reaches
        // onError, never onSuccess.
        if (!PayloadCodec.checkResponseSign(source, null)) {
            callback.onError(new ResponseThrowable(Code.CHECK_SIGN_ERROR, "response signature refused").toString());
        } else {
            callback.onSuccess(source);
        }
    }
}

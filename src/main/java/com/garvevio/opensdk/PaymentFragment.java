/*
 * Shows a web checkout inside a dialog fragment and reports the result to a PaymentCallback. A
 * fresh start checks the static login session and, while it is invalid, refreshes the token up to
 * three times before building the checkout URL; a recreated fragment reloads the URL saved in its
 * state. shouldHandleUrl watches the pages the web view reaches: it records an order id from
 * hooked payment paths and acts on success, cancel and product-switch callbacks. That recorded
 * payId is queried again on resume and when the user closes, so a finished payment still ends as
 * complete. closedByUser stops onDestroy from also sending onCancel after a result went out.
 */
package com.garvevio.opensdk;

import android.app.FragmentManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvevio.opensdk.common.PaymentCallback;
import com.garvevio.opensdk.common.GarveVioCallback;
import com.garvevio.opensdk.common.model.ResponseThrowable;
import com.garvevio.opensdk.util.AuthHelper;
import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.AuthManager;
import com.garvevio.opensdk.util.SdkConfig;

import java.util.Map;
import java.util.Objects;

public class PaymentFragment extends BaseFragment {

    private static final String DATA_KEY = "data";
    public PaymentCallback paymentCallback;
    /**
     * Passed unchanged into every checkout URL built by loadPaymentPage.
     */
    private Map<String, Object> extraParams;
    private String productId;
    /**
     * onDestroy sends onCancel only while this is false; closeDialog(true) and a successful order
     * lookup set it.
     */
    private boolean closedByUser;
    /**
     * Last path segment of a hooked payment URL. It is cleared by show and each time a payment
     * path is seen.
     */
    private String payId;

    private static final String PAYMENT_PATH = "/sdk/pay/payment/";
    /**
     * Counts token refreshes in verifyAuthorization and goes back to 0 only once the limit is
     * reached.
     */
    private int retryCount;
    private String errorMessage;

    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Static, so all instances share it; it is refreshed from SdkConfig in onActivityCreated,
     * loadPaymentPage and the retry handler.
     */
    private static LoginSession session;

    /**
     * Landscape uses a 520dp wide layout with 8dp rounded top corners. Portrait fills the width
     * with square corners. Both use the same translucent black.
     */
    private void applyOrientation(boolean isLandscape) {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        if (isLandscape) {
            DebugLog.debug("ORIENTATION_LANDSCAPE");
            int radius = AuthHelper.dpToPx(context, 8);

            pbBar.setBackground(AuthHelper.createCornerDrawable(0xCC000000, radius, radius, 0, 0));
            layoutError.setBackground(AuthHelper.createCornerDrawable(0xCC000000, radius, radius, 0, 0));

            width = AuthHelper.dpToPx(context, 520);

        } else {
            DebugLog.debug("ORIENTATION_PORTRAIT");

            pbBar.setBackgroundColor(Color.parseColor("#CC000000"));
            layoutError.setBackgroundColor(Color.parseColor("#CC000000"));
        }

        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Ignored once detached. Code 8001 drops the access token and restarts authorization, which,
     * with the session now invalid, tries another refresh. Any exception is only printed.
     */
    private void handleError(ResponseThrowable throwable) {
        try {
            if (getActivity() != null) {
                errorMessage = throwable.message;

                showError(errorMessage);

                if (throwable.code == 8001) {
                    if (session != null) {
                        session.setAccessToken(null);
                    }

                    showLoading();

                    verifyAuthorization();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the checkout page when the session is valid; otherwise it refreshes. Trace with an
     * invalid session: counts 0, 1 and 2 each increment and call syncUserInfo, and a call at 3
     * shows the error and resets. That allows at most three refreshes. Retries continue only
     * through handleError on code 8001.
     */
    private void verifyAuthorization() {

        DebugLog.debug("isValid = " + session.isValid() + ", trAuth = "
                + retryCount + ", productId = " + productId);

        if (session.isValid()) {
            loadPaymentPage();
        } else {
            if (retryCount >= MAX_RETRY_COUNT) {
                showError(TextUtils.isEmpty(errorMessage) ? "Unauthorized" : errorMessage);

                this.errorMessage = null;
                this.retryCount = 0;

            } else {
                ++retryCount;

                syncUserInfo();
            }
        }
    }

    /**
     * Re-reads the session first, so the URL carries the newest access token. It is saved in
     * currentUrl for instance state.
     */
    private void loadPaymentPage() {

        session = SdkConfig.getLoginSession();
        currentUrl = PaymentHelper.buildCheckoutUrl(session.getAccessToken(), productId, isLandscape, extraParams);
        loadPaymentUrl(currentUrl);

    }

    public static PaymentFragment newInstance() {
        return new PaymentFragment();
    }

    /**
     * Dismisses only while visible, allowing state loss, so it also works after
     * onSaveInstanceState.
     */
    private void dismissSafely() {
        try {
            if (isVisible()) {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a success callback starts an order lookup; every other case returns
     * false.
     */
    @Override
    public boolean shouldHandleUrl(String url, Uri data, String urlPath) {
        DebugLog.debug("onWebViewCallBack url  = " + url);

        if (data != null) {
            // For example, a path ending "/sdk/pay/payment/abc" with hook=1 sets payId to "abc";
            // without hook=1, payId stays null.
            if (url.contains(PAYMENT_PATH)) {

                payId = null;

                DebugLog.debug("whe hookup has hook = 1: " + data.getQueryParameter("hook"));
                if ("1".equals(data.getQueryParameter("hook"))) {
                    String[] paths = urlPath.split("/");
                    payId = paths[paths.length - 1];
                    DebugLog.debug("order id: " + payId);
                }
            }
        }

        String type = PaymentHelper.getPaymentCallbackType(data);
        switch (type) {
            case "callback_type_payment_success":
                String msg = data.getQueryParameter("message");

                // A success callback carrying a message is treated as error 10003 and closes the
                // dialog.
                if (!TextUtils.isEmpty(msg)) {
                    ResponseThrowable er = new ResponseThrowable(10003, msg);
                    if (paymentCallback != null) {
                        paymentCallback.onError(er.toString());
                        closeDialog(true);
                        return false;
                    }
                    closeDialog(true);
                    return false;
                }
                showLoading();
                String orderId = data.getQueryParameter("order_id");
                DebugLog.debug("purchaseID= " + orderId);
                // Closes with true before notifying, so onDestroy does not also send onCancel.
                fetchOrderInfo(orderId, new GarveVioCallback() {
                    @Override
                    public void onError(String err) {
                        closeDialog(true);
                        handleError(new ResponseThrowable(err));
                        if (paymentCallback != null) {
                            paymentCallback.onError(err);
                        }

                    }

                    @Override
                    public void onSuccess(String data) {
                        closeDialog(true);
                        if (paymentCallback != null) {
                            paymentCallback.onComplete(data);
                        }
                    }
                });

                return true;
            case "callback_type_payment_canceled":
                if (paymentCallback != null) {
                    paymentCallback.onCancel();
                }
                closeDialog(true);


                break;

            case "callback_type_payment_google":
                // Switches product and rebuilds the checkout URL for it.
                productId = data.getQueryParameter("product_id");

                loadPaymentPage();

                break;
            default:
                return false;
        }
        return false;
    }

    public void setPaymentCallback(PaymentCallback paymentCallback) {
        this.paymentCallback = paymentCallback;
    }

    public void fetchOrderInfo(String purchaseId, GarveVioCallback callback) {
        DebugLog.debug("getOrderInfo purchaseId = " + purchaseId);
        AuthManager.queryWithToken(callback, purchaseId);
    }

    public void setExtraParams(Map<String, Object> params) {
        this.extraParams = params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the base fragment as a payment view.
        isPayment = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLog.debug("onActivityCreated: " + payId);

        applyOrientation(isLandscape);


        session = SdkConfig.getLoginSession();

        // A recreated fragment reloads its saved page without checking authorization again.
        if (savedInstanceState != null) {

            currentUrl = savedInstanceState.getString(DATA_KEY);

            loadPaymentUrl(currentUrl);

        } else {
            verifyAuthorization();
        }

        // When reloadCurrentUrl returns true, the session is re-read and either refreshed or used
        // to rebuild the checkout page.
        btnRetry.setOnClickListener(view -> {
            if (reloadCurrentUrl()) {

                session = SdkConfig.getLoginSession();
                if (!session.isValid()) {
                    syncUserInfo();
                } else {
                    loadPaymentPage();
                }
            }
        });

        if (getDialog() != null) {
            // Back moves through web history when it can; otherwise the dialog handles the key as
            // usual.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && canGoBackInWeb()) {
                    goBackInWeb();
                    return true;

                } else {
                    return false;
                }
            });
        }
        closedByUser = false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        applyOrientation(isLandscape);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets a recreated fragment return to the same page.
        outState.putString(DATA_KEY, currentUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DebugLog.debug("??mPaymentCallback = " + paymentCallback + ", isOnHideClicked = " + closedByUser);

        destroyWebView();

        // Treats a destroy with no result delivered as a cancel.
        if (paymentCallback != null && !closedByUser) {
            paymentCallback.onCancel();
        }

        closedByUser = false;
    }

    /**
     * Does nothing without a user id. On a refresh failure it drops the access token and routes
     * the error through handleError; on success it rebuilds the page if still attached.
     */
    protected void syncUserInfo() {
        DebugLog.debug("UserId = " + session.getUserId());
        if (session == null || session.getUserId() == null) {
            return;
        }
        AuthManager.fetchToken(new GarveVioCallback() {

            @Override
            public void onError(String error) {
                if (session != null) {
                    session.setAccessToken(null);
                }

                handleError(new ResponseThrowable(error));
            }

            @Override
            public void onSuccess(String data) {
                if (getActivity() != null) {
                    loadPaymentPage();
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug("onResume mPayFid = " + payId);

        if (session != null && !session.isValid()) {
            syncUserInfo();
        }

        // Queries only payIds longer than 23 characters. Success closes the dialog with a complete
        // result; failure is only logged, so the dialog stays open.
        if (payId != null && payId.length() > 23) {
            fetchOrderInfo(payId, new GarveVioCallback() {
                @Override
                public void onError(String err) {
                    DebugLog.error("onResume nothing todo: " + err);
                }

                @Override
                public void onSuccess(String data) {

                    closeDialog(true);
                    if (paymentCallback != null) {
                        paymentCallback.onComplete(data);
                    }
                }
            });
        }

        // The view takes focus so it receives back-key events; a released back key counts as a
        // user close.
        Objects.requireNonNull(getView()).setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    DebugLog.debug("click up back key");
                    onCloseClicked();
                    return true;
                }

            }

            return false;
        });
    }

    /**
     * true records that a result went out and just dismisses. false with a payId longer than 23
     * characters queries the order first: success reports complete and suppresses the cancel,
     * while failure dismisses and leaves onDestroy to send onCancel. Any other false case
     * dismisses directly, and onCancel follows.
     */
    public void closeDialog(boolean jumpOnCancel) {
        DebugLog.debug("in closeDialog jumpOnCancel =" + jumpOnCancel + ", mPayFid = " + payId);
        closedByUser = jumpOnCancel;

        if (!jumpOnCancel && payId != null && payId.length() > 23) {
            fetchOrderInfo(payId, new GarveVioCallback() {
                @Override
                public void onError(String err) {
                    DebugLog.error("closeDialog nothing todo: " + err);
                    dismissSafely();
                }

                @Override
                public void onSuccess(String data) {

                    if (paymentCallback != null) {
                        paymentCallback.onComplete(data);
                    }

                    closedByUser = true;
                    dismissSafely();
                }
            });
        } else {
            dismissSafely();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Clears any earlier order id so a new showing does not query a previous payment.
        payId = null;
        DebugLog.debug("in PaymentFragment");
        super.show(manager, tag);
    }

    @Override
    public void onCloseClicked() {
        // A user close is routed through the order check rather than treated as a plain cancel.
        closeDialog(false);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}

/*
 * Runs a web-based login inside a dialog and reports one outcome to the caller when the fragment
 * is destroyed: onSuccess with userResponse if it holds a value, otherwise onError with code 1009.
 * onActivityCreated chooses the first page from saved state, from arguments built by newInstance,
 * or from startConnection, which asks ApiClient for a loginToken and a login URL. shouldHandleUrl
 * intercepts page navigations. A third-party path sets needCheck and hands off to AuthHelper, and
 * onResume then runs checkLoginResult with the token; result and transit paths call
 * fetchSdkResult. Each response either loads a follow-up URL into the same page or stores the user
 * data and dismisses.
 */
package com.garvevio.opensdk;

import android.net.Uri;
import android.os.Bundle;

import com.garvevio.opensdk.common.GarveVioCallback;
import com.garvevio.opensdk.common.model.ResponseThrowable;
import com.garvevio.opensdk.http.ApiClient;
import com.garvevio.opensdk.util.AuthHelper;
import com.garvevio.opensdk.util.CheckUtils;
import com.garvevio.opensdk.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialogFragment extends BaseFragment {
    /**
     * Bundle key under which onSaveInstanceState stores currentUrl and onActivityCreated reads it
     * back.
     */
    private static final String KEY_LOGIN_DATA = "login_data";
    /**
     * Receives the success or cancel report from onDestroy; if it was never set, the outcome goes
     * nowhere.
     */
    private GarveVioCallback callback;
    /**
     * Login result JSON delivered on destroy; null at that point means the login is reported as
     * cancelled, so the paths that start a new fetch clear it first.
     */
    private String userResponse;
    /**
     * Token from the last connection response; empty until startConnection succeeds, and
     * checkLoginResult sends nothing while it is empty.
     */
    private String loginToken = "";
    /**
     * Set when an external auth flow is launched so that the next onResume checks the result;
     * cleared before the check request so later resumes do not repeat it.
     */
    private boolean needCheck = false;

    /**
     * Arguments are attached only when both url and response are non-empty; otherwise the fragment
     * starts without arguments and onActivityCreated calls startConnection. The url is also
     * written into the response JSON as bindEmailUrl, e.g. url "u" and response {"id":1} become
     * {"id":1,"bindEmailUrl":"u"}; if response is not valid JSON it is stored unchanged.
     */
    public static LoginDialogFragment newInstance(String url, String response) {
        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
        if (CheckUtils.isNotEmpty(url) && CheckUtils.isNotEmpty(response)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            JSONObject responseJson = null;
            try {
                responseJson = new JSONObject(response);
                responseJson.put("bindEmailUrl", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (responseJson != null) {
                response = responseJson.toString();
            }
            bundle.putString("response", response);
            loginDialogFragment.setArguments(bundle);
        }
        return loginDialogFragment;
    }

    /**
     * Requests the result at url and finishes the flow: when data carries a non-empty bindEmailUrl
     * the page moves there, otherwise the dialog is dismissed so onDestroy reports userResponse.
     */
    private void fetchSdkResult(String url) {
        ApiClient.getInstance().fetchPackageProducts(url, new GarveVioCallback() {
            @Override
            public void onError(String error) {
                DebugLog.debug("get SDK result error:  " + error);
                LoginDialogFragment.this.showError(error);
            }

            @Override
            public void onSuccess(String response) {
                DebugLog.debug("checkResult： get SDK result success: " + response);
                try {
                    JSONObject data = new JSONObject(response).optJSONObject("data");
                    if (data == null) {
                        LoginDialogFragment.this.showError("Network problem. Please retry.");
                        return;
                    }
                    String bindEmailUrl = data.optString("bindEmailUrl");
                    // Stored before the branch, so the data is still reported on destroy even if
                    // the user leaves the bind-email page without finishing it.
                    LoginDialogFragment.this.userResponse = data.toString();
                    if (CheckUtils.isNotEmpty(bindEmailUrl)) {
                        // Kept in currentUrl so retry and saved state refer to the page now shown.
                        LoginDialogFragment.this.currentUrl = bindEmailUrl;
                        LoginDialogFragment.this.loadLoginUrl(bindEmailUrl);
                        return;
                    }
                    LoginDialogFragment.this.dismissSafely();
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoginDialogFragment.this.showError(e.getMessage());
                }
            }
        });
    }

    /**
     * Runs on resume after an external auth hand-off; both the flag and a non-empty token are
     * needed, so a resume with no pending hand-off sends no request.
     */
    private void checkLoginResult() {
        DebugLog.debug("checkLoginResult: " + this.loginToken + ", needCheck " + this.needCheck);
        if (this.needCheck && CheckUtils.isNotEmpty(this.loginToken)) {
            this.needCheck = false;
            ApiClient.getInstance().startConnection(this.loginToken, new GarveVioCallback() {
                @Override
                public void onError(String error) {
                    DebugLog.debug(" onResume onError: " + error);
                    LoginDialogFragment.this.showError(error);
                }

                @Override
                public void onSuccess(String response) {
                    DebugLog.debug("connectionStart " + response);
                    try {
                        JSONObject data = new JSONObject(response).optJSONObject("data");
                        if (data != null) {
                            // The response may carry a new token and URL, which replace the old
                            // ones for the next check.
                            LoginDialogFragment.this.loginToken = data.optString("loginToken");
                            LoginDialogFragment.this.currentUrl = data.optString("url");
                            // A SUCCESS with a result object ends the flow or moves to
                            // bindEmailUrl; a SUCCESS without one reloads the returned url; any
                            // other type hides the close view and reloads the url so login can
                            // continue.
                            if ("SUCCESS".equals(data.optString("type"))) {
                                JSONObject result = data.optJSONObject("result");
                                if (CheckUtils.isNotEmpty(result)) {
                                    String bindEmailUrl = result.optString("bindEmailUrl");
                                    if (CheckUtils.isNotEmpty(bindEmailUrl)) {
                                        LoginDialogFragment.this.currentUrl = bindEmailUrl;
                                        LoginDialogFragment.this.userResponse = result.toString();
                                        LoginDialogFragment.this.loadLoginUrl(LoginDialogFragment.this.currentUrl);
                                        return;
                                    }
                                    // No bind step remains, so the result is kept and the
                                    // dismissal leads to the success callback in onDestroy.
                                    LoginDialogFragment.this.userResponse = result.toString();
                                    LoginDialogFragment.this.dismissSafely();
                                    return;
                                }
                                LoginDialogFragment.this.currentUrl = data.optString("url");
                                LoginDialogFragment.this.loadLoginUrl(LoginDialogFragment.this.currentUrl);
                                return;
                            }
                            LoginDialogFragment.this.currentUrl = data.optString("url");
                            LoginDialogFragment.this.hideCloseView();
                            LoginDialogFragment.this.loadLoginUrl(LoginDialogFragment.this.currentUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LoginDialogFragment.this.showError(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Begins a fresh session: the empty token asks for a new one, and the returned loginToken is
     * kept for checkLoginResult after an external hand-off. A response without data shows a
     * network error instead of loading a page.
     */
    private void startConnection() {
        this.loginToken = "";
        ApiClient.getInstance().startConnection("", new GarveVioCallback() {
            @Override
            public void onError(String error) {
                DebugLog.debug("connectionStart onError: " + error);
                LoginDialogFragment.this.showError(error);
            }

            @Override
            public void onSuccess(String response) {
                DebugLog.debug("connectionStart " + response);
                try {
                    JSONObject data = new JSONObject(response).optJSONObject("data");
                    if (data != null) {
                        LoginDialogFragment.this.loginToken = data.optString("loginToken");
                        LoginDialogFragment.this.currentUrl = data.optString("url");
                        LoginDialogFragment.this.hideCloseView();
                        LoginDialogFragment.this.loadLoginUrl(LoginDialogFragment.this.currentUrl);
                        return;
                    }
                    LoginDialogFragment.this.showError("Network problem. Please retry.");
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoginDialogFragment.this.showError(e.getMessage());
                }
            }
        });
    }

    public void setCallback(GarveVioCallback garveVioCallback) {
        this.callback = garveVioCallback;
    }

    @Override
    public boolean shouldHandleUrl(final String url, Uri uri, String urlPath) {
        if (!CheckUtils.isIgnoredUri(uri)) {
            if (urlPath.contains("/connection/sdk/third")) {
                showLoading();
                // Set before startAuth so that the onResume following the external flow finds the
                // check pending.
                this.needCheck = true;
                AuthHelper.startAuth(this.activity, url);
                return true;
            } else if (urlPath.contains("/connection/sdk/result")) {
                showLoading();
                // Cleared so a failed fetch leaves the outcome as cancelled instead of reporting
                // an earlier result.
                this.userResponse = null;
                fetchSdkResult(url);
                return true;
            } else if (urlPath.contains("/transit")) {
                // The real target comes from the r query parameter; if it is absent, null is
                // passed on to fetchSdkResult.
                String realUrl = uri.getQueryParameter("r");
                showLoading();
                DebugLog.debug("realUrl = " + realUrl);
                this.userResponse = null;
                fetchSdkResult(realUrl);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCloseClicked() {
        dismissSafely();
    }

    /**
     * Dismisses only while the fragment is visible, and swallows exceptions such as the
     * IllegalStateException a dialog can throw when dismissed after its state was saved.
     */
    public void dismissSafely() {
        try {
            if (isVisible()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (bundle != null) {
            this.currentUrl = bundle.getString(KEY_LOGIN_DATA);
            loadLoginUrl(this.currentUrl);
        } else {
            Bundle arguments = getArguments();
            if (arguments == null) {
                // No arguments means no prior login data, so the flow starts from a new
                // connection.
                this.userResponse = null;
                startConnection();
            } else {
                this.currentUrl = arguments.getString("url");
                this.userResponse = arguments.getString("response");
                DebugLog.debug("mUserResponse = " + this.userResponse);
                loadLoginUrl(this.currentUrl);
            }
        }
        // A fresh connection is started only when reloadCurrentUrl() returns true.
        this.btnRetry.setOnClickListener(view -> {
            if (reloadCurrentUrl()) {
                startConnection();
            }
        });
        if (getDialog() != null) {
            // Consume the back key so the dialog is not closed by it
            getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> i == 4);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.debug("onDestroy in LoginFragment,  " + this.userResponse);
        destroyWebView();
        GarveVioCallback garveVioCallback = this.callback;
        if (garveVioCallback != null) {
            String response = this.userResponse;
            if (response != null) {
                garveVioCallback.onSuccess(response);
            } else {
                garveVioCallback.onError(new ResponseThrowable(1009, "login canceled!").toString());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug("onResume!");
        checkLoginResult();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString(KEY_LOGIN_DATA, this.currentUrl);
    }
}

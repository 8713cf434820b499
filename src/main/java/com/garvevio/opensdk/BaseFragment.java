/*
 * Hosts a full-screen translucent dialog around a WebView that WebPageLayout builds, and leaves
 * two choices to subclasses: which in-page URLs to intercept and what closing does. onCreateView
 * captures the layout's views, and onActivityCreated configures the WebView and wires the close
 * and back views, so it must run after them. The loading, error and close-view helpers all use
 * those captured views, so they only work after onCreateView. The inner WebViewClient drives the
 * loading and error overlay from page events and routes each navigation to another app, a custom
 * tab, the close action or the subclass's shouldHandleUrl.
 */
package com.garvevio.opensdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.garvevio.opensdk.util.AuthHelper;
import com.garvevio.opensdk.util.DebugLog;
import com.garvevio.opensdk.util.UrlBuilder;
import com.garvevio.opensdk.view.CloseView;
import com.garvevio.opensdk.view.WebPageLayout;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseFragment extends DialogFragment {
    public final static String TAG = "g";
    public static final String USER_AGENT_SUFFIX = " ;GarveVioOpenSDK/";
    public static final int TRANSPARENT_COLOR = Color.parseColor("#00000000");
    public static final int MASK_COLOR = Color.parseColor("#CC000000");//透明蒙版背景
    public Context context;
    public View rootLayout;
    /**
     * Only read in this class; reloadCurrentUrl treats null as "nothing loaded yet" and leaves the
     * load to its caller.
     */
    public String currentUrl;

    /**
     * Read in onCreateView to build the layout and in onPageStarted, so it must be set before the
     * view is created to affect the layout.
     */
    public boolean isPayment = false;

    /**
     * Set from the resources in onActivityCreated and kept current by onConfigurationChanged;
     * loadLoginUrl turns it into the direction parameter.
     */
    public boolean isLandscape = false; //是否横向全屏
    private WebView webView;
    public View pbBar;
    public View layoutError;
    public Button btnRetry;
    private TextView tvError;
    private CloseView closeView;
    public Activity activity;
    private View backView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreate assigns both fields again from getActivity(), so either callback leaves them
        // pointing at the host activity.
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.debug("jdoe onConfigurationChanged： " + newConfig.orientation);

        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied in onCreate, before the dialog is built, so the dialog uses the translucent
        // full-screen theme without a title.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        this.activity = this.getActivity();
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view reference below comes from this one layout instance, and every other method
        // relies on these fields being non-null afterwards.
        WebPageLayout webPageLayout = new WebPageLayout(context, isPayment);
        rootLayout = webPageLayout.getRootLayout();
        webView = webPageLayout.getWebView();
        pbBar = webPageLayout.getPbBar();
        layoutError = webPageLayout.getLayoutError();
        btnRetry = webPageLayout.getBtnRetry();
        tvError = webPageLayout.getTvError();
        closeView = webPageLayout.getClose();
        backView = webPageLayout.getBackView();

        DebugLog.debug("isPaymentView = " + isPayment);
        return webPageLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read here, before any subclass load, so a loadLoginUrl made after this callback sends
        // the real starting orientation.
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUserAgentString(appendUserAgent(webSettings.getUserAgentString()));
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new BaseWebViewClient());
        webView.setWebChromeClient(new BaseChromeClient());
        // Starts transparent; shouldOverrideUrlLoading later switches the background to
        // transparent or to the mask, depending on the URL.
        webView.setBackgroundColor(Color.parseColor("#00000000"));

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }

        // Starting state: progress bar shown, WebView invisible, close button hidden until a
        // navigation or error reveals it.
        showLoading();
        hideCloseView();

        closeView.setOnClickListener(v -> {
            onCloseClicked();
        });

        backView.setOnClickListener(v -> {
            onCloseClicked();
        });

        DebugLog.debug("baseFragment onActivityCreated finish");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Uses commitAllowingStateLoss instead of the base show(), so calling it after the host
        // has saved its state does not throw, but the dialog may then not survive a state restore.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Its return value becomes the return of shouldOverrideUrlLoading: true stops the WebView from
     * loading the URL itself.
     */
    public abstract boolean shouldHandleUrl(String url, Uri uri, String path);

    public abstract void onCloseClicked();

    public boolean canGoBackInWeb() {
        // False when the WebView is null, has no URL, is on a URL containing "client?", or has no
        // history, so back presses there are left to the caller.
        return webView != null && webView.getUrl() != null && !webView.getUrl().contains("client?") && webView.canGoBack();
    }

    public void goBackInWeb() {
        webView.goBack();
    }

    public void loadLoginUrl(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("direction", isLandscape ? 0 : 1);
        url = UrlBuilder.appendParams(url, params);
        DebugLog.debug("loginFragment webview start load url = " + url);
        webView.loadUrl(url);
    }

    public void loadPaymentUrl(String url) {
        DebugLog.debug("onPaymentLoadUrl webview start load url = " + url);
        webView.loadUrl(url);
    }

    /**
     * Returns false after reloading when currentUrl is known, and true when it is null, meaning
     * the caller still has to load a URL. The loading overlay is shown in both cases.
     */
    public boolean reloadCurrentUrl() {
        showLoading();
        if (currentUrl != null) {
            webView.reload();
            DebugLog.debug("no need do URL= " + currentUrl);
            // The close button stays hidden while the login page reloads, as it does when the
            // fragment first starts.
            if (currentUrl.contains("/login.html")) {
                hideCloseView();
            }
            return false;
        }
        return true;
    }

    public void destroyWebView() {
        if (webView != null) {
            // Navigates to a blank page before destroy() so the current page stops running first.
            webView.loadUrl("about:blank");
            webView.destroy();
        }
    }

    public void showError(String msg) {
        showCloseView();
        // A null or empty message falls back to a generic network text. The WebView goes GONE and
        // the close button is shown so the user can still leave.
        tvError.setText(TextUtils.isEmpty(msg) ? "Network problem. Please retry." : msg);
        pbBar.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }


    public void showLoading() {
        pbBar.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the WebView laid out while the page loads behind the
        // progress bar.
        webView.setVisibility(View.INVISIBLE);
    }

    public void showCloseView() {
        closeView.setVisibility(View.VISIBLE);
    }

    public void hideCloseView() {
        closeView.setVisibility(View.GONE);
    }

    public String appendUserAgent(String originUA) {
        // Example: a default agent "Mozilla/5.0 ..." becomes "Mozilla/5.0 ...
        // ;GarveVioOpenSDK/3.0.2".
        return originUA + USER_AGENT_SUFFIX + "3.0.2";
    }

    private class BaseWebViewClient extends WebViewClient {

        /**
         * Set by either error callback and read and reset in onPageFinished, so a failure affects
         * only the page load in which it happened.
         */
        boolean errorOccurred;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DebugLog.debug("onPageFinished : " + errorOccurred);
            pbBar.setVisibility(View.GONE);
            // On error the WebView keeps whatever visibility it had, so the error layout shows the
            // text set by the error callback.
            if (errorOccurred) {
                layoutError.setVisibility(View.VISIBLE);
            } else {
                layoutError.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
            errorOccurred = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            DebugLog.debug("onPageStarted url = " + url);
            // Payment pages skip the overlay on each navigation, so their content stays visible
            // between page loads.
            if (!isPayment) {
                showLoading();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            DebugLog.error("onReceivedError : errorCode: " + errorCode + ", description: " + description);
            errorOccurred = true;
            // The text only becomes visible when onPageFinished shows layoutError.
            tvError.setText("errorCode: " + errorCode + ", description: " + description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            DebugLog.error("onReceivedSslError : Ssl error");
            errorOccurred = true;
            // Cancels the load instead of proceeding past the certificate error; onPageFinished
            // then shows the error layout.
            handler.cancel();
            tvError.setText("Ssl error");
        }

        private void openMarket(String packageName) {
            // Tries the market: scheme first and falls back to the web store page when no activity
            // handles it.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }

        //open the app if intent exist
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String packageName = null;
            try {
                DebugLog.debug("base fragment url = " + url);
                Uri uri = Uri.parse(url);
                // Any URL that does not start with "http" is handed to another app, and the
                // WebView does not load it.
                if (!(url.startsWith("http") || url.startsWith("https"))) {
                    Intent intent;
                    if (url.startsWith("intent://")) {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        packageName = intent.getPackage();

                    } else {
                        // Other schemes, such as mailto: or tel:, go through a chooser with an
                        // empty title.
                        intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW).setData(uri), "");
                    }
                    activity.startActivity(intent);
                    return true;
                }

                String path = uri.getPath();
                DebugLog.debug("path = " + path);
                // Terms and privacy paths, or any URL with use-custom-tab=1, open in a custom tab
                // and the WebView stays on its current page.
                if (path.contains("/terms") || path.contains("/privacy") || "1".equals(uri.getQueryParameter("use-custom-tab"))) {
                    DebugLog.debug("open by CustomTab");
                    AuthHelper.openInCustomTab(activity, url);
                    return true;
                }
                if (path.contains("/payment/close")) {
                    onCloseClicked();
                    return true;
                }

                // Image URLs are also sent to a custom tab, but without returning, so the checks
                // below still run and shouldHandleUrl decides whether the WebView loads them too.
                if (url.toLowerCase(Locale.ROOT).endsWith(".png") || url.toLowerCase(Locale.ROOT).endsWith(".jpg")) {
                    DebugLog.debug("pc  d it" + url);
                    AuthHelper.openInCustomTab(activity, url);
                }
                String transParent = uri.getQueryParameter("transparent");
                DebugLog.debug("transparent = " + transParent);
                if ("1".equals(transParent) || path.contains("/transit.html")) {
                    webView.setBackgroundColor(TRANSPARENT_COLOR);
                    hideCloseView();
                } else {
                    webView.setBackgroundColor(MASK_COLOR);
                    showCloseView();
                }

                return shouldHandleUrl(url, uri, path);
            } catch (Exception ignored) {
                ignored.printStackTrace();
                if (packageName != null) {
                    openMarket(packageName);
                }
                DebugLog.debugWithTag(TAG, "url:" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

    }

    private class BaseChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false leaves alerts to the WebView's default handling.
            return false;
        }
    }

}

package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.ViewHelper;
import com.welbelix.gamesdk.paysss.util.MkLog;

import app.ext.KuSdkController;

public class KuThirdWebCommonActivity extends KuBaseActivity {

    private WebView webView;
    private Activity activity;
    private View rootView;

    /**
     * Only used if no intent is available when readIntentUrl runs.
     */
    private String url = "https://www.baidu.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        rootView = getLayoutInflater().inflate(getResUtil().getLayoutId("ku_sdk_webcommon_layout2"),
                null);
        setContentView(rootView);
        readIntentUrl();
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Releases the WebView's native resources; the view must not be used after this.
            webView.destroy();
        }
    }

    /**
     * Opens the URI in another app through ACTION_VIEW. A failure, such as no app handling the
     * scheme, is logged and ignored.
     */
    private void openExternalUri(String uri) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			startActivity(intent);
		} catch (Exception e) {
            MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lets the WebView pause its own processing while the screen is hidden; onResume reverses
		// this.
		if (webView != null) {
			webView.onPause();
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * 从intent传递进来的参数中，获取链接
     */
    private void readIntentUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the default even when the extra is absent, which leaves url null. loadUrl
            // then sees an empty value and loads nothing.
            url = intent.getStringExtra("load_url");
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Shown in turn: progressLayout while loading, then contentLayout after onPageFinished.
     */
    private LinearLayout progressLayout, contentLayout;

    private void initWebView() {
        webView = rootView
                .findViewWithTag("webcommon_content_wv");
        progressLayout = rootView
                .findViewWithTag("webcommon_pro_ly");
        contentLayout = rootView
                .findViewWithTag("webcommon_content_ly");

        ImageView imageView = rootView.findViewWithTag("close_iv");
        // The close icon's drawable is set by resource name through ViewHelper, and tapping the
        // icon finishes the activity.
        ViewHelper.setDrawable(imageView,getResUtil().getDrawableId("ku_web_close"));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	closeSafely();
            }
        });

		WebSettings settings = webView.getSettings();
		webView.setVerticalScrollBarEnabled(false);
		webView.setBackgroundColor(Color.TRANSPARENT);
        // Registers the bridge under the JavaScript name HgWebCommonActivity, so a page calls for
        // example HgWebCommonActivity.closePage(). Only methods marked @JavascriptInterface can be
        // reached this way.
        webView.addJavascriptInterface(new JsBridge(this), "HgWebCommonActivity");
		//设置不能缩放
		settings.setSupportZoom(false);
		settings.setSaveFormData(false);

		// JavaScript must be enabled for both the page's scripts and the bridge calls to work.
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setBuiltInZoomControls(false);

		settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
		settings.setDatabaseEnabled(true);   //开启 database storage API 功能
		getApplicationContext().getDir("cache",
				Context.MODE_PRIVATE).getPath();
		// Each load goes to the network instead of the HTTP cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		// Lets page scripts open windows through window.open without a user gesture.
		settings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持js
		webView.getSettings().setLoadsImagesAutomatically(true);
		// Both clients are set before loadUrl, so the first load already gets the link routing and
		// SSL handling below.
		webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        loadUrl(url);
    }

    private WebChromeClient chromeClient = new WebChromeClient(){
    	@Override
    	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Grants geolocation to each requesting origin without retaining the grant, since the
			// third argument is false.
			callback.invoke(origin, true, false);
    		super.onGeolocationPermissionsShowPrompt(origin, callback);
    	}
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
        	MkLog.d("onPageFinished");
            super.onPageFinished(view, url);
			//页面加载完毕后再加载图片
			if(!view.getSettings().getLoadsImagesAutomatically()){
				view.getSettings().setLoadsImagesAutomatically(true);
			}
            // Runs after every finished page, including later navigations inside the WebView.
            progressLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            MkLog.d("onPageStarted:" + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is held until the user answers the dialog: confirm calls proceed and cancel
            // calls cancel.
            showSslDialog(activity, handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http") || url.startsWith("http:")) {
                return false;
            }else if(url.startsWith("sms:")){
            	openExternalUri(url);
                return true;
            }else if(url.startsWith("intent://")){
            	openUri(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    };
	
    private void closeSafely() {
    	try{
    		finish();
    	}catch(Exception e){
            MkLog.e(e.getMessage(),e);
    	}
    }

    private void loadUrl(String url) {
        // The emptiness check reads the url field, which is also the value passed in from
        // initWebView.
        if (webView != null && !TextUtils.isEmpty(this.url)) {
            webView.loadUrl(url);
        }
    }

    private void openUri(final String uri) {
        try {
            Intent intent;
            if(uri.startsWith("intent://")){
                intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            }else{
                Uri parseUri = Uri.parse(uri);
                intent = new Intent(Intent.ACTION_VIEW, parseUri);
            }
            // If no installed app can handle the intent, the exception is caught and only logged.
            startActivity(intent);
        } catch (Exception e) {
            //捕获没有安装应用时的异常 android.content.ActivityNotFoundException
            MkLog.d("Exception: " + e.getMessage());
        }
    }

    /**
     * 关闭Activity
     */
    private void closeActivity() {
        this.finish();
    }

    /**
     * Builds a two-button dialog bound to the pending SslErrorHandler, where either button ends
     * the waiting load through proceed or cancel.
     */
    private void showSslDialog(Activity activity, SslErrorHandler handler){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("是否信任该证书？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                handler.proceed();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                handler.cancel();
            }
        });
        builder.create().show();
    }

    private void showActionBar2() {
    }

    /**
     * Bridge methods are invoked from JavaScript on a WebView thread rather than the UI thread,
     * and they use the outer activity field.
     */
    private class JsBridge {
        JsBridge(Activity activity) {

        }

        @JavascriptInterface
        public void onGooglePay(String text) {
            Log.d("web-pay", text);
            // Passes the page's string through unchanged to KuSdkController together with this
            // activity.
            KuSdkController.getInstance().googlePay2(activity, text);
        }

        @JavascriptInterface
        public void onPaySuccess(String revenueStr) {
            // The page must send a plain number such as "4.99"; anything Double.parseDouble cannot
            // read throws NumberFormatException out of this call. The amount is tracked under the
            // value of config key ku_ad_event_pay.
            double payAmount = Double.parseDouble(revenueStr);
            KuAdjustManager.getInstance().trackPayEvent(activity,
                    KuConfigManager.getInstance().getConfigParam("ku_ad_event_pay"), payAmount);
        }

        @JavascriptInterface
        public void showActionBar() {
            showActionBar2();
        }

        @JavascriptInterface
        public void onThirdGooglePay(String text) {
        }

        @JavascriptInterface
        public void closePage() {
            // Lets the page itself close the screen.
            closeActivity();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Handles only the first back press event, where the repeat count is 0, by finishing the
        // activity, so back closes the screen instead of stepping through WebView history.
        // Held-key repeats fall through to the default handling.
        if(keyEvent.getKeyCode()==KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount()== 0){
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}

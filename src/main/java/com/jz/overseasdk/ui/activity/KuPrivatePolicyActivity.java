/*
 * Shows the privacy policy and the terms of service as HTML in a WebView, and lets the user agree,
 * which resumes login, or decline, which ends the app. onCreate builds the layout by resource
 * name, then initViews finds each view by tag, wires the buttons and the two title tabs, and
 * configures the WebView. It ends by clicking one tab, which calls loadPolicy. That asks
 * KuSdkController for the text, and the callback passes it to loadHtml for display.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.overseasdk.callback.IKuWebRequestCallback;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;

import app.ext.KuSdkController;
import app.ext.OverseaSdkImpl;

/**
 * 隐私政策Activity
 */
public class KuPrivatePolicyActivity extends KuBaseActivity {
    private ImageView backIcon;
    private TextView policyTitle;
    private TextView serviceTitle;
    private WebView webView;
    /**
     * Set in onCreate before initViews runs, so the listeners and callbacks can use it as the
     * Context.
     */
    private Activity activity;
    private Button agreeButton;
    private Button disagreeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        View view = getResUtil().inflateView(this, "ku_sdk_private_policy_activity_layout");
        setContentView(view);
        initViews(view);
    }

    /**
     * Views are found by tag rather than id. If a tag is absent from the layout, the field is null
     * and the listener setup below throws a NullPointerException.
     */
    private void initViews(View view) {
          backIcon = view.findViewWithTag("ku_game_private_policy_activity_policy_back_iv");
          policyTitle = (TextView) view.findViewWithTag("ku_game_private_policy_activity_policy_title_tv");
          webView = (WebView) view.findViewWithTag("ku_game_private_policy_activity_policy_wb");
          serviceTitle= (TextView) view.findViewWithTag("ku_game_private_policy_activity_policy_title_tv1");
          agreeButton = (Button) view.findViewWithTag("ku_sdk_agree");
          disagreeButton = (Button) view.findViewWithTag("ku_sdk_no_agree");

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen that opened this one finished itself, so it is started again by the
                // name that it passed.
                startActivity(new Intent().setClassName(activity, getIntent().getStringExtra("activityName")));
                finish();
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores "11" through KuUtil.setShowPolic, then resumes login with the last login
                // type before closing this screen.
                KuUtil.setShowPolic(activity, "11");
                OverseaSdkImpl.getInstance().loginByLastType(activity, true);
                finish();
            }
        });
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the whole process with status 0 instead of finishing only this activity.
                System.exit(0);
            }
        });

        WebSettings settings = webView.getSettings();
        webView.setVerticalScrollBarEnabled(false);
        //设置不能缩放
        settings.setSupportZoom(false);
        settings.setSaveFormData(false);

        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowContentAccess(true);

        settings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        settings.setDatabaseEnabled(true);   //开启 database storage API 功能
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持js
        // This replaces the WebView's default user agent entirely rather than appending to it.
        settings.setUserAgentString("platform/mk_h5native_android");//设置userAgent
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Colour 0 is fully transparent, so the layout's own background shows behind the page.
        webView.setBackgroundColor(0);
        this.policyTitle.setText(KuUtil.getReflectResString(this, "ku_game_login_private_policy_txt"));
         this.serviceTitle.setText(KuUtil.getReflectResString(this, "ku_game_login_service_txt"));
        // Each tab fetches its document and colours its own title #6F85A9 while greying the other,
        // so the highlight follows the last tab clicked.
        policyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPolicy(1);
                policyTitle.setTextColor(Color.parseColor("#6F85A9"));
                serviceTitle.setTextColor(Color.GRAY);
            }
        });
          serviceTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPolicy(2);
                policyTitle.setTextColor(Color.GRAY);
                serviceTitle.setTextColor(Color.parseColor("#6F85A9"));
            }
        });
        // Type 1 is the privacy policy, 2 the terms; the screen opens on the one its caller names.
        (getIntent().getIntExtra("type", 1) == 2 ? serviceTitle : policyTitle).performClick();
    }


    /**
     * Only types 1 and 2 start a request; any other value leaves the WebView unchanged. Both
     * branches pass the type straight through, and the callback ignores the result code, so
     * whatever text arrives is displayed.
     */
    private void loadPolicy(int type){
        if (type == 1){
            KuSdkController.getInstance().requestWebCallback(activity, type, new IKuWebRequestCallback() {
                @Override
                public boolean onRequestCallback(int code, String text) {
                    loadHtml(text);
                    return false;
                }
            });
        } else if(type == 2) {
            KuSdkController.getInstance().requestWebCallback(activity, type, new IKuWebRequestCallback() {
                @Override
                public boolean onRequestCallback(int code, String text) {
                    loadHtml(text);
                    return false;
                }
            });
        }
    }

    /**
     * The text is logged in full before display.
     */
    private void loadHtml(String htmlText){
        MkLog.d(htmlText);
        // The request callback may arrive off the main thread, and a WebView may only be used on
        // the UI thread, so loading is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null base URL the page is treated as about:blank, so relative links in
                // the HTML have nothing to resolve against.
                webView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
            }
        });
    }

}

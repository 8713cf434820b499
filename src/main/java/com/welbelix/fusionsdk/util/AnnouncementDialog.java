/*
 * Shows an announcement in an untitled dialog that cannot be cancelled and is built from a layout
 * whose views are found by tag. setAnnouncementContent picks one of two panes from the map's type.
 * Type "1" fills a title and an HTML text body in a scroll view, and type "2" loads a URL in a
 * JavaScript-enabled WebView with a progress bar and a back button. Any other type, or any
 * exception while reading the map, calls dismiss. dismiss closes the window if it is showing and
 * then calls the caller's onClose listener when one is set, so failed setups reach the listener
 * too.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelix.fusionsdk.resource.utils.CustomResourceMgmt;
import com.welbelix.fusionsdk.resource.utils.ResourceUtils;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.util.Map;

/**
 * 公告窗口
 */

public class AnnouncementDialog {

    /**
     * Created once in the constructor and reused by show and dismiss.
     */
    private Dialog announcementDialog;
    private ScrollView contentScrollView;
    private Activity mActivity;
    private ImageView backImageView;
    private TextView titleTextView;
    private TextView contentTextView;
    /**
     * Shared by the URL pane and the back button, which walks this view's history before closing.
     */
    private WebView contentWebView;
    private ProgressBar webProgressBar;
    private LinearLayout webLinearLayout;

    /**
     * Receives onClose from dismiss. It may be null.
     */
    private IAnnouncementDialogOnClickLisener dialogOnClickLisener;

    /**
     * Builds all views eagerly. They are found by tag rather than id, so a tag the layout lacks
     * leaves its field null.
     */
    public AnnouncementDialog(Activity activity, IAnnouncementDialogOnClickLisener l) {

        this.announcementDialog = new Dialog(activity);
        this.mActivity = activity;
        this.dialogOnClickLisener = l;

        View layoutView = CustomResourceMgmt.getInstance(activity).getLayout("mk_game_sdk_announcement_dialog_layout");

        RelativeLayout headRelativeLayout = ((RelativeLayout) layoutView
                .findViewWithTag("announcement_dialog_head_rl"));

        this.contentScrollView = ((ScrollView) layoutView
                .findViewWithTag("announcement_dialog_name_sl"));
        this.webLinearLayout = ((LinearLayout) layoutView
                .findViewWithTag("announcement_dialog_web_ly"));
        ImageView deleteImageView = (ImageView) layoutView
                .findViewWithTag("announcement_dialog_delete_im");
        this.backImageView = (ImageView) layoutView
                .findViewWithTag("announcement_dialog_back_im");
        this.titleTextView = (TextView) layoutView
                .findViewWithTag("announcement_dialog_title_tv");
        this.contentTextView = (TextView) layoutView
                .findViewWithTag("announcement_dialog_msg_tv");
        this.contentWebView = (WebView) layoutView
                .findViewWithTag("announcement_dialog_wv");
        this.webProgressBar = (ProgressBar) layoutView
                .findViewWithTag("announcement_dialog_web_progress_bar");

        // 设置背景图片
        ResourceUtils.setBackground(contentScrollView,
                CustomResourceMgmt.getInstance(activity)
                .getDrawableXML("mk_dr_common_lack_bottom_white_bg"));
        ResourceUtils.setBackground(webLinearLayout,
                CustomResourceMgmt.getInstance(activity)
                        .getDrawableXML("mk_dr_common_lack_bottom_white_bg"));
        ResourceUtils.setBackground(headRelativeLayout,
                CustomResourceMgmt.getInstance(activity)
                        .getDrawableXML("mk_dr_common_button_lack_orange_bg"));
        ResourceUtils.setBackground(deleteImageView,
                CustomResourceMgmt.getInstance(activity).getDrawable(
                        "mk_title_delete", false));
        ResourceUtils.setBackground(backImageView,
                CustomResourceMgmt.getInstance(activity).getDrawable(
                        "mk_title_back_ic", false));

        // requestWindowFeature must come before setContentView. The window ignores the back key
        // and outside touches, so closing goes through dismiss.
        announcementDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        announcementDialog.setCanceledOnTouchOutside(false);
        announcementDialog.setCancelable(false);
        announcementDialog.setContentView(layoutView);
        // A transparent window background leaves only the layout's own backgrounds visible.
        announcementDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = announcementDialog.getWindow().getAttributes();

        params.width = PixValue.dip.valueOf(360.0F);
        params.height = PixValue.dip.valueOf(288.0F);

        this.backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back first steps through pages visited inside the WebView. Only when no history
                // is left does it close the dialog, which also fires onClose.
                if(contentWebView.canGoBack()){
                    contentWebView.goBack();
                }else {
                    dismiss();
                }
            }
        });

        // 关闭对话框
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    // 设置公告内容
    public void setAnnouncementContent(Map<String, Object> map){

        try {

            // A missing type throws NullPointerException, and a non-String value throws
            // ClassCastException. Both land in the catch and close the dialog.
            String type = (String) map.get("type");
            if(type.equals("1")){ // 内容型
                setStrInfo((String) map.get("title"), (String) map.get("content"));
                contentScrollView.setVisibility(View.VISIBLE);
                webLinearLayout.setVisibility(View.GONE);
                // The back button is hidden for text content because there is no web history to
                // walk.
                backImageView.setVisibility(View.GONE);
            }else if(type.equals("2")){ // URL
                setWebInfo((String) map.get("url"));
                contentScrollView.setVisibility(View.GONE);
                webLinearLayout.setVisibility(View.VISIBLE);
                backImageView.setVisibility(View.VISIBLE);
            }else{
                dismiss();
            }

        } catch (Exception e) {
            dismiss();
            MkLog.e(e.getMessage(), e);
        }

    }

    /**
     * Calling this while the dialog is already showing does nothing. Exceptions are logged, not
     * thrown.
     */
    public void show(){
        try {
            if (announcementDialog != null) {
                if (!announcementDialog.isShowing()) {
                    announcementDialog.show();
                }
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * onClose is called even when the window was not showing, so a close requested from
     * setAnnouncementContent before show still reaches the listener. An exception from the dialog
     * skips the callback.
     */
    public void dismiss() {
        try {
            if (announcementDialog != null) {
                if (announcementDialog.isShowing()) {
                    announcementDialog.dismiss();
                }
            }

            if (dialogOnClickLisener != null) {
                dialogOnClickLisener.onClose();
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * An empty title or content leaves the earlier text in place. The last line sets the body as
     * parsed HTML, replacing the plain text set above, so tags in the content are rendered.
     */
    private void setStrInfo(String title, String content) {
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
        }
        contentTextView.setText(Html.fromHtml(content));
    }

    private void setWebInfo(String url){
        // Each call installs fresh chrome and view clients, replacing any set earlier.
        WebSettings webSettings = contentWebView.getSettings();
        // 设置加载进来的页面自适应手机屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);

        contentWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 加载完成时隐藏进度条
                if (newProgress == 100) {
                    // At 100 the bar is hidden. A later load reporting less than 100 makes it
                    // visible again before its value is updated.
                    webProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == webProgressBar.getVisibility()) {
                        webProgressBar.setVisibility(View.VISIBLE);
                    }
                    webProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        contentWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing this fragment is handed to another app through an ACTION_VIEW
                // intent, and returning true stops the WebView from loading it. Other links get
                // the default handling.
                if(url.contains("qq.com/")){
                    Uri uri = Uri.parse(url);
                    Intent intentPC = new Intent(Intent.ACTION_VIEW, uri);
                    mActivity.startActivity(intentPC);
                    return true;
                }else{
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        // A null or empty url leaves the WebView as it was.
        if(!TextUtils.isEmpty(url)){
            contentWebView.loadUrl(url);
        }
    }

    /**
     * Implemented by the caller. Its single callback is invoked from dismiss.
     */
    public interface IAnnouncementDialogOnClickLisener {
        void onClose();
    }

}

package com.zcehzgr.hawdmoab;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jz.overseasdk.thirdplatform.tp.KuTpgetCallBackPlugin;

/**
 * Stand-in for the third-party pay plugin that KuTpPluginFactory finds by name. openActivity shows
 * the pay page that the Ku server named for the order ("ou") in a WebView. The page's script
 * object, TpOpenController, calls KuTpgetCallBackPlugin's entry points (a Google Play pay, a paid
 * amount) and closes the page.
 */
public class TpOpenController {
    private static final TpOpenController instance = new TpOpenController();

    public static TpOpenController getInstance() {
        return instance;
    }

    public void openActivity(Activity activity, int code, String stripe, String ou) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView page = new WebView(activity);
        page.getSettings().setJavaScriptEnabled(true);
        page.setWebViewClient(new WebViewClient());
        page.addJavascriptInterface(new ScriptObject(activity, dialog), "TpOpenController");
        dialog.setContentView(page);
        dialog.show();
        page.loadUrl(ou);
    }

    public static class ScriptObject {
        private final Activity activity;
        private final Dialog dialog;

        ScriptObject(Activity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @JavascriptInterface
        public void onGooglePay(String payData) {
            activity.runOnUiThread(() -> {
                dialog.dismiss();
                KuTpgetCallBackPlugin.getInstance().onGooglePay(activity, payData);
            });
        }

        @JavascriptInterface
        public void onPaySuccess(String amount) {
            KuTpgetCallBackPlugin.getInstance().onPaySuccess(activity, Double.valueOf(amount));
        }

        @JavascriptInterface
        public void closePage() {
            activity.runOnUiThread(dialog::dismiss);
        }
    }
}

/*
 * Shows two policy documents in one WebView, switched by a tab-like pair of titles, and records
 * consent when the user agrees. Each title click requests its document through KuSdkController and
 * recolours both titles so the active one is highlighted. The fetched HTML is then loaded on the
 * UI thread. Agreeing may store the value "11" with KuUtil.setShowPolic, depending on the
 * configured policy mode. In one case it also starts a login by the last used type. Disagreeing
 * ends the process.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ext.KuSdkController;
import app.ext.OverseaSdkImpl;
import com.jz.overseasdk.callback.IKuWebRequestCallback;
import com.welbelix.gamesdk.paysss.util.MkLog;
import com.jz.overseasdk.util.KuUtil;
import config.AppConfigProvider;

/**
 * 隐私协议
 */
public class PrivacyPolicyDialog  extends BaseDialog{

    private ImageView backButton;
    private TextView titleView;
    private WebView webView;
    private TextView serviceTitleView;
    private Button agreeButton;
    private Button disagreeButton;
    private Activity activity;

    public PrivacyPolicyDialog(Context context) {
        super(context);
        this.activity = (Activity) context;
    }

    @Override
    protected void setupLayout() {
        this.setLayoutByName("ku_sdk_private_policy_activity_layout");
    }

    /**
     * 显示协议文本
     * @param text
     */
    private void showPolicyText(String text) {
        // Posting through runOnUiThread keeps the WebView call on the UI thread whichever thread
        // delivers the data; when already on the UI thread it runs at once.
        MkLog.d(text);
        final String finalText = text;
        this.activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // With a null base URL, the string is rendered as an HTML page with UTF-8
                        // encoding.
                        webView.loadDataWithBaseURL(null,finalText, "text/html", "utf-8", null);
                    }
                }
        );
    }

    @Override
    protected void preInit() {

    }

    @Override
    protected void initViews() {
        backButton = findViewByName("ku_game_private_policy_activity_policy_back_iv");
        titleView = findViewByName("ku_game_private_policy_activity_policy_title_tv");
        webView	= findViewByName("ku_game_private_policy_activity_policy_wb");
        serviceTitleView = findViewByName("ku_game_private_policy_activity_policy_title_tv1");
        agreeButton = this.<Button>findViewByName("ku_sdk_agree");
        disagreeButton= this.<Button>findViewByName("ku_sdk_no_agree");
        
        this.agreeButton.setOnClickListener(
        	new View.OnClickListener() {
    	    @Override
    	    public void onClick(View v) {
                // Mode "0": only when the stored flag is "0" does agreeing store "11" and call
                // loginByLastType before closing; any other stored value just closes. Mode "1":
                // stores "11" and closes without logging in. Any other mode stores nothing and
                // leaves the dialog open.
                if ("0".equals(AppConfigProvider.getInstance().getPolicyMode())) {
                    if (KuUtil.getShowPolic(activity).equals("0")) {
                        KuUtil.setShowPolic(activity, "11");

                        OverseaSdkImpl.getInstance().loginByLastType(activity, true);
                        PrivacyPolicyDialog.this.dismiss();
                    } else {
                        PrivacyPolicyDialog.this.dismiss();
                    }

                } else if ("1".equals(AppConfigProvider.getInstance().getPolicyMode())){
                    KuUtil.setShowPolic(activity, "11");
                    PrivacyPolicyDialog.this.dismiss();
                }
            }
        });
        
        this.disagreeButton.setOnClickListener(
        new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Ends the whole process with status 0, not just this dialog.
				System.exit(0);
			}
		});
        
	    // JavaScript, DOM storage and database are enabled while file and content access are off.
	    // LOAD_NO_CACHE makes any network resources the page pulls skip the cache. The custom user
	    // agent string is sent to pages that read it.
	    WebSettings settings = webView.getSettings();
	    webView.setVerticalScrollBarEnabled(false);	    
	    settings.setSupportZoom(false);
        settings.setSaveFormData(false);
	    settings.setJavaScriptEnabled(true);//允许使用js
	    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    settings.setBuiltInZoomControls(false);//设置是否有缩放控件
	    settings.setAllowFileAccessFromFileURLs(false);
	    settings.setAllowUniversalAccessFromFileURLs(false);
	    settings.setAllowContentAccess(false);
	    settings.setDomStorageEnabled(true);
	    settings.setDatabaseEnabled(true);
	    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    settings.setAllowFileAccess(false);//是否允许访问文件
	    settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹出窗口
	    settings.setUserAgentString("platform/mk_h5native_android");
	    webView.getSettings().setLoadsImagesAutomatically(true);	    
	    webView.setWebChromeClient(new WebChromeClient());
	    // 0 is a fully transparent colour, so the dialog background shows behind the page.
	    webView.setBackgroundColor(0);
	    // The first document loads at start, matching the first title as the active tab.
	    loadPolicy(1);

	    titleView.setText(KuUtil.getReflectResString(this.activity,"ku_game_login_private_policy_txt"));
	    serviceTitleView.setText(KuUtil.getReflectResString(this.activity,"ku_game_login_service_txt"));
        titleView.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		 	   loadPolicy(1);
		 	   // The active title gets the highlight colour and the other turns gray; the second
		 	   // title's listener mirrors this.
		 	   titleView.setTextColor(Color.parseColor("#6F85A9"));
		 	   serviceTitleView.setTextColor(Color.GRAY);
		    }
        });

        serviceTitleView.setOnClickListener(
         new View.OnClickListener() {
	        @Override
		    public void onClick(View view) {
		 	   loadPolicy(2);
		 	   titleView.setTextColor(Color.GRAY);
		 	   serviceTitleView.setTextColor(Color.parseColor("#6F85A9"));
		    }
        });
    }
    
    private void loadPolicy(int type) {
		
	    // Only types 1 and 2 issue a request; any other value does nothing. Both branches show the
	    // returned data whatever errorCode is, and return false from the callback.
	    if (type ==	1) {
	    	KuSdkController.getInstance().requestWebCallback(activity, type, new IKuWebRequestCallback() {
					
					@Override
					public boolean onRequestCallback(int errorCode, String data) {				
						showPolicyText(data);
						return false;
					}
				});
	    } else if (type == 2) {
	    	KuSdkController.getInstance().requestWebCallback(activity, type, new IKuWebRequestCallback() {
				
				@Override
				public boolean onRequestCallback(int errorCode, String data) {
					showPolicyText(data);
					return false;
				}
			});
	    		
	    }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onLayoutLoaded() {

    }
}

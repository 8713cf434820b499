/*
 * Shows the account-binding hub with rows for the SDK account, Google and Facebook. A row is
 * relabelled when its stored bind flag is "1", and the Google and Facebook rows are also greyed.
 * Tapping the account row opens the change-password screen when the account is already bound, or
 * the account-bind form otherwise, and finishes this screen either way. The Google and Facebook
 * rows start a bind through KuSdkController and update their label from its ToggleListener
 * callback. Closing by the back key or the back icon reports BIND_ACCOUNT, false, "close" to the
 * game's SDK listener.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleBindManager;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import app.ext.KuSdkController;
import listener.ToggleListener;

public class KuAccountBind2Activity extends KuBaseActivity{

    private Activity activity;

    private RelativeLayout accountLayout;

    private RelativeLayout googleLayout;

    private RelativeLayout facebookLayout;

    private TextView facebookBindText;

    private TextView googleBindText;

    private TextView accountBindText;
    /**
     * Created at the end of onCreate, and onActivityResult dereferences it, so it must exist
     * before any result arrives.
     */
    TwitterAuthClient twitterClient;

    private ImageView backIcon;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that a Twitter sign-in started from this screen can complete.
        twitterClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // getGameSDKListener must already be set when this screen is open, or this call fails on
        // the back key.
        KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Assigned before initViews, which passes it to every KuUtil lookup.
        activity = this;

        View view =  getResUtil().inflateView(this, "ku_sdk_acconut_bind");
        setContentView(view);
        initViews(view);
        // Twitter SDK 初始化，用于第三方平台绑定
        Twitter.initialize(new TwitterConfig.Builder(this)
                .twitterAuthConfig(new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET"))
                .build());
        // Built only after Twitter.initialize above, because the client depends on the initialized
        // Twitter instance.
        twitterClient = new TwitterAuthClient();
    }

    private void initViews(View view) {
        accountLayout = (RelativeLayout) view.findViewWithTag("ku_sdk_login_account");
        googleLayout = (RelativeLayout) view.findViewWithTag("ku_sdk_login_google");
        facebookLayout = (RelativeLayout) view.findViewWithTag("ku_sdk_login_facebook");
        facebookBindText = (TextView) view.findViewWithTag("ku_facebook_bind_facebook");
        googleBindText = (TextView) view.findViewWithTag("ku_google_bind_google");
        accountBindText= (TextView) view.findViewWithTag("ku_account_bind_account");
        backIcon = (ImageView) view.findViewWithTag("ku_bind_pwd_activity_back_iv1");

        // Each flag is a string from KuUtil in which "1" means bound. equals is called on the
        // flags, so the Google, Facebook and account values must be non-null.
        String twitterBind = KuUtil.getTwitterBind(activity);
        String googleBind = KuUtil.getGoogleBind(activity);
        String facebookBind = KuUtil.getFacebookBind(activity);
        String sdkAccountBind = KuUtil.getSdkAccountBind(activity);

        // 已绑定提示
        Log.d("test", "23423");
        twitterBind.equals("1");

        if (googleBind.equals("1")){
            googleBindText.setText(KuUtil.getReflectResString(activity, "ku_game_bind_zt_b"));
            googleBindText.setTextColor(Color.GRAY);
        }

        if (facebookBind.equals("1")){
            facebookBindText.setText(KuUtil.getReflectResString(activity, "ku_game_bind_zt_b"));
            facebookBindText.setTextColor(Color.GRAY);
        }

        // The account row only gets the bound text, keeping its colour, while the Google and
        // Facebook rows also turn grey.
        if (sdkAccountBind.equals("1")){
            accountBindText.setText(KuUtil.getReflectResString(activity, "ku_game_bind_zt_b"));
        }

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                finish();
            }
        });

        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sdkAccountBind was read once in initViews, so a change made while this screen is
                // open is not seen here. The Google and Facebook rows re-read their flags on each
                // click.
                if (sdkAccountBind.equals("1")){
                    // 可以进行修改并退出
                    Intent intent = new Intent(activity, KuChangePwdActivity.class);
                    activity.startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(activity, KuAccountBindActivity.class);
                    activity.startActivity(intent);
                    finish();
                }

            }
        });

        googleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A bound Google account only gets a toast; no new bind starts.
                if (KuUtil.getGoogleBind(activity).equals("1")){
                    Toast.makeText(activity, KuUtil.getReflectResString(activity, "ku_game_bind_zt_b"), Toast.LENGTH_LONG).show();
                }
                else {
                    KuSdkController.getInstance().bindGoogle(activity, new ToggleListener() {
                        @Override
                        public void onToggleOn(Boolean isChecked) {
                            // Clears the Google session, revoking access before signing out.
                            KuGoogleBindManager.getInstance().revokeAccess(activity);
                            KuGoogleBindManager.getInstance().signOut(activity);
                        }

                        @Override
                        public void onToggleOff(Boolean isChecked) {
                            // Marks the row as bound, the same way initViews does for a stored
                            // flag of "1".
                            googleBindText.setText(KuUtil.getReflectResString(activity, "ku_game_bind_zt_b"));
                            googleBindText.setTextColor(Color.GRAY);
                        }
                    });
                }

            }
        });

        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KuUtil.getFacebookBind(activity).equals("1")){
                    Toast.makeText(activity, KuUtil.getReflectResString(activity, "ku_game_bind_zt_b"), Toast.LENGTH_LONG).show();
                }
                else {
                    KuSdkController.getInstance().bindFacebook(activity, new ToggleListener() {
                        @Override
                        public void onToggleOn(Boolean isChecked) {
                        }

                        @Override
                        public void onToggleOff(Boolean isChecked) {
                            facebookBindText.setText(KuUtil.getReflectResString(activity, "ku_game_bind_zt_b"));
                            facebookBindText.setTextColor(Color.GRAY);
                        }
                    });
                }
            }
        });
    }


}

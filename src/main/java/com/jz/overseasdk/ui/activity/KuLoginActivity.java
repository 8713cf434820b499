/*
 * Login chooser screen: it inflates its layout by resource name, finds each view by tag and fills
 * every label from a string resource looked up by name. Each login option then hands this activity
 * to the shared KuSdkController singleton. The agreedPolicy flag is driven by the checkbox. It
 * gates the guest, Facebook, Google and account-login actions, while the policy and terms links
 * open regardless. Pressing Back reports a cancelled login to the controller as a failure. Moving
 * to the account-login screen or to a policy page finishes this screen, so it does not stay on the
 * back stack.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;
import app.loading.LoadingDialog;

import app.ext.KuSdkController;

public class KuLoginActivity extends KuBaseActivity{

    private LinearLayout touristLoginLl;
    private TextView touristLoginTv;
    private LinearLayout fbLoginLl;
    private TextView fbLoginTv;
    private LinearLayout googleLoginLl;
    private TextView googleLoginTv;
    private TextView haccountTv;
    private TextView loginTv;
    private CheckBox privacyCb;
    private TextView readTv;
    private TextView termsServiceTv;
    private TextView andTv;
    private TextView privatePolicyTv;

    private Activity activity;
    /**
     * Starts true, so the gate passes until the user unchecks the box; only the checkbox listener
     * changes it afterwards.
     */
    private boolean agreedPolicy = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Kept so the anonymous listeners and checkAgreePolicy can pass this Activity to the
        // controller and to KuUtil.
        activity = this;
        // The layout is looked up by name through the base class helper, and views are found by
        // tag below instead of by id.
        View view = getResUtil().inflateView(this, "ku_sdk_login_activity_layout");
        setContentView(view);
        initViews(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes the shared loading dialog first, so a login still in progress does not leave
            // it on screen after the cancel is reported.
            LoadingDialog.getInstance().dismiss();
            int accountType = KuLoginType.LOGIN_KU_UNKNOWN;
            String loginResult = KuUtil.getReflectResString(activity,
                    "ku_msg_login_cancel");
            // Reports the cancel through the failure callback with the unknown login type, code
            // 22001 and the localized cancel text.
            KuSdkController.getInstance().notifyLoginFailed(activity,
                    accountType, 22001,
                    loginResult);
            // Returns false without calling super, so Activity's own onKeyDown handling is skipped
            // for Back.
            return false;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns agreedPolicy as it is; when false it also shows the localized agree-policy tip, and
     * every gated click handler returns early on false.
     */
    private boolean checkAgreePolicy() {
        if(!agreedPolicy){
            Activity activity = this.activity;
            String tipStr = KuUtil.getReflectResString(activity,
                    "ku_game_register_m_activity_agree_policy_tip");
            KuUtil.showTip(activity, tipStr);
            return false;
        }
        return true;
    }

    private void initViews(View view) {
        touristLoginLl = (LinearLayout) view.findViewWithTag("ku_login_activity_tourist_login_ll");
        touristLoginTv = (TextView) view.findViewWithTag("ku_login_activity_tourist_login_tv");
        fbLoginLl = (LinearLayout) view.findViewWithTag("ku_login_activity_fb_login_ll");
        fbLoginTv = (TextView) view.findViewWithTag("ku_login_activity_fb_login_tv");
        googleLoginLl = (LinearLayout) view.findViewWithTag("ku_login_activity_google_login_ll");
        googleLoginTv = (TextView) view.findViewWithTag("ku_login_activity_google_login_tv");

        haccountTv = (TextView)view.findViewWithTag("ku_login_activity_haccount_tv");
        loginTv = (TextView)view.findViewWithTag("ku_login_activity_login_tv");
        privacyCb = (CheckBox)view.findViewWithTag("ku_login_activity_private_cb");
        readTv = (TextView)view.findViewWithTag("ku_login_activity_read_tv");
        termsServiceTv = (TextView)view.findViewWithTag("ku_login_activity_terms_service_tv");
        andTv = (TextView)view.findViewWithTag("ku_login_activity_and_tv");
        privatePolicyTv= (TextView)view.findViewWithTag("ku_login_activity_private_policy_tv");

        loginTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // underline

        // Each label is resolved by resource name at runtime, so renaming a string resource
        // changes what shows here without a compile error.
        touristLoginTv.setText(KuUtil.getReflectResString(this,
                        "ku_game_login_tourist_txt"));
        fbLoginTv.setText(KuUtil.getReflectResString(this,
                        "ku_game_login_facebook_txt"));
        googleLoginTv.setText(KuUtil.getReflectResString(this,
                        "ku_game_login_google_txt"));
        haccountTv.setText(KuUtil.getReflectResString(this,
                        "ku_game_login_have_account_txt"));
        loginTv.setText(KuUtil.getReflectResString(this,
                        "ku_game_login_login_txt"));
        readTv.setText(KuUtil.getReflectResString(this,
                        "ku_game_login_read_txt"));
        termsServiceTv.setText(KuUtil.getReflectResString(this,
                        "ku_game_login_service_txt"));
        andTv.setText(KuUtil.getReflectResString(this,
                        "ku_game_login_and_txt"));
        privatePolicyTv.setText(KuUtil.getReflectResString(this,
                        "ku_game_login_private_policy_txt"));
        // Swaps the box image between the checked and bordered drawables and mirrors the checked
        // state into agreedPolicy.
        privacyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {
                if(b){
                    privacyCb.setButtonDrawable(getResUtil().getDrawable("ku_privacy_y"));
                }else {
                    privacyCb.setButtonDrawable(getResUtil().getDrawable("ku_privacy_broder"));
                }
                agreedPolicy = b;
            }
        });

        // Each login button checks the policy first and then leaves the provider flow to the
        // controller; this screen is not finished here.
        googleLoginLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkAgreePolicy()){
                    return;
                }
                KuSdkController.getInstance().loginGoogle(activity);
            }
        });

        fbLoginLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkAgreePolicy()){
                    return;
                }
                KuSdkController.getInstance().loginFacebook(activity);
            }
        });

        touristLoginLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkAgreePolicy()){
                    return;
                }
                KuSdkController.getInstance().loginGuest(activity);
            }
        });

        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkAgreePolicy()){
                    return;
                }
                // Opens the account-and-password screen and finishes this one, so Back from there
                // does not return here.
                Intent intent = new Intent(activity, KuLoginKuActivity.class);
                startActivity(intent);
                finish();
            }
        });

        privatePolicyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, KuPrivatePolicyActivity.class);
                // Both policy links pass this screen's local class name, and a type of 1 for the
                // privacy policy or 2 for the terms, to KuPrivatePolicyActivity.
                intent.putExtra("activityName", activity.getLocalClassName());
                intent.putExtra("type",1);
                startActivity(intent);
                finish();
            }
        });

        termsServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, KuPrivatePolicyActivity.class);
                intent.putExtra("activityName", activity.getLocalClassName());
                intent.putExtra("type",2);
                startActivity(intent);
                finish();
            }
        });
    }
}

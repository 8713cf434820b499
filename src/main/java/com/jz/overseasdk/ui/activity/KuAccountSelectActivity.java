/*
 * Presents the login choices and routes each tap to a KuSdkController login call. The account and
 * guest rows start their login and finish this screen at once. The Google row and the row tagged
 * for line start the Google and Facebook logins and leave the screen open.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.overseasdk.ui.base.KuBaseActivity;

import app.ext.KuSdkController;

public class KuAccountSelectActivity extends KuBaseActivity {

    private Activity activity;
    private LinearLayout accountLayout;

    private LinearLayout googleLayout;

    private LinearLayout lineLayout;

    private LinearLayout guestLayout;

    private TextView accountText;

    private TextView titleText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no result is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;

        View view =  getResUtil().inflateView(this, "ku_sdk_acconut_login");
        setContentView(view);

        initViews(view);
    }

    private void initViews(View view) {
        accountLayout = (LinearLayout) view.findViewWithTag("ku_sdk_login_account");
        googleLayout = (LinearLayout) view.findViewWithTag("ku_sdk_login_google");
        lineLayout = (LinearLayout) view.findViewWithTag("ku_sdk_login_line");
        guestLayout = (LinearLayout) view.findViewWithTag("ku_sdk_login_guest");
        titleText = (TextView) view.findViewWithTag("ku_game_sdk_login_tittle");
            accountText = (TextView) view.findViewWithTag("ku_game_account_text");


        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false as the second argument, then closes the picker.
                KuSdkController.getInstance().loginKuSdkOrShowLogin(activity, false);
                finish();
            }
        });

        guestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached guest login, then finishes this screen.
                KuSdkController.getInstance().loginGuestCached(activity);
                finish();
            }
        });

        googleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is not finished here, so it stays open while the Google login runs.
                KuSdkController.getInstance().loginGoogle(activity);
            }
        });

        lineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row found by the line tag starts the Facebook login.
                KuSdkController.getInstance().loginFacebook(activity);
            }
        });

    }
}

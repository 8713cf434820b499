/*
 * Collects an account name, a password and its confirmation, checks them locally, and then passes
 * the account and password to KuSdkController.registerAccount with the fixed type argument "1".
 * onCreate inflates the layout by resource name. initViews then finds each widget by its view tag,
 * fills in localized text through KuUtil.getReflectResString and wires the listeners. The agreed
 * flag is shared by the privacy check box listener and register, and register refuses to submit
 * while the flag is false. The back icon and the two policy links start another activity and
 * finish this one.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;

import app.ext.KuSdkController;

/**
 * 普通账号注册
 */
public class KuRegisterKuActivity extends KuBaseActivity {
    private ImageView backIcon;
    private TextView titleView;
    private EditText accountEdit;
    private EditText pwdEdit;
    private EditText pwdConfirmEdit;
    private Button registerButton;
    private TextView readText;
    private TextView serviceText;
    private TextView andText;
    private TextView privacyPolicyText;
    private CheckBox privacyCheckBox;
    /**
     * Starts true, so register passes the agreement check until the check box listener reports an
     * unchecked state.
     */
    private boolean agreed = true;
    /**
     * Holds this activity for the anonymous listeners below, where this would refer to the
     * listener object.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;

        // The layout is looked up by its resource name through the resource helper, so this name
        // must match a layout packaged with the app.
        View view = getResUtil().inflateView(this, "ku_sdk_register_ku_activity_layout");
        setContentView(view);
        initViews(view);
    }

    /**
     * Checks in a fixed order: agreement, account length, password length, then password match. It
     * stops at the first failure with a localized tip, and only when every check passes is the
     * request sent.
     */
    private void register() {
        if (!agreed) {
            //请阅读并同意隐私协议及服务协议

            KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_register_m_activity_agree_policy_tip"));
            return;
        }
        String account = accountEdit.getText().toString();
        // Accepts 6 to 18 characters inclusive: a 5-character name fails the first test, an
        // 18-character name passes, and a 19-character name fails the second.
        if (account.length() < 6 | account.length() > 18) {
            KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_register_m_activity_account_tip"));
            return;
        }
        String pwd = pwdEdit.getText().toString();
        // Only a lower bound applies here: a 6-character password passes and no maximum is
        // checked.
        if (pwd.length() < 6) {
            //密码长度至少为6位
            KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_register_m_activity_pwd_length_tip"));
            return;
        }

        // Compared with equals, so case and spaces count: "abc123" and "abc123 " differ and show
        // the mismatch tip.
        if (!pwd.equals(pwdConfirmEdit.getText().toString())) {
            KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_register_pwd_activity_pwd_tip"));
            return;
        }

        // The account and password are sent exactly as typed, without trimming, together with the
        // fixed string "1" as the last argument.
        KuSdkController.getInstance().registerAccount(activity, account, pwd, "1");
    }

    /**
     * Every widget is found by its view tag, so the layout must carry these exact tags. A missing
     * tag leaves the field null, and the setText or listener call below then throws
     * NullPointerException.
     */
    private void initViews(View view) {
        backIcon = view.findViewWithTag("ku_register_activity_back_iv");
        titleView = view.findViewWithTag("ku_register_activity_title_tv");
        accountEdit = view.findViewWithTag("ku_register_activity_account_et");
        pwdEdit = view.findViewWithTag("ku_register_activity_pwd_et");
        pwdConfirmEdit = view.findViewWithTag("ku_register_activity_pwd_confirm_et");
        registerButton = view.findViewWithTag("ku_register_activity_register_btn");
        privacyCheckBox = view.findViewWithTag("ku_register_activity_private_cb");
        readText = view.findViewWithTag("ku_register_activity_read_tv");
        serviceText = view.findViewWithTag("ku_register_activity_service_tv");
        andText = view.findViewWithTag("ku_register_activity_and_tv");
        privacyPolicyText = view.findViewWithTag("ku_register_activity_private_policy_tv");

        titleView.setText(KuUtil.getReflectResString(this, "ku_game_register_m_activity_title_txt"));
        accountEdit.setHint(KuUtil.getReflectResString(this, "ku_game_register_m_activity_account_txt"));
        pwdEdit.setHint(KuUtil.getReflectResString(this, "ku_game_register_m_activity_pwd_txt"));
        pwdConfirmEdit.setHint(KuUtil.getReflectResString(this, "ku_game_register_m_activity_pwd_confirm_txt"));
        readText.setText(KuUtil.getReflectResString(this, "ku_game_login_read_txt"));
        serviceText.setText(KuUtil.getReflectResString(this, "ku_game_login_service_txt"));
        andText.setText(KuUtil.getReflectResString(this, "ku_game_login_and_txt"));
        privacyPolicyText.setText(KuUtil.getReflectResString(this, "ku_game_login_private_policy_txt"));
        registerButton.setText(KuUtil.getReflectResString(this, "ku_game_register_m_activity_register_txt"));
        // Swaps the check box drawable to match its state and stores the state in agreed, which
        // register reads on the next click.
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (check) {
                    privacyCheckBox.setButtonDrawable(getResUtil().getDrawableId("ku_privacy_y"));
                } else {
                    privacyCheckBox.setButtonDrawable(getResUtil().getDrawableId("ku_privacy_broder"));
                }
                agreed = check;
            }
        });
        // Goes back by explicitly starting the login screen and finishing this one, rather than
        // relying on the back stack.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, KuLoginKuActivity.class);
                startActivity(intent);
                finish();
            }
        });

        serviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the policy screen with type 2 for the service text and this activity's
                // local class name under activityName. Because this screen finishes, any entered
                // text is lost.
                Intent intent = new Intent(activity, KuPrivatePolicyActivity.class);
                intent.putExtra("activityName", activity.getLocalClassName());
                intent.putExtra("type", 2);
                startActivity(intent);
                finish();
            }
        });
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the service link, but type 1 is sent for the privacy policy text.
                Intent intent = new Intent(activity, KuPrivatePolicyActivity.class);
                intent.putExtra("activityName", activity.getLocalClassName());
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click runs the full validation in register before anything is sent.
                register();
            }
        });

    }

}

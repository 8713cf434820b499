/*
 * Collects an account name and a password typed twice, then asks KuSdkController to bind them to
 * the current guest user. The click handler first compares the two password fields. submitBind
 * then checks for an empty password, an account length of 6 to 18 and a password of at least 6
 * characters, stopping at the first failure with a tip. loadGuestInfo reads the guest login token
 * into loginToken while the views are built, and it is sent with the bind. The back key reports
 * BIND_ACCOUNT, false, "close" to the game.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;

import app.ext.KuSdkController;

public class KuAccountBindActivity extends KuBaseActivity {

    private Activity activity;

    private TextView titleText;

    private ImageView backIcon;

    private TextView thirdPlatformText;

    private EditText accountEdit;
    private EditText pwdEdit;
    private EditText pwdConfirmEdit;
    private CheckBox eyeCheckBox;
    private Button registerButton;
    private ImageView bindNextIcon;

    /**
     * Filled once by loadGuestInfo during initViews; submitBind sends whatever was stored then.
     */
    private String loginToken;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;

        View view = getResUtil().inflateView(this, "ku_sdk_register_ku_activity_layout");
        setContentView(view);
        initViews(view);
    }

    private void initViews(View view) {
        titleText = (TextView) view.findViewWithTag("ku_bind_pwd_activity_title_tv");
        bindNextIcon = (ImageView) view.findViewWithTag("ku_register_activity_back_iv");
        thirdPlatformText  = (TextView) view.findViewWithTag("ku_account_bind_activity_account_third_platform_tv");
        accountEdit  = (EditText) view.findViewWithTag("ku_register_activity_account_et");
        pwdEdit  = (EditText) view.findViewWithTag("ku_register_activity_pwd_et");
        pwdConfirmEdit  = (EditText) view.findViewWithTag("ku_register_activity_pwd_confirm_et");
        eyeCheckBox  = (CheckBox) view.findViewWithTag("ku_account_bind_activity_eye_cb");
        registerButton  = (Button) view.findViewWithTag("ku_register_activity_register_btn");
        backIcon = (ImageView) view.findViewWithTag("ku_register_activity_back_iv");

        accountEdit.setHint(KuUtil.getReflectResString(KuAccountBindActivity.this, "ku_game_account_bind_activity_account_txt"));
        pwdEdit.setHint(KuUtil.getReflectResString(KuAccountBindActivity.this, "ku_game_account_bind_activity_pwd_txt"));
        pwdConfirmEdit.setHint(KuUtil.getReflectResString(KuAccountBindActivity.this, "ku_game_account_bind_activity_pwd_txt"));
        registerButton.setText(KuUtil.getReflectResString(KuAccountBindActivity.this, "ku_game_account_bind_activity_bind_confirm_txt"));

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                finish();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pwd = pwdEdit.getText().toString();
                String confirmPwd = pwdConfirmEdit.getText().toString();
                // Matching is checked before any other rule, so two empty fields pass here and are
                // then stopped by submitBind's empty-password check.
                if (pwd.equals(confirmPwd)){
                    submitBind();
                }
                else {
                    Toast.makeText(activity, KuUtil.getReflectResString(activity, "ku_game_change_pwd_activity_pwd_tip"), Toast.LENGTH_LONG).show();
                }
            }
        });

        bindNextIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the binding hub and finishes this form, so going back does not return to
                // it.
                Intent intent = new Intent(activity, KuAccountBind2Activity.class);
                activity.startActivity(intent);
                finish();
            }
        });

        // Runs after all listeners are attached, still inside onCreate, so loginToken is set
        // before any click can reach submitBind.
        loadGuestInfo(this);

    }

    public void submitBind(){
        String bindAccount = accountEdit.getText().toString();
        String bindPwd = pwdEdit.getText().toString();

        if (TextUtils.isEmpty(bindPwd)){
            KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_change_pwd_empty_pwd_tip"));
            return;
        }

        boolean flag = false;
        // A non-short-circuit OR on two booleans gives the same result as ||. A 5-character
        // account gives true and shows the tip, 19 characters also gives true, and lengths 6 to 18
        // pass.
        flag = bindAccount.length() < 6 | bindAccount.length() > 18;
        if (flag){
            KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_register_m_activity_account_tip"));
            return;
        }

        // Only a minimum length is enforced for the password; there is no upper limit.
        if (bindPwd.length() < 6){
            KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_register_m_activity_pwd_length_tip"));
            return;
        }
        Log.d("test999", KuUtil.getGuestUserId(activity));
        // Sends the account, the argument "2" as given, the password, the stored guest user ID,
        // the cached token and true.
        KuSdkController.getInstance().bindAccount(this, bindAccount, "2", bindPwd, KuUtil.getGuestUserId(activity), loginToken, true);
    }

    public void loadGuestInfo(Activity activity){
        KuUtil.getGuestUserName(activity);
        // The token comes from the stored guest session and is kept for submitBind.
        loginToken = KuUtil.getGuestLoginToken(activity);
    }
}

/*
 * Lets a user who already has an SDK account set a new password. The stored account name is shown
 * in the old-password field. submitNewPassword checks that both new fields are filled, that the
 * new password has at least 6 characters and that the two match, then calls
 * KuSdkController.changePassword with the stored account ID and name. The close icon only
 * finishes, the back-arrow icon returns to the binding hub, and the back key reports BIND_ACCOUNT,
 * false, "close".
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;

import app.ext.KuSdkController;

public class KuChangePwdActivity extends KuBaseActivity{

    private Activity activity;

    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private Button changeButton;
    private TextView titleText;
    private TextView oldPwdText;
    private ImageView backToAccountIcon;
    private ImageView closeIcon;


    /**
     * For example, "abc12" in both fields stops at the length check, while "abcdef" and "abcdeg"
     * stop at the match check. The outer else handles only an empty field.
     */
    private void submitNewPassword() {
        String newPwd = newPwdEdit.getText().toString();
        String newConfirmPwd = confirmPwdEdit.getText().toString();
        if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(newConfirmPwd)){

                if (newPwd.length() < 6){
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_register_m_activity_account_tip"));
                    return;
                }

                if (!newPwd.equals(newConfirmPwd)){
                    KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_change_pwd_two_pwd_diff_tip"));
                    return;
                }
                else{

                    // 真正提交数据
                    Intent intent = getIntent();
                    // The account name and ID come from local storage through KuUtil.
                    String userName = KuUtil.getKuSdkAccountName(activity);
                    String userId = KuUtil.getKuSdkAccountID(activity);
                    String oldPassword ="oldPwd";

                    KuSdkController.getInstance().changePassword(activity, userId, userName, oldPassword, newPwd);
                }
        }
        else{
            KuUtil.showTip(activity, KuUtil.getReflectResString(activity, "ku_game_change_pwd_empty_pwd_tip"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike the close icon, the back key also tells the game that binding was closed.
        KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view =  getResUtil().inflateView(this, "ku_sdk_change_pwd_activity_layout");
        setContentView(view);
        initViews(view);
        // Assigned only after initViews returns, so initViews uses KuChangePwdActivity.this for
        // its direct calls. The click handlers read activity later, once it is set.
        activity = this;
    }

    private void initViews(View view) {
        titleText = (TextView) view.findViewWithTag("ku_change_pwd_activity_title_tv");
        oldPwdText = (TextView) view.findViewWithTag("ku_change_pwd_activity_pwd_old_et");
        newPwdEdit = (EditText) view.findViewWithTag("ku_change_pwd_activity_pwd_new_et");
        confirmPwdEdit = (EditText) view.findViewWithTag("ku_change_pwd_activity_pwd_confirm_et");
        changeButton = (Button) view.findViewWithTag("ku_change_pwd_activity_pwd_change_btn");
        backToAccountIcon = (ImageView) view.findViewWithTag("ku_change_pwd_activity_back_iv");
        closeIcon = (ImageView) view.findViewWithTag("ku_change_pwd_activity_back_iv1");

        // The old-password field displays the stored account name.
        oldPwdText.setText(KuUtil.getKuSdkAccountName(KuChangePwdActivity.this));
        titleText.setText(KuUtil.getReflectResString(KuChangePwdActivity.this, "ku_game_change_pwd_activity_title_txt"));
        newPwdEdit.setHint(KuUtil.getReflectResString(KuChangePwdActivity.this, "ku_game_change_pwd_activity_newpwd_txt"));
        confirmPwdEdit.setHint(KuUtil.getReflectResString(KuChangePwdActivity.this, "ku_game_change_pwd_activity_newpwd_again_txt"));
        changeButton.setText(KuUtil.getReflectResString(KuChangePwdActivity.this, "ku_game_change_pwd_activity_changepwd_txt"));

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNewPassword();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without reporting any result to the game listener.
                finish();
            }
        });

        backToAccountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the binding hub and closes this screen.
                Intent intent = new Intent(activity, KuAccountBind2Activity.class);
                activity.startActivity(intent);
                finish();
            }
        });


    }
}

/*
 * Lets the holder of an SDK account set a new password. initViews shows the stored account name
 * and fills in the labels and hints. The change button runs submitPwdChange, which checks the two
 * entries and passes the new password to KuSdkController together with the stored account id and
 * name. The close button only dismisses; the back button reopens the binding-options dialog first.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ext.KuSdkController;
import com.jz.overseasdk.util.KuUtil;

public class ChangePasswordDialog extends BaseDialog {

    private EditText newPwdEdit,confirmPwdEdit;
    private TextView accountNameText,titleText;
    private Button changeButton;
    private Activity activity;
    private ImageView backButton,closeButton;

    public ChangePasswordDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    /**
     * The checks stop at the first failure, showing a tip: either field empty, new password under
     * 6 characters, then entries that differ. For example, "abc12" twice fails the length check,
     * and "abc123" with "abc124" fails the match check.
     */
    private void submitPwdChange(){
        String newPwd = newPwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();
        if(TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            KuUtil.showTip(activity,KuUtil.getReflectResString(activity,"ku_game_change_pwd_empty_pwd_tip"));
            return;
        }
        if(newPwd.length() < 6){
            KuUtil.showTip(activity,KuUtil.getReflectResString(activity,"ku_game_register_m_activity_account_tip"));
            return;
        }
        if(!newPwd.equals(confirmPwd)) {
            KuUtil.showTip(activity,KuUtil.getReflectResString(activity,"ku_game_change_pwd_two_pwd_diff_tip"));
            return;
        }
        String userName = KuUtil.getKuSdkAccountName(activity);
        String userId = KuUtil.getKuSdkAccountID(activity);
        // This method never dismisses the dialog, so it stays open after the request is made.
        KuSdkController.getInstance().changePassword(activity,userId,userName,"oldPwd",newPwd);
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewByName("ku_change_pwd_activity_title_tv");
        // This view is filled with the stored account name in initViews and is never read back.
        accountNameText = (TextView) findViewByName("ku_change_pwd_activity_pwd_old_et");
        newPwdEdit = (EditText) findViewByName("ku_change_pwd_activity_pwd_new_et");
        confirmPwdEdit = (EditText) findViewByName("ku_change_pwd_activity_pwd_confirm_et");
        changeButton = (Button) findViewByName("ku_change_pwd_activity_pwd_change_btn");
        backButton = (ImageView) findViewByName("ku_change_pwd_activity_back_iv");
        closeButton = (ImageView) findViewByName("ku_change_pwd_activity_back_iv1");
        accountNameText.setText(KuUtil.getKuSdkAccountName(activity));
        titleText.setText(KuUtil.getReflectResString(activity,"ku_game_change_pwd_activity_title_txt"));
        newPwdEdit.setHint(KuUtil.getReflectResString(activity,"ku_game_change_pwd_activity_newpwd_txt"));
        confirmPwdEdit.setHint(KuUtil.getReflectResString(activity,"ku_game_change_pwd_activity_newpwd_again_txt"));
        changeButton.setText(KuUtil.getReflectResString(activity,"ku_game_change_pwd_activity_changepwd_txt"));

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPwdChange();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	DialogManager.getInstance().showBindDialog(activity);
                dismiss();
            }
        });
    }

    @Override
    protected void onLayoutLoaded() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void preInit() {

    }

    @Override
    protected void setupLayout() {
        setLayoutByName("ku_sdk_change_pwd_activity_layout");

    }


}

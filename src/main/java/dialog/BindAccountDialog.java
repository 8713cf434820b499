/*
 * Collects an account name and a password typed twice, checks them locally, then submits them
 * through KuSdkController to bind the guest account to an SDK account. initViews finds the fields
 * and buttons and caches the guest login token, which submitBind later sends along with the guest
 * user id. The back button returns to the binding-options dialog from DialogManager. The close
 * button reports an unsuccessful BIND_ACCOUNT result with "close" to the game's SDK listener. Both
 * buttons then dismiss this dialog.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ext.KuSdkController;
import com.jz.overseasdk.info.KuExtMethodInfo;
import listener.AuthListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.KuUtil;

public class BindAccountDialog extends BaseDialog {

    private Activity activity;
    private TextView titleText,thirdPlatformText;
    private EditText accountEdit,pwdEdit,pwdConfirmEdit;
    private CheckBox eyeCheckBox;
    private Button bindButton;
    private ImageView backButton,closeButton;
    /**
     * Set by cacheLoginToken during initViews, so it holds the token read when the dialog was
     * built, not when binding is submitted.
     */
    private String loginToken;

    public BindAccountDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewByName("ku_bind_pwd_activity_title_tv");
        backButton = (ImageView) findViewByName("ku_bind_pwd_activity_back_iv");
        thirdPlatformText = (TextView) findViewByName("ku_account_bind_activity_account_third_platform_tv");
        accountEdit = (EditText) findViewByName("ku_bind_account_activity_confirm_et");
        pwdEdit = (EditText) findViewByName("ku_bind_pwd_activity_pwd_confirm_et");
        pwdConfirmEdit = (EditText) findViewByName("ku_bind_pwd_activity_pwd_confirm_et1");
        eyeCheckBox = (CheckBox) findViewByName("ku_account_bind_activity_eye_cb");
        bindButton = (Button) findViewByName("ku_account_bind_activity_bind_btn");
        closeButton = (ImageView) findViewByName("ku_bind_pwd_activity_back_iv1");
        accountEdit.setHint(KuUtil.getReflectResString(activity,"ku_game_account_bind_activity_account_txt"));
        pwdEdit.setHint(KuUtil.getReflectResString(activity,"ku_game_account_bind_activity_pwd_txt"));
        // Both password fields use the same hint string.
        pwdConfirmEdit.setHint(KuUtil.getReflectResString(activity,"ku_game_account_bind_activity_pwd_txt"));
        bindButton.setText(KuUtil.getReflectResString(activity,"ku_game_account_bind_activity_bind_confirm_txt"));
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBind();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Opens the binding-options dialog before closing this one, so the user steps back
            	// one screen.
            	DialogManager.getInstance().showBindDialog(activity);
                dismiss();

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is reported to the game as a failed bind with the reason "close"; the
                // back button sends no such callback.
                KuLocalSaveManager.getInstance().getGameSDKListener().onCallExtMethodResult(KuExtMethodInfo.BIND_ACCOUNT, false, "close");
                dismiss();
            }
        });
        cacheLoginToken(activity);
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
        setLayoutByName("ku_sdk_bind_account_activity_layout");
    }

    /**
     * The checks run in order and stop at the first failure, showing a tip: empty password,
     * account length outside 6 to 18, password shorter than 6, then mismatched passwords. For
     * example, account "abc" (3 characters) with password "secret1" shows the account tip and
     * sends nothing.
     */
    public void submitBind(){
        String account = accountEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        if(TextUtils.isEmpty(pwd)) {
            KuUtil.showTip(activity,KuUtil.getReflectResString(activity,"ku_game_change_pwd_empty_pwd_tip"));
            return;
        }
        // The non-short-circuit | evaluates both sides but gives the same result as ||. Lengths
        // are of the untrimmed text, so spaces count.
        if((account.length() < 6) | (account.length() > 18)) {
            KuUtil.showTip(activity,KuUtil.getReflectResString(activity,"ku_game_register_m_activity_account_tip"));
            return;
        }
        if(pwd.length() < 6) {
            KuUtil.showTip(activity,KuUtil.getReflectResString(activity,"ku_game_register_m_activity_pwd_length_tip"));
            return;
        }
        // A mismatch is reported with a Toast, unlike the other checks, which use KuUtil.showTip.
        if(!pwdEdit.getText().toString().equals(pwdConfirmEdit.getText().toString())){
            Toast.makeText(activity,KuUtil.getReflectResString(activity,"ku_game_change_pwd_activity_pwd_tip"),Toast.LENGTH_LONG).show();
            return;
        }
        Log.d("test999",KuUtil.getGuestUserId(activity));
        // The dialog dismisses only when onConfirm fires. onCancel leaves it open, so the user can
        // edit the fields and submit again.
        KuSdkController.getInstance().bindAccountWithCallback(activity, account, "2", pwd, KuUtil.getGuestUserId(activity), loginToken, true, new AuthListener() {
            @Override
            public void onConfirm() {
                dismiss();
            }

            @Override
            public void onCancel() {

            }
        });


    }

    public void cacheLoginToken(Activity activity){
        // The returned name is discarded; only the token is kept.
        KuUtil.getGuestUserName(activity);
        loginToken = KuUtil.getGuestLoginToken(activity);
    }
}

/*
 * Lists binding options for the SDK account, Facebook, Huawei and Google, and marks the bound ones
 * using flags read through KuUtil. A single click handler dispatches on the tapped view. The
 * account row opens the change-password dialog when the SDK account flag is "1", and the
 * account-bind dialog otherwise. Each third-party row shows a toast if already bound; otherwise it
 * starts binding through KuSdkController and greys its label when the listener reports
 * onToggleOff. The back button only dismisses.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ext.KuSdkController;
import listener.ToggleListener;
import com.jz.overseasdk.thirdplatform.google.KuGoogleBindManager;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.ResourceUtil;

public class BindDialog extends BaseDialog implements View.OnClickListener{
    private RelativeLayout accountLayout,facebookLayout,huaweiLayout,googleLayout;
    private TextView accountText,facebookText,huaweiText,googleText;
    private Activity activity;
    private ImageView backButton;
    /**
     * Read once in initViews and reused by onClick, so a bind made after the dialog opened does
     * not change the account row's behaviour.
     */
    private String sdkBindStatus = "";

    public BindDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    @Override
    protected void setupLayout() {
        setLayoutByName("ku_sdk_acconut_bind");

    }

    @Override
    public void onClick(View v) {
        if(v == accountLayout) {
            if(!TextUtils.isEmpty(sdkBindStatus) && sdkBindStatus.equals("1")) {
                //已绑定账号，显示修改密码窗口
                DialogManager.getInstance().showChangePwdDialog(activity);
                // Both account-row paths replace this dialog with another one from DialogManager.
                dismiss();
            }else {
                DialogManager.getInstance().showAccountBindDialog(activity);
                dismiss();
            }

        }else if(v == facebookLayout) {
            // equals is called on the returned flag directly, so it must be non-null; "1" means
            // already bound.
            if(KuUtil.getFacebookBind(activity).equals("1")) {
                Toast.makeText(activity, KuUtil.getReflectResString(activity,"ku_game_bind_zt_b"), Toast.LENGTH_LONG).show();
            }else {
                KuSdkController.getInstance().bindFacebook(activity, new ToggleListener() {
                    @Override
                    public void onToggleOn(Boolean isOn) {

                    }

                    @Override
                    public void onToggleOff(Boolean isOn) {
                        facebookText.setText(KuUtil.getReflectResString(activity,"ku_game_bind_zt_b"));
                        facebookText.setTextColor(Color.GRAY);
                    }
                });
            }
        }else if(v == huaweiLayout) {
            if(KuUtil.getHuaweiBind(activity).equals("1")) {
                Toast.makeText(activity, KuUtil.getReflectResString(activity,"ku_game_bind_zt_b"), Toast.LENGTH_LONG).show();
            }else {
                KuSdkController.getInstance().bindHuawei(activity, new ToggleListener() {
                    @Override
                    public void onToggleOn(Boolean isOn) {

                    }

                    @Override
                    public void onToggleOff(Boolean isOn) {
                        huaweiText.setText(KuUtil.getReflectResString(activity,"ku_game_bind_zt_b"));
                        huaweiText.setTextColor(Color.GRAY);
                    }
                });
            }
        }else if(v == googleLayout) {
            if(KuUtil.getGoogleBind(activity).equals("1")) {
                Toast.makeText(activity, KuUtil.getReflectResString(activity,"ku_game_bind_zt_b"), Toast.LENGTH_LONG).show();
            }else {
                KuSdkController.getInstance().bindGoogle(activity, new ToggleListener() {
                    @Override
                    public void onToggleOn(Boolean isOn) {
                        // For Google, onToggleOn revokes access and signs out through
                        // KuGoogleBindManager, leaving the label unchanged.
                        KuGoogleBindManager.getInstance().revokeAccess(activity);
                        KuGoogleBindManager.getInstance().signOut(activity);
                    }

                    @Override
                    public void onToggleOff(Boolean isOn) {
                        googleText.setText(KuUtil.getReflectResString(activity,"ku_game_bind_zt_b"));
                        googleText.setTextColor(Color.GRAY);
                    }
                });
            }
        }else if(v == backButton) {
            dismiss();
        }
    }

    @Override
    protected void initViews() {
        accountLayout = (RelativeLayout) findViewById(ResourceUtil.getId(activity,"ku_sdk_login_account"));
        facebookLayout = (RelativeLayout) findViewById(ResourceUtil.getId(activity,"ku_sdk_login_facebook"));
        huaweiLayout = (RelativeLayout) findViewById(ResourceUtil.getId(activity,"ku_sdk_login_huawei"));
        googleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(activity,"ku_sdk_login_google"));
        backButton = (ImageView) findViewById(ResourceUtil.getId(activity,"ku_bind_activity_back"));

        accountText = (TextView) findViewById(ResourceUtil.getId(activity,"ku_account_bind_account_text"));
        facebookText = (TextView) findViewById(ResourceUtil.getId(activity,"ku_facebook_bind_facebook_text"));
        huaweiText = (TextView) findViewById(ResourceUtil.getId(activity,"ku_huawei_bind_huawei"));
        googleText = (TextView) findViewById(ResourceUtil.getId(activity,"ku_google_bind_google"));

        accountLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        huaweiLayout.setOnClickListener(this);
        googleLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Every flag is compared with "1"; any other value leaves the layout's default label in
        // place.
        String isTwBind = KuUtil.getTwitterBind(activity);
        String isGoBind = KuUtil.getGoogleBind(activity);
        String isFaBind = KuUtil.getFacebookBind(activity);
        String isHwBind = KuUtil.getHuaweiBind(activity);
        sdkBindStatus = KuUtil.getSdkAccountBind(activity);
        boolean isHuaweiBind = false;
        boolean isFacebookBind = false;

        // Twitter binding status is checked but not shown
        isTwBind.equals("1");
        if(isFaBind.equals("1")) {
            isFacebookBind = true;
        }
        if(isHwBind.equals("1")) {
            isHuaweiBind = true;
        }
        if(isGoBind.equals("1")) {
            googleText.setText(KuUtil.getReflectResString(activity,"ku_game_bind_zt_b"));
            googleText.setTextColor(Color.GRAY);
        }
        if(isFacebookBind) {
            facebookText.setText(KuUtil.getReflectResString(activity,"ku_game_bind_zt_b"));
            facebookText.setTextColor(Color.GRAY);
        }
        // The account label changes but, unlike the third-party rows, keeps its color; tapping it
        // still opens the change-password dialog.
        if(sdkBindStatus.equals("1")) {
            accountText.setText(KuUtil.getReflectResString(activity,"ku_game_bind_zt_b"));
        }
        if(isHuaweiBind) {
            huaweiText.setText(KuUtil.getReflectResString(activity,"ku_game_bind_zt_b"));
            huaweiText.setTextColor(Color.GRAY);
        }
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
}

/*
 * Offers login choices and starts each one through KuSdkController. The account and guest rows
 * dismiss the dialog right after starting their login. The Google, Huawei and lineLayout rows
 * leave it open. Since BaseDialog makes the dialog non-cancelable, only the account and guest rows
 * in this class close it.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ext.KuSdkController;

public class LoginDialog extends BaseDialog {

    private LinearLayout accountLayout;
    private LinearLayout googleLayout;
    private LinearLayout lineLayout;
    private LinearLayout huaweiLayout;
    private LinearLayout guestLayout;
    private TextView accountText;
    private Activity activity;
    private TextView loginTitle;

    public LoginDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    @Override
    protected void initViews() {
        accountLayout = (LinearLayout) findViewByName("ku_sdk_login_account");
        googleLayout = (LinearLayout) findViewByName("ku_sdk_login_google");
        lineLayout = (LinearLayout) findViewByName("ku_sdk_login_line");
        guestLayout = (LinearLayout) findViewByName("ku_sdk_login_guest");
        huaweiLayout = (LinearLayout) findViewByName("ku_sdk_login_huawei");
        loginTitle = (TextView) findViewByName("ku_game_sdk_login_tittle");
        accountText = (TextView) findViewByName("ku_game_account_text");

        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuSdkController.getInstance().loginKuSdk(activity,false);
                // The dialog closes as soon as loginKuSdk returns, without waiting for any login
                // result.
                dismiss();
            }
        });

        guestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuSdkController.getInstance().loginGuestCached(activity);
                // Guest login dismisses in the same way as account login.
                dismiss();
            }
        });

        googleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismiss here, so the dialog stays up while the Google login runs;
                // the Huawei and lineLayout rows behave the same way.
                KuSdkController.getInstance().loginGoogle(activity);
            }
        });

        huaweiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KuSdkController.getInstance().loginHuawei(activity);
            }
        });

        lineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row held in lineLayout starts a Facebook login.
                KuSdkController.getInstance().loginFacebook(activity);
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
        setLayoutByName("ku_sdk_acconut_login");
    }


}

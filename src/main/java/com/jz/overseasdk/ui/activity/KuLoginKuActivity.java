/*
 * Account-and-password login screen. In onCreate it inflates the layout, finds views by tag,
 * clears both fields and wires the login, back and dropdown controls. loginType picks the path
 * that login() takes. It starts as the SDK type, is set from whichever saved account the user
 * picks in the dropdown, and goes back to the SDK type when the name is edited or an account is
 * deleted. For the SDK type, login() validates the typed fields. For any other type it logs in
 * with a stored token, and the picked account's own token takes precedence. The dropdown lists
 * locally saved accounts and offers deletion after a confirmation dialog.
 */
package com.jz.overseasdk.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.loading.AccountPopup;

import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.ui.base.KuBaseActivity;
import com.jz.overseasdk.util.KuUtil;

import app.ext.KuSdkController;

import java.util.ArrayList;

public class KuLoginKuActivity extends KuBaseActivity {

    private EditText accountEt;
    private EditText pwdEt;
    private Button loginBtn;
    private LinearLayout accountLl;
    private LinearLayout mkPwdLl;
    private LinearLayout thirdPwdLl;
    private ImageView backIv;
    private ImageView spinnerIv;
    /**
     * Decides the branch in login(). It is set in loadAccounts, on selection, on deletion and by
     * the name-field watcher.
     */
    private int loginType;
    private boolean dropdownShown;
    private Activity activity;

    /**
     * The account last picked in the dropdown. When it is non-null, its token overrides the
     * per-platform token in login(), and deletion resets it to null.
     */
    private KuLocalAccountInfo accountInfo = null;
    private ArrayList accountList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        activity = this;
        View view = getResUtil().inflateView(this, "ku_sdk_login_ku2_activity_layout");
        setContentView(view);
        initViews(view);

    }

    private void onLoginTypeChanged(int curLoginType) {
    }

    /**
     * Filled by the name-field watcher so afterTextChanged can tell whether an edit actually
     * changed the text.
     */
    private String textBeforeChange;
    private String textAfterChange;

    /**
     * Both fields end up empty on every path, and loginType starts as the SDK type, so a fresh
     * screen logs in from typed input.
     */
    private void loadAccounts(Activity activity) {
    	
		accountList = KuSdkController.getInstance().loadLocalAccounts(activity);
		accountList.size();
		
		accountEt.setText("");
		pwdEt.setText("");
		
		getIntent().getExtras();
    	String kuSdkAccNameDef = KuUtil.getKuSdkAccountName(activity);
    	String kuSdkAccPwdDef = KuUtil.getKuSdkAccountPwd(activity);
    	loginType = KuLoginType.LOGIN_KU_SDK;
    	if (!TextUtils.isEmpty(kuSdkAccNameDef)) {
    		accountEt.setText("");
    	}
    	if (!TextUtils.isEmpty(kuSdkAccPwdDef)) {
    		pwdEt.setText("");
    	}
	}
	 
    private void showAccountDropdown() {
    	// Flips dropdownShown. It is called once when the popup opens and again from the dismiss
    	// listener, so the flag follows the popup.
    	toggleArrow();
    	AccountPopup popup = new AccountPopup();
        popup.setWidth(250);
        popup.setSelectListener(new AccountPopup.OnAccountSelectListener() {
			
			@Override
			public void onAccountSelect(KuLocalAccountInfo ainfo) {
				accountInfo = ainfo;
				accountEt.setText(accountInfo.getAccountName());
				loginType = accountInfo.getLoginType();
				if (loginType == KuLoginType.LOGIN_KU_SDK) {
					pwdEt.setText(accountInfo.getPassword());
				}
				onLoginTypeChanged(loginType);				
			}
		});
        popup.setClickListener(new AccountPopup.OnAccountClickListener() {
			
			@Override
			public void onAccountClick(final KuLocalAccountInfo ainfo) {
				// A click on an account asks before deleting it by user id. Afterwards the name
				// field is cleared, and the password too for SDK accounts; accountInfo is cleared
				// and login falls back to the SDK type.
				new AlertDialog.Builder(KuLoginKuActivity.this.activity)
                .setTitle("tip")
                .setInverseBackgroundForced(false)
                .setMessage("Delete the account")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	KuSdkController.deleteAccount(KuLoginKuActivity.this.activity, ainfo.getUserId());
                    	accountEt.setText("");
                		accountInfo = null;
                		loginType = KuLoginType.LOGIN_KU_SDK;
                		// Only an SDK account put a password in the field, so the password is
                		// cleared only when the deleted account was of that type.
                		if (ainfo.getLoginType() == KuLoginType.LOGIN_KU_SDK) {
                			pwdEt.setText("");
                		}
                		onLoginTypeChanged(loginType);
                    }
                })
                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
			}
		});
        popup.setDismissListener(new AccountPopup.OnPopupDismissListener() {

            @Override
            public void onDismiss2() {
            	toggleArrow();
            }
        });
        // This local list shadows the accountList field, which keeps the copy loaded in
        // loadAccounts.
        ArrayList<KuLocalAccountInfo> accountList = KuSdkController.getInstance().loadLocalAccounts(activity);
		Log.d("test4550", accountList.toString());
		ArrayList<KuLocalAccountInfo> accountShowList = new ArrayList<KuLocalAccountInfo>();
    	// SDK accounts are always listed. Any other account is listed only when its user id equals
    	// the stored guest id and the bind flag is "1". For example, a saved Facebook account is
    	// skipped, and the guest account shows only after binding.
    	for (KuLocalAccountInfo ai : accountList) {
    		if (ai.getLoginType() == KuLoginType.LOGIN_KU_SDK) {
    			accountShowList.add(ai);
    		} else {
    			String guestAccount = KuUtil.getGuestUserId(activity);
    			if (guestAccount.equals(ai.getUserId())) {
    				if (KuUtil.getSdkAccountBind(activity).equals("1")) {
    					accountShowList.add(ai);
    				}
    			}
    		}
    	}
    	// The popup opens directly under the account row with no offset.
    	popup.createPopup(this, accountShowList).showAsDropDown(accountLl, 0, 0);
    }

    /**
     * Shows a tip on the first failed check: empty name, empty password, then bad password format.
     * Both values are trimmed first. When all pass it logs in with them as an SDK account.
     */
    private void validateInput(Activity activity) {
        String accountName = accountEt.getText().toString().trim();
        String accountPwd = pwdEt.getText().toString().trim();
        String msg;

        if (TextUtils.isEmpty(accountName)) {
            msg = KuUtil.getReflectResString(activity,
                    "ku_game_login_m_activity_account_invalid_txt");
            KuUtil.showTip(activity, msg);
            return;
        }

        if (TextUtils.isEmpty(accountPwd)) {
            msg = KuUtil.getReflectResString(activity,
                    "ku_game_login_m_activity_pwd_invalid_txt");
            KuUtil.showTip(activity, msg);
            return;
        }

        if (!KuUtil.isAWPwdFormat(accountPwd)) {
            msg = KuUtil.getReflectResString(activity,
                    "ku_game_login_m_activity_pwd_invalid_txt");
            KuUtil.showTip(activity, msg);
            return;
        }
        KuSdkController.getInstance().loginWithAccount(activity, accountName, accountPwd, KuLoginType.LOGIN_KU_SDK, false);
    }

    private void initViews(View view) {
        accountEt = (EditText) view.findViewWithTag("ku_login_ku2_activity_account_tv");
        pwdEt = (EditText) view.findViewWithTag("ku_login_ku2_activity_pwd_tv");
        loginBtn = (Button) view.findViewWithTag("ku_login_ku2_activity_login_btn");
        accountLl = (LinearLayout) view.findViewWithTag("ku_login_ku2_activity_account_ll");
        mkPwdLl = (LinearLayout) view.findViewWithTag("ku_login_activity_kuthrid_mk_pwd_ll");
        thirdPwdLl = (LinearLayout) view.findViewWithTag("ku_login_activity_kuthrid_third_pwd_ll");
        backIv = (ImageView) view.findViewWithTag("ku_change_pwd_activity_back_iv");
        spinnerIv = (ImageView) view.findViewWithTag("ku_login_ku2_activity_account_spinner_iv");

        loginBtn.setText(KuUtil.getReflectResString(this,
                "ku_game_third_platfrom_activity_login_txt"));
        
    	Log.d("test4550", KuSdkController.getInstance().loadLocalAccounts(activity).toString());

        // Login dispatches on the current loginType rather than always validating the typed
        // fields.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(activity);
            }
        });
        // Back returns to the account selection screen and finishes this one.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(activity,
            			KuAccountSelectActivity.class);
            	activity.startActivity(intent);
            	finish();
            }
        });
        spinnerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	showAccountDropdown();
            }
        });
        // Runs after the views are found, because it writes to both fields. It also runs before
        // the watcher is attached, so its clears do not go through afterTextChanged.
        loadAccounts(this);
		accountEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				textAfterChange = s.toString();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				textBeforeChange = s.toString();
			}
			@Override
			public void afterTextChanged(Editable s) {
				// In onAccountSelect, setText runs before loginType is assigned. So when the
				// previous type was SDK, this pass sees SDK and does nothing, and the picked type
				// is then set. A later real edit of the name switches a picked non-SDK account
				// back to SDK.
				if (!textBeforeChange.equals(textAfterChange)
						&& KuLoginType.LOGIN_KU_SDK != loginType) {
					loginType = KuLoginType.LOGIN_KU_SDK;
					onLoginTypeChanged(loginType);
				}
			}
		});
    }

    private void toggleArrow() {
        // Only the flag alternates; the same drawable is set on every call.
        dropdownShown = !dropdownShown;
    	Drawable drawable = getResUtil().getDrawable("ku_arrow_down");
        spinnerIv.setImageDrawable(drawable);
    }
    
	/**
	 * An SDK login checks the typed name and password and logs in with them. Any other type takes
	 * the token saved for its platform and logs in with it.
	 */
	private void login(Activity activity) {
		// Stays empty when the type matches none of the platforms below and no account was picked.
		String accountToken = "";
		if (loginType == KuLoginType.LOGIN_KU_SDK) {
			validateInput(activity);
		} else {
			if (loginType == KuLoginType.LOGIN_KU_FACEBOOK) {
				accountToken = KuUtil.getFacebookLoginToken(activity);
			} else if (loginType == KuLoginType.LOGIN_KU_GOOGLE) {
				accountToken = KuUtil.getGoogleLoginToken(activity);
			} else if (loginType == KuLoginType.LOGIN_KU_LINE) {
				accountToken = KuUtil.getLineLoginToken(activity);
			} else if (loginType == KuLoginType.LOGIN_KU_GUEST) {
				accountToken = KuUtil.getGuestLoginToken(activity);
			}
			
			// A picked account's own token replaces the platform token read above, so switching
			// saved accounts of the same type uses each one's token.
			if (null != accountInfo) {
				accountToken = accountInfo.getLoginToken();
			}
			KuSdkController.getInstance().loginWithKuToken(activity, accountToken,
					loginType, true);
		}

	}
    

}

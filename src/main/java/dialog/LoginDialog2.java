/*
 * Shows the password login form and prefills it with the first stored account whose login type is
 * LOGIN_KU_SDK. Stored accounts can also be picked or deleted from a dropdown. The field loginType
 * decides what the login button does. LOGIN_KU_SDK validates the typed account and password and
 * logs in with them, while any other type logs in with a token. Picking an account from the
 * dropdown takes loginType from that account, and typing a changed account name resets it to
 * LOGIN_KU_SDK through the text watcher. initViews finds the views, wires every listener and fills
 * the form, so it must run before the other methods touch the views.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.ext.KuSdkController;
import app.loading.AccountPopup;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.ResourceUtil;

import java.util.ArrayList;

public class LoginDialog2 extends BaseDialog {

	private EditText accountInput;
	private EditText passwordInput;
	private Button loginButton;
	private LinearLayout accountLayout;
	private LinearLayout mkPwdLayout;
	private LinearLayout thirdPwdLayout;
	private ImageView backButton;
	private Activity activity;
	private ImageView dropdownArrow;
	private boolean dropdownShown;
	private String previousText;
	private String currentText;
	
	/**
	 * Last account picked or deleted from the dropdown; when set, its token overrides the
	 * per-platform token in loginWithCurrentType.
	 */
	private KuLocalAccountInfo selectedAccount = null;
	private ArrayList accountList = null;
	/**
	 * Keeps the int default until loadLastAccount or the dropdown assigns it.
	 */
	private int loginType;
	
	public LoginDialog2(Context context) {
		super(context);
		this.activity = (Activity) context;
	}
	
	
	/**
	 * 加载上一个登入的账号
	 * @param activity
	 */
	private void loadLastAccount(Activity activity) {
		accountList = KuSdkController.getInstance().loadLocalAccounts(activity);
		// Only LOGIN_KU_SDK accounts qualify for prefill, and the first in stored order wins; an
		// empty name or password leaves that field untouched. With stored accounts [Google, SDK a,
		// SDK b], the form gets a's name and password and loginType becomes LOGIN_KU_SDK.
		if (accountList.size() > 0) {
			ArrayList accountList2 = new ArrayList();
			for (KuLocalAccountInfo info : (ArrayList<KuLocalAccountInfo>) accountList) {
				if (info.getLoginType() == KuLoginType.LOGIN_KU_SDK ) {
					accountList2.add(info);
				}
			}
			

			if (accountList2.size() > 0) {
				KuLocalAccountInfo account = (KuLocalAccountInfo) accountList2.get(0);
				String accountName = account.getAccountName();
				String password = account.getPassword();
				if (!TextUtils.isEmpty(accountName)) {
					accountInput.setText(accountName);
				}
				if (!TextUtils.isEmpty(password)) {
					passwordInput.setText(password);
				}
				loginType = account.getLoginType();
			}
		}
	}
	
	// 改变箭头状态，dropdownShown状态取反，设置箭头为下箭头
	private void toggleArrow() {
		// Flips dropdownShown and sets the down-arrow image whichever way the flag goes. It runs
		// when the popup opens and again from the dismiss listener, so the flag is back to its
		// earlier value after each popup.
		dropdownShown = !dropdownShown;
		dropdownArrow.setImageResource(
				ResourceUtil.getDrawableId(activity, "ku_arrow_down")
		);
	}
	
	private void showAccountDropdown() {
		toggleArrow();
		AccountPopup accPopup = new AccountPopup();
		accPopup.setWidth(250);
		accPopup.setSelectListener(new AccountPopup.OnAccountSelectListener() {
			@Override
			public void onAccountSelect(KuLocalAccountInfo accountName) {
				//选择一个账号
				selectedAccount = accountName;
				// setText fires the text watcher before loginType is reassigned on the next line,
				// so whatever the watcher sets is replaced by the picked account's type.
				accountInput.setText(selectedAccount.getAccountName());
				loginType = selectedAccount.getLoginType();
				if (loginType == KuLoginType.LOGIN_KU_SDK ) {
					// Only password accounts refill the password; for other types the old password
					// text stays in the field.
					passwordInput.setText(selectedAccount.getPassword());
				} 
				onLoginTypeChanged(loginType);
			}
		});
		
		accPopup.setClickListener(new AccountPopup.OnAccountClickListener() {
			@Override
			public void onAccountClick(final KuLocalAccountInfo account) {
				new AlertDialog.Builder(activity).setTitle(activity.getString(ResourceUtil.getString(activity, "ku_game_tip"))).setInverseBackgroundForced(false)
						.setMessage(activity.getString(ResourceUtil.getString(activity,"ku_game_delete_the_account")))
						.setPositiveButton(activity.getString(ResourceUtil.getString(activity,"ku_game_yes")), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Deleting also records the account as selected, so a later token
								// login would use its token.
								selectedAccount = account;
								//删除相应的选中账号
								KuSdkController.deleteAccount(activity, account.getUserId());
								// Clearing the field fires the watcher; loginType is then reset
								// from the deleted account, which is LOGIN_KU_SDK for any entry
								// this popup offers, since its list is filtered below.
								accountInput.setText("");
								loginType = selectedAccount.getLoginType();
								if (loginType == KuLoginType.LOGIN_KU_SDK) {
									passwordInput.setText("");
								}
							}

						})
						.setNegativeButton(activity.getString(ResourceUtil.getString(activity,"ku_game_no")), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								})
						.create().show();
			}
		});
		
		//弹窗关闭时恢复箭头状态
		accPopup.setDismissListener(new AccountPopup.OnPopupDismissListener() {						
			@Override
			public void onDismiss2() {
				toggleArrow();
			}
		});
		ArrayList accountList = KuSdkController.getInstance().loadLocalAccounts(activity);
		Log.d("test4550", accountList.toString());

		// Accounts are reloaded each time the popup opens and only LOGIN_KU_SDK ones are listed,
		// so deletions from an earlier popup are reflected.
		ArrayList accountList2 = new ArrayList();
		for (KuLocalAccountInfo info : (ArrayList<KuLocalAccountInfo>) accountList) {
			if (info.getLoginType() == KuLoginType.LOGIN_KU_SDK ) {
				accountList2.add(info);
			}
		}
		PopupWindow popup = accPopup.createPopup(activity, accountList2);		
		popup.showAsDropDown(accountLayout, 0, 0);
	}
	
	@Override
	protected void setupLayout() {
		setLayoutByName("ku_sdk_login_ku2_activity_layout");
	}

	@Override
	protected void preInit() {
		
	}

	@Override
	protected void initViews() {
		accountInput = findViewByName("ku_login_ku2_activity_account_tv");
		passwordInput = findViewByName("ku_login_ku2_activity_pwd_tv");
		loginButton = findViewByName("ku_login_ku2_activity_login_btn");
		accountLayout = findViewByName("ku_login_ku2_activity_account_ll");
		mkPwdLayout = findViewByName("ku_login_activity_kuthrid_mk_pwd_ll");
		thirdPwdLayout = findViewByName("ku_login_activity_kuthrid_third_pwd_ll");
		backButton = findViewByName("ku_change_pwd_activity_back_iv");
		dropdownArrow = findViewByName("ku_login_ku2_activity_account_spinner_iv");
		
		loginButton.setText(KuUtil.getReflectResString(activity, "ku_game_third_platfrom_activity_login_txt"));
		Log.d("test4550", KuSdkController.getInstance().loadLocalAccounts(activity).toString());
		
		//用户登入
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//提交登入的账号类型，登入分为自动登入和主动登入，自动登入不会变更登入类型，主动登入会根据当前目标账号变更
				loginWithCurrentType(activity);
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogManager.getInstance().showAccountSelectDialog(activity);
				// The account chooser is opened before this dialog is dismissed, so the user lands
				// back on it.
				LoginDialog2.this.dismiss();
			}
		});
		
		dropdownArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showAccountDropdown();
			}
		});
		
		//检索存储的账号记录，记录上一个登入的账号内容
		loadLastAccount(activity);
		
		// Added after loadLastAccount, so the prefilled text does not pass through the watcher and
		// the loaded loginType stays.
		accountInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				currentText = s.toString();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				previousText = s.toString();
			}
			
			// beforeTextChanged and onTextChanged run first, so previousText and currentText hold
			// the whole text before and after the edit. An edit that leaves the text unchanged, or
			// any edit while already LOGIN_KU_SDK, does nothing. Otherwise, for example editing
			// the name after picking a Google account, loginType switches to LOGIN_KU_SDK and the
			// button takes the password path.
			@Override
			public void afterTextChanged(Editable s) {
				
				/*
				 * 在下方的监听当中，LoginType我直接赋值了，怎么做好体扩展？
				 * */
				
				if (previousText.equals(currentText) || KuLoginType.LOGIN_KU_SDK == loginType) {
					return ;
				}
				
				loginType = KuLoginType.LOGIN_KU_SDK;
				onLoginTypeChanged(loginType);
			}

		});
	}

	@Override
	protected void onPostInit() {
		
	}

	@Override
	protected void onLayoutLoaded() {
	}
	
	
	
	/**
	 * 登入类型变化时调用，目前不做处理
	 * @param type
	 */
	private void onLoginTypeChanged(int type) {
	}

	private void doLogin(Activity activity) {
		// Both fields are trimmed, so input made only of whitespace counts as empty.
		String userAccount = accountInput.getText().toString().trim();
		String userPassword = passwordInput.getText().toString().trim();	

		// Checks run in order and stop at the first failure with a tip: empty account, empty
		// password, then password format. The last two show the same message.
		if(TextUtils.isEmpty(userAccount)) {//账号为空
			KuUtil.showTip(activity, KuUtil.getReflectResString(activity,"ku_game_login_m_activity_account_invalid_txt"));
			return;
		}else if(TextUtils.isEmpty(userPassword)) {
			KuUtil.showTip(activity, KuUtil.getReflectResString(activity,"ku_game_login_m_activity_pwd_invalid_txt"));
			return;
		}else if(!KuUtil.isAWPwdFormat(userPassword)){
			KuUtil.showTip(activity, KuUtil.getReflectResString(activity,"ku_game_login_m_activity_pwd_invalid_txt"));
			return;
		}
		
		// Always sends LOGIN_KU_SDK with false as the last flag, whereas the token path passes
		// true.
		KuSdkController.getInstance().loginWithAccount(activity, userAccount, userPassword,
				KuLoginType.LOGIN_KU_SDK, false);
	}

	private void loginWithCurrentType(Activity activity) {
		// Non-SDK types fetch a token for that platform; a type matching none of the branches
		// leaves the empty string.
		String loginToken = "";
		if (loginType == KuLoginType.LOGIN_KU_SDK ) {
			doLogin(activity);
		} else {
			if(loginType == KuLoginType.LOGIN_KU_FACEBOOK) {
				loginToken = KuUtil.getFacebookLoginToken(activity);
			}else if(loginType == KuLoginType.LOGIN_KU_GOOGLE) {
				loginToken = KuUtil.getGoogleLoginToken(activity);
			}else if(loginType == KuLoginType.LOGIN_KU_LINE){
				loginToken = KuUtil.getLineLoginToken(activity);
			}else if(loginType == KuLoginType.LOGIN_KU_GUEST) {
				loginToken = KuUtil.getGuestLoginToken(activity);
			}
			
			// A dropdown selection takes precedence over the platform token fetched above.
			if (null != selectedAccount) {
				loginToken = selectedAccount.getLoginToken() ;
			}
			KuSdkController.getInstance().loginWithKuToken(activity, loginToken, loginType, true);

		}
	}
}

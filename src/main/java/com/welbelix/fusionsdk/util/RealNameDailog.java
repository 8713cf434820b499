/*
 * Builds a no-title, non-cancelable real-name verification dialog from a layout resource loaded by
 * name, finds its views by tag and restyles them with drawable resources. The level string decides
 * whether the cancel button is shown: "2" hides it, and any other value keeps it. Cancel dismisses
 * the dialog and then notifies the listener. Submit trims the name, trims and lower-cases the ID
 * number, and shows a tip for the first check that fails. Callers create an instance, call show(),
 * and may call dismiss() at any time.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.welbelix.fusionsdk.resource.utils.CustomResourceMgmt;
import com.welbelix.fusionsdk.resource.utils.ResourceUtils;
import com.welbelix.gamesdk.paysss.util.MkLog;

public class RealNameDailog {

	/**
	 * Owned by this wrapper. show() and dismiss() check isShowing(), so repeated calls do nothing.
	 */
	private Dialog realNameDialog = null;
	
	/**
	 * Level codes are compared as strings by the constructor and by getVerifyStatus(). "0" makes
	 * getVerifyStatus() return false, "1" keeps the cancel button, and "2" hides it.
	 */
	public static String LV_DISABLE = "0";	//关闭实名
	public static String LV_SHOW = "1";		//显示实名
	public static String LV_MANDATORY = "2";//强制实名，隐藏取消按钮
	
	
	public RealNameDailog(final Activity activityContext,String level,
			final IRelaNameDailogOnClickLisener dailogOnClickLisener){
		realNameDialog = new Dialog(activityContext);
		View realNameDialogRootView = CustomResourceMgmt.getInstance(activityContext).getLayout("mk_game_sdk_real_name_dialog_layout");
		ScrollView scroll = (ScrollView) realNameDialogRootView.findViewWithTag("real_name_dialog_name_sl");
		final EditText name	= (EditText) realNameDialogRootView.findViewWithTag("real_name_dialog_name_et");
		final EditText num	= (EditText) realNameDialogRootView.findViewWithTag("real_name_dialog_num_et");
		Button cancel 	= (Button) realNameDialogRootView.findViewWithTag("real_name_dialog_cancel_btn");
		Button submit 	= (Button) realNameDialogRootView.findViewWithTag("real_name_dialog_certified_btn");
		LinearLayout nameL = (LinearLayout) realNameDialogRootView.findViewWithTag("real_name_dialog_name_ly");
		LinearLayout numL  = (LinearLayout) realNameDialogRootView.findViewWithTag("real_name_dialog_num_ly");


		RelativeLayout rl = (RelativeLayout) realNameDialogRootView.findViewWithTag("real_name_dialog_head_rl");
		
		
		ResourceUtils.setBackground(nameL, CustomResourceMgmt.getInstance(activityContext).getDrawableXML("mk_dr_common_edittext_gray_bg"));
		ResourceUtils.setBackground(numL, CustomResourceMgmt.getInstance(activityContext).getDrawableXML("mk_dr_common_edittext_gray_bg"));
		
		
		ResourceUtils.setBackground(scroll, CustomResourceMgmt.getInstance(activityContext).getDrawableXML("mk_dr_common_white_bg"));
		ResourceUtils.setBackground(cancel, CustomResourceMgmt.getInstance(activityContext).getDrawableXML("mk_dr_common_button_drak_gray_bg"));
		ResourceUtils.setBackground(submit, CustomResourceMgmt.getInstance(activityContext).getDrawableXML("mk_dr_common_button_orange_bg"));
		ResourceUtils.setBackground(rl, CustomResourceMgmt.getInstance(activityContext).getDrawableXML("mk_dr_common_button_lack_orange_bg"));
		
		
		// Touch-outside and back-key cancelling are both off, so with level "2" the dialog can
		// only be closed by a call to dismiss().
		realNameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		realNameDialog.setCanceledOnTouchOutside(false);
		realNameDialog.setCancelable(false);
		realNameDialog.setContentView(realNameDialogRootView);
	
		// The transparent window background leaves only the backgrounds applied to the views
		// visible.
		realNameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		WindowManager.LayoutParams wl = realNameDialog.getWindow().getAttributes(); 
		// The size is fixed at 360 x 288 dip, converted to pixels by PixValue.
		wl.width  = PixValue.dip.valueOf(360);
		wl.height = PixValue.dip.valueOf(288);
		
		
		// level must be non-null, because equals is called on it.
		if(level.equals(LV_MANDATORY)){
			cancel.setVisibility(View.GONE);
		}
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog is dismissed before the callback, so a listener that opens another
				// dialog sees this one already closed.
				dismiss();
				if(dailogOnClickLisener != null){
					dailogOnClickLisener.onCancel();
				}
			}
		});
		
		submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String userName = name.getText().toString().trim();
				// Lower-casing makes letters in the number reach the validator in one case,
				// whatever the user typed.
				String userNum = num.getText().toString().trim().toLowerCase();
				
				// The name is checked first. An empty name shows its tip and returns before the ID
				// number is validated.
				if(TextUtils.isEmpty(userName)){
					MkUtil.showTip(activityContext, "真实姓名不能为空！");
					return ;
				}
				if(!IDCardValidator.IDCardValidate(userNum)){
					MkUtil.showTip(activityContext, "请填写有效的身份证号码！");
					return ;
				}
			}
		});
		
	}
	
	public void dismiss(){
		try{
			// Any exception from dismissing is logged, not thrown, so callers need no handling.
			if(realNameDialog != null && realNameDialog.isShowing()){
				realNameDialog.dismiss();
			}
		}catch(Exception e){
			MkLog.e(e.getMessage(), e);
		}
	}
	
	public void show(){
		if(realNameDialog != null && !realNameDialog.isShowing()){
			realNameDialog.show();
		}
	}
	
	/**
	 * 是否向玩家显示实名样式
	 */
	public static boolean getVerifyStatus(String level){
		// For example, "1" or "2" gives true, while "0", null or any other string gives false. A
		// null level does not throw here because the constant is the receiver.
		return LV_SHOW.equals(level)||LV_MANDATORY.equals(level);
	}
	
	/**
	 * 实名认证事件
	 */
	public interface IRelaNameDailogOnClickLisener {
		/**
		 * Invoked after the cancel button has dismissed the dialog.
		 */
		public void onCancel();
		public void onSuccess();
	}
}

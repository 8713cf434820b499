/*
 * Wraps a full-screen, white-backed splash dialog whose single image is chosen by the activity's
 * requested orientation. The constructor builds and configures the dialog, showDialo() and
 * dismissDialog() open and close it, and getDialog() and getImageView() hand the dialog and image
 * to callers for further changes.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welbelix.fusionsdk.resource.utils.CustomResourceMgmt;
import com.welbelix.fusionsdk.resource.utils.ResourceUtils;

public class SplashDialog {
	
	private Dialog splashDialog;
	private ImageView splashImageView;
	private Activity activity;
	
	public SplashDialog(Activity context){
		this.activity = context;
		splashDialog = new Dialog(activity);
		View splashRootView = CustomResourceMgmt.getInstance(activity).getLayout("mk_game_sdk_splash_layout");
		splashImageView = (ImageView)splashRootView.findViewWithTag("splash_im");
		// Only the exact SCREEN_ORIENTATION_LANDSCAPE value picks the landscape image. Sensor or
		// reverse landscape, and every other value, fall through to the portrait image.
		if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// 横屏显示
			ResourceUtils.setImageViewSrc(splashImageView, CustomResourceMgmt.getInstance(activity).getDrawable("mk_game_sdk_splash_l"));
		} else {
			// 竖屏显示
			ResourceUtils.setImageViewSrc(splashImageView, CustomResourceMgmt.getInstance(activity).getDrawable("mk_game_sdk_splash_p"));
		}
		
		
		splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touching outside closes this dialog. Back-key cancelling is left at the Dialog default.
		splashDialog.setCanceledOnTouchOutside(true);
		splashDialog.setContentView(splashRootView);
		// 设置dialog的背景
		splashDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
		// Clearing the dim flag stops the activity behind from being darkened.
		splashDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// 设置为全屏显示，去除顶部状态栏
		splashDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowManager.LayoutParams wl = splashDialog.getWindow().getAttributes(); 
		// 从窗口底部弹出
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		wl.x = 0;
		// The y offset equals the screen height in pixels, for example 1920 on a display 1920
		// pixels tall.
		wl.y = (int) displayMetrics.heightPixels;
		
        // 全屏显示窗口
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
	}
	
	public Dialog getDialog(){
		return splashDialog;
	}
	
	public ImageView getImageView(){
		return splashImageView;
	}
	
	public void showDialo(){
		if(splashDialog != null && !splashDialog.isShowing()){
			splashDialog.show();
		}
	}
	
	public void dismissDialog(){
		// Dismissal is skipped while the activity is finishing, so the dialog window is not
		// touched while its activity is being torn down.
		if(splashDialog != null && !activity.isFinishing() && splashDialog.isShowing()){
			splashDialog.dismiss();
		}
	}
}

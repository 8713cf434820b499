/*
 * Base Activity whose screen comes from a layout looked up by name through CustomResourceMgmt.
 * Subclasses call the two-argument onCreate, then fill in initView and setViewStyle. The styling
 * helpers fetch drawables by name from crMgmt and apply them with ResourceUtils.
 */
package com.welbelix.fusionsdk.resource.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelix.fusionsdk.resource.utils.CustomResourceMgmt;
import com.welbelix.fusionsdk.resource.utils.ResourceUtils;

/**
 * 基础Activity类
 */
public class BaseActivity extends Activity {
	protected CustomResourceMgmt crMgmt;
	protected View contentRootView;

	/**
	 * 初始化界面
	 * 
	 * @param layoutName 指定布局文件的名字即ID
	 */
	protected void onCreate(Bundle savedInstanceState, String layoutName) {
		super.onCreate(savedInstanceState);
		// Created once per Activity instance from the application context.
		if (crMgmt == null) {
			crMgmt = CustomResourceMgmt.getInstance(this.getApplicationContext());
		}
		// With an empty name no content view is set, and neither initView nor setViewStyle runs.
		if (!TextUtils.isEmpty(layoutName)) {
			contentRootView = CustomResourceMgmt.getInstance(this).getLayout(layoutName);
			// initView runs after setContentView so the views are attached. setViewStyle runs last
			// so it can use what initView set up.
			setContentView(contentRootView);
			this.initView(contentRootView);
			this.setViewStyle();
		}
	}

	/**
	 * 子类继承实现该方法初始化界面View
	 */
	public void initView(View rootView) {
	}

	/**
	 * 子类继承实现该方法完成界面样式控制
	 */
	public void setViewStyle() {
	}

	/**
	 * 设置通用按钮样式
	 */
	public void setCommonButtonStyle(Button target, String buttonText) {
		target.setText(buttonText);
		// Button text is always white here, whatever the caller passes.
		target.setTextColor(Color.parseColor("#ffffff"));
		// Builds a state drawable from two named images, with the last argument true.
		ResourceUtils.setBackground(target, crMgmt.getStatusDrawable(
				"mk_exit_bt", "mk_exit_button_bg", true));
	}

	/**
	 * 设置View背景Drawable
	 */
	public void setViewBackground(View target, String path) {
		ResourceUtils.setBackground(target, crMgmt.getDrawable(path, false));
	}
	
	/**
	 * 设置ImageView图片
	 */
	public void setImageViewSrc(ImageView target, String path) {
		ResourceUtils.setImageViewSrc(target, crMgmt.getDrawable(path, false));
	}

	/**
	 * 设置TextView样式
	 */
	public void setTextViewStyle(TextView target, String text, float textSize, String color) {
		target.setText(text);
		// color must be a string Color.parseColor accepts, such as "#ffffff".
		target.setTextColor(Color.parseColor(color));
		target.setTextSize(textSize);
		target.setSingleLine(true);
	}

	/**
	 * 设置EditView样式
	 */
	public void setEditTextStyle(EditText target, String hint, String color) {
		target.setHint(hint);
		// Hint and text are both white. The color argument is used only as the name of the
		// background drawable.
		target.setHintTextColor(Color.parseColor("#ffffff"));
		target.setTextColor(Color.parseColor("#ffffff"));
		ResourceUtils.setBackground(target, crMgmt.getDrawable(color, false));
	}
}

/*
 * Base Fragment that, like BaseActivity, loads its layout by name through CustomResourceMgmt and
 * offers styling helpers. The work is split over the fragment lifecycle: the two-argument onCreate
 * builds the root view, onCreateView returns that same view, and onActivityCreated runs initView
 * then setViewStyle. A subclass must therefore call the two-argument onCreate before the view is
 * created.
 */
package com.welbelix.fusionsdk.resource.base;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelix.fusionsdk.resource.utils.CustomResourceMgmt;
import com.welbelix.fusionsdk.resource.utils.ResourceUtils;

/**
 * 基础基类
 */
public class BaseFragment extends Fragment {
	protected CustomResourceMgmt crMgmt;
	protected View contentRootView;

	/**
	 * An overload the subclass must call itself. If it is not called, or layoutName is empty,
	 * contentRootView stays null and onCreateView returns null, so the fragment shows no view.
	 */
	protected void onCreate(Bundle savedInstanceState, String layoutName) {
		super.onCreate(savedInstanceState);
		if (crMgmt == null) {
			// getActivity() is used as the context here, so this must run once the fragment is
			// attached, as it is during onCreate.
			crMgmt = CustomResourceMgmt.getInstance(this.getActivity());
		}
		if (!TextUtils.isEmpty(layoutName)) {
			contentRootView = CustomResourceMgmt.getInstance(getActivity()).getLayout(layoutName);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns the view built in onCreate and ignores inflater and container.
		return contentRootView;
	}

	/**
	 * Fragment与Activity关联后初始化界面
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 子类实现
		this.initView(contentRootView);
		this.setViewStyle();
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

	public void setCommonButtonStyle(Button target, String buttonText) {
		target.setText(buttonText);
		// setTextSize(float) uses sp, so this is 15sp.
		target.setTextSize(15);
		target.setTextColor(Color.parseColor("#ffffff"));

		ResourceUtils.setBackground(target, crMgmt
				.getStatusDrawable("mk_exit_button_bg", "mk_exit_bt", true));
	}

	/**
	 * Variant with black text on an orange state drawable.
	 */
	public void setCommonButtonStyle2(Button target, String buttonText) {
		target.setText(buttonText);
		target.setTextColor(Color.parseColor("#000000"));
		ResourceUtils.setBackground(target, crMgmt
				.getStatusDrawable("mk_btn_orange", "mk_btn_orange_press", true));
	}

	/**
	 * 设置View背景Drawable
	 */
	public void setViewBackground(View target, String path) {
		ResourceUtils.setBackground(target, crMgmt.getDrawable(path, false));
	}

	/**
	 * isStatuDrawable is passed to getDrawable. The text is applied only when target is a Button
	 * and is otherwise ignored.
	 */
	public void setViewBackground(View target, String buttonText, String path, boolean isStatuDrawable) {
		ResourceUtils.setBackground(target, crMgmt.getDrawable(path, isStatuDrawable));
		if ((target instanceof Button)) {
			((Button) target).setText(buttonText);
		}
	}

	/**
	 * 设置XML文件作为的Drawable背景
	 */
	public void setViewBackgroundDRXML(View target, String path) {
		// Uses getDrawableXML, for a drawable defined by an XML file rather than an image, per
		// this method's own comment.
		ResourceUtils.setBackground(target, crMgmt.getDrawableXML(path));
	}

	/**
	 * 设置ImageView图片
	 */
	public void setImageViewSrc(ImageView target, String path) {
		ResourceUtils.setImageViewSrc(target, crMgmt.getDrawable(path, false));
	}

	public void setImageButtonSrc(ImageButton target, String path) {
		ResourceUtils.setImageButtonSrc(target, crMgmt.getDrawable(path, false));
	}

	/**
	 * 设置TextView样式
	 */
	public void setTextViewStyle(TextView target, String text, String color) {
		target.setText(text);
		target.setTextColor(Color.parseColor(color));
		target.setSingleLine(true);
	}

	/**
	 * 设置TextView左侧图片
	 */
	public void setTextViewDrawableLeft(TextView target, String image1) {
		target.setSingleLine(true);

		Drawable tmpDrawable = crMgmt.getDrawable(image1, false);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set from its
		// minimum size first.
		tmpDrawable.setBounds(0, 0, tmpDrawable.getMinimumWidth(), tmpDrawable.getMinimumHeight());
		target.setCompoundDrawables(tmpDrawable, null, null, null);
	}

	/**
	 * 设置EditText样式
	 */
	public void setEditTextStyle(EditText target, String hintText, String imageUrl, String textColor,
			boolean isStatuDrawable) {
		target.setHint(hintText);
		target.setHintTextColor(Color.parseColor(textColor));
		target.setTextColor(Color.parseColor(textColor));
		// textColor is used for both hint and text, so they always share one color.
		ResourceUtils.setBackground(target, crMgmt.getDrawable(imageUrl, isStatuDrawable));
	}
	
	public void setEditTextStyle(EditText target, String image1, String color) {
		target.setHintTextColor(Color.parseColor(color));
		target.setTextColor(Color.parseColor(color));

		// The same transparent drawable is placed on both the left and right sides, sized by its
		// minimum dimensions, which insets the text on both sides.
		Drawable tmpDrawable = crMgmt.getDrawable("mk_transparent_bg", false);
		tmpDrawable.setBounds(0, 0, tmpDrawable.getMinimumWidth(), tmpDrawable.getMinimumHeight());
		target.setCompoundDrawables(tmpDrawable, null, tmpDrawable, null);
		// The background drawable here is always fetched with true, unlike the five-argument
		// overload, which lets the caller choose.
		ResourceUtils.setBackground(target, crMgmt.getDrawable(image1, true));
	}

	/**
	 * 设置ListView分割线
	 */
	public void setListViewDivider(ListView target, String path) {
		// The divider drawable is fetched with false, the same plain lookup the other helpers use.
		ResourceUtils.setDivider(target, crMgmt.getDrawable(path, false));
	}
}

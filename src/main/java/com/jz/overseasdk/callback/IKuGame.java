/*
 * Declares the SDK operations a game calls: init with a KuInitInfo and KuGameListener, account,
 * payment and role reporting, exit, a floating view, and event tracking to several analytics
 * targets. Every method except isSupportMethod takes the current Activity. callExtMethod takes a
 * string tag with untyped arguments, and isSupportMethod answers for a method name.
 */
package com.jz.overseasdk.callback;

import android.app.Activity;

import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.listener.KuGameListener;

import java.util.Map;

public interface IKuGame {

	void init(Activity activity, KuInitInfo info, KuGameListener listener);

	void showFloatView(Activity activity, boolean visibility);

	void pay(Activity context, final KuPayInfo info, final KuRoleInfo role);

	void trackPayment(Activity parent, KuPayInfo info);

	void login(Activity activity, final Boolean flag);

	void logout(Activity activity);

	void submitGameRoleInfo(Activity activity, final KuRoleInfo roleInfo);
	
	void reportAction(Activity activity, int action, String value, String event);
	
	void exit(Activity activity);

	void callExtMethod(Activity activity, String tag, Object... objArr);

	void trackEventFacebook(Activity activity, String eventName, final String option);
	
	void trackEventAF(Activity activity, String eventName, Map<String, Object> eventMap);
	
	void trackEventFirebase(Activity activity, String eventName, final Map<String, Object> eventMap);
	
	void trackEventAD(Activity activity, String eventName, final Map<String, Object> eventMap);
	
	boolean isSupportMethod(final String methodName);
}

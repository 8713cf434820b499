/*
 * Forwards SDK events to an optional component class loaded by reflection. init() or
 * init4Application() reads two SDK config params. When the flag is "true" in any case and the
 * component list is non-empty, it loads the class named by MK_THIRD_COMPONENTS_NAME, creates an
 * instance, and calls the same-named method with the context and a JSONObject of parameters.
 * Payment, role, account and lifecycle events then build JSON from their input plus the saved
 * account id and name, and route through callThirdComponentsMethod(), which resolves and caches
 * Method objects by name. An init method must run first; until then the flag is false and events
 * are dropped.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专门用于集成充值、登陆、数据收集等的第三部分，如BI，计费等
 */
public class ThirdComponentsUtil {
	public static String MK_THIRD_COMPONENTS_NAME = "com.welbelix.components.MkComponentsUtil";
	private static ThirdComponentsUtil _instance ;
	/**
	 * Set on each initComponents() call from config. callThirdComponentsMethod() returns null at
	 * once while it is false.
	 */
	private boolean isUseThirdComponents = false;
	
	// 反射用的对象
	private static Object thirdComponentInstance;
	/**
	 * The class and instance are static and are replaced on each successful init. The method cache
	 * below is not cleared then, so cached Methods are invoked on the new instance.
	 */
	private static Class<?> thirdComponentCls;
	/**
	 * The cache is keyed by method name only. For an overloaded name, whichever overload was
	 * resolved first is used for every later call.
	 */
	private HashMap<String, Method> thirdComponentMethods = new HashMap<String, Method>();
	
	private ThirdComponentsUtil(){		
	}
	
	/**
	 * Created lazily on the first call and then returned every time.
	 */
	public static ThirdComponentsUtil getInstance() {
		try {
			if (_instance == null) {
				_instance = new ThirdComponentsUtil();
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		
		return _instance;
	}
	
	public void init(Context context, final String fsChannel) {
		MkLog.i("ThirdComponentsUtil, init");
		initComponents(context, "init");
	}
	
	public void init4Application(Context context, final String fsChannel) {
		MkLog.i("ThirdComponentsUtil, init4Application");
		initComponents(context, "init4Application");
	}
	
	
	private void initComponents(Context context, final String methodName){
		try {
			String isUseThirdComponetsStr = FusionConfigParamsHelper.getInstance().getSDKParam("mk_is_use_thirdcomponents");
			String thirdComponentsStr = FusionConfigParamsHelper.getInstance().getSDKParam("mk_thirdcomponent");		
			// Compared case-insensitively: "TRUE" or "True" enables components, while null or any
			// other text disables them.
			isUseThirdComponents = isUseThirdComponetsStr != null && isUseThirdComponetsStr.toLowerCase().equals("true");
			MkLog.i("ThirdComponentsUtil, isUseThirdComponents = " + String.valueOf(isUseThirdComponents));
			
			if (isUseThirdComponents && !TextUtils.isEmpty(thirdComponentsStr)) {
				// The config value must be a JSON array. A parse error skips loading and is
				// logged.
				JSONArray thirdComponentsArr = new JSONArray(thirdComponentsStr);
				JSONObject mkParams = initComponentsParams2(context, thirdComponentsArr);
				Object[] params = {context, mkParams};
				thirdComponentCls = Class.forName(MK_THIRD_COMPONENTS_NAME);
				// newInstance() needs an accessible no-arg constructor on the component class.
				thirdComponentInstance = thirdComponentCls.newInstance();
				// The params array passes through varargs unchanged, so the target method receives
				// (context, mkParams).
				callThirdComponentsMethod(methodName, params);
			}
		} catch(Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	
	/**
	 * Returns the base params from MkUtil. The array is read only to log names: for example,
	 * [{"name":"a"},{"name":"b"}] logs "a, b, ". If MkUtil throws, the empty object created first
	 * is returned.
	 */
	private JSONObject initComponentsParams2(Context context, JSONArray thirdComponents) {
		JSONObject mkParams = new JSONObject();
		StringBuilder thirdComponentsNames = new StringBuilder();
		try {
			mkParams = MkUtil.getMkThirdComponentsParams(context);

			if (thirdComponents != null && thirdComponents.length() > 0) {
				for (int index = 0; index < thirdComponents.length(); index++) {
					JSONObject thirdComponent = thirdComponents.getJSONObject(index);
					String thirdComponentName = thirdComponent.optString("name");
					
					thirdComponentsNames.append(thirdComponentName + ", ");
				}
				
				MkLog.i("ThirdComponentsUtil, ThirdComponents = " + thirdComponentsNames.toString());
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return mkParams;
	}
	
	/**
	 * Finds the first public method, inherited ones included, with this name, copies its parameter
	 * types, resolves the exact method with getMethod, caches it and invokes it. Returns null when
	 * disabled, and "" when lookup or invocation throws.
	 */
	protected Object callThirdComponentsMethod(String methodName, Object... objs) {
		if (!isUseThirdComponents) 
			return null;
		
		try {
 			if (thirdComponentMethods.containsKey(methodName)) {
 				return thirdComponentMethods.get(methodName).invoke(thirdComponentInstance, objs);
 			}
 			
 			Method[] methods = thirdComponentCls.getMethods();
 			// The array is sized by the argument count, not by the method. If a matching method
 			// has more parameters than objs supplies, the copy overruns, the exception is caught,
 			// and "" is returned.
 			Class[] paramsClassObj = new Class[objs.length];
 			for(int i=0; i<methods.length; i++){
 				if (methodName.equals(methods[i].getName())) {
 					Class[] paramsCls = methods[i].getParameterTypes();
 					
 					for (int j=0; j<paramsCls.length; j++) {
 						paramsClassObj[j] = Class.forName(paramsCls[j].getName());
 					}
 					
 					// Stops at the first name match. getMethods() returns methods in no particular
 					// order, so with overloads the choice is not fixed.
 					break;
 				}
 			}
 			
 			// 添加缓存
 			Method method = thirdComponentCls.getMethod(methodName, paramsClassObj);
 			thirdComponentMethods.put(methodName, method);
 			
 			return method.invoke(thirdComponentInstance, objs);
		
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			return "";
		}
	}
	
	/**
	 * When components are enabled, fsOrderInfo must be non-null. Only JSONException is caught
	 * here, so a null order escapes as a runtime exception.
	 */
	public void onPaySuccess(Activity context, FsOrderInfo fsOrderInfo){
		try{
			if(isUseThirdComponents){
				// Slot 1 holds the same JSONObject that is filled below, so the component receives
				// the completed object.
				Object[] params = {context, null};
				JSONObject orderInfo = new JSONObject();
				params[1] = orderInfo;
				orderInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
				orderInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
				orderInfo.put("pay_money", fsOrderInfo.getPayMoney());
				orderInfo.put("goods_name", fsOrderInfo.getGoodsName());
				orderInfo.put("goods_desc", fsOrderInfo.getGoodsDesc());
				orderInfo.put("goods_id", fsOrderInfo.getGoodsId());
				orderInfo.put("goods_count", fsOrderInfo.getGoodsCount());
				orderInfo.put("order_id", fsOrderInfo.getUsBillNo());
				orderInfo.put("notify_url", fsOrderInfo.getUsNotifyUrl());
				orderInfo.put("cp_ext", fsOrderInfo.getCpExt());
				orderInfo.put("is_sandbox", fsOrderInfo.getIsSandbox());
				orderInfo.put("exchange_good_rate", fsOrderInfo.getExchangeGoldRate());
				
				MkLog.i("ThirdComponentsUtil, onPaySuccess, orderInfo = " + orderInfo.toString());
				
				this.callThirdComponentsMethod("onPaySuccess", params);
			}
		}catch (JSONException e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	public void onPayRequest(Activity context, FsOrderInfo fsOrderInfo){
		try{
			if(isUseThirdComponents){
				Object[] params = {context, null};
				JSONObject orderInfo = new JSONObject();
				params[1] = orderInfo;
				
				// 下单参数
				orderInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
				orderInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
				orderInfo.put("pay_money", fsOrderInfo.getPayMoney());
				// Carries the same fields as onPaySuccess plus pay_money_long.
				orderInfo.put("pay_money_long", fsOrderInfo.getPayMoneyLong());
				orderInfo.put("goods_name", fsOrderInfo.getGoodsName());
				orderInfo.put("goods_desc", fsOrderInfo.getGoodsDesc());
				orderInfo.put("goods_id", fsOrderInfo.getGoodsId());
				orderInfo.put("goods_count", fsOrderInfo.getGoodsCount());
				orderInfo.put("order_id", fsOrderInfo.getUsBillNo());
				orderInfo.put("notify_url", fsOrderInfo.getUsNotifyUrl());
				orderInfo.put("cp_ext", fsOrderInfo.getCpExt());
				orderInfo.put("is_sandbox", fsOrderInfo.getIsSandbox());
				orderInfo.put("exchange_good_rate", fsOrderInfo.getExchangeGoldRate());
				
				MkLog.i("ThirdComponentsUtil, onPayRequeset, orderInfo = " + orderInfo.toString());

				this.callThirdComponentsMethod("onPayRequest", params);
			}
		}catch (JSONException e) {
			MkLog.e(e.getMessage(), e);
		}
	}
	
	/**
	 * Role fields are copied as GameRoleInfo returns them, under snake_case keys. Nothing is built
	 * until init has enabled components.
	 */
	public void submitGameRoleInfo(Activity context, GameRoleInfo gameRoleInfo){
		try{
			if(isUseThirdComponents){
				Object[] params = {context, null};
				JSONObject gameRoleInfoJs = new JSONObject();
				params[1] = gameRoleInfoJs;
				
				gameRoleInfoJs.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
				gameRoleInfoJs.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
				gameRoleInfoJs.put("coin_num", gameRoleInfo.getCoinNum());
				gameRoleInfoJs.put("create_time", gameRoleInfo.getCreateRoleTime());
				gameRoleInfoJs.put("data_type", gameRoleInfo.getDataType());
				gameRoleInfoJs.put("family_name", gameRoleInfo.getFamilyName());
				gameRoleInfoJs.put("role_category", gameRoleInfo.getRoleCategory());
				gameRoleInfoJs.put("role_id", gameRoleInfo.getRoleID());
				gameRoleInfoJs.put("role_level", gameRoleInfo.getRoleLevel());
				gameRoleInfoJs.put("role_name", gameRoleInfo.getRoleName());
				gameRoleInfoJs.put("server_id", gameRoleInfo.getServerID());
				gameRoleInfoJs.put("server_name", gameRoleInfo.getServerName());
				gameRoleInfoJs.put("vip_level", gameRoleInfo.getVipLevel());
				
				MkLog.i("ThirdComponentsUtil, submitGameRoleInfo, gameRoleInfo = " + gameRoleInfoJs.toString());
				
				this.callThirdComponentsMethod("submitGameRoleInfo", params);
			}
		}catch (JSONException e) {
			MkLog.e(e.getMessage(), e);
		}
	}
	
	/**
	 * 玩家注册事件
	 */
	public void onUsersRegister(Activity context){
		try{
			// Unlike the payment methods there is no flag check here. The object is always built,
			// and callThirdComponentsMethod drops it when components are disabled.
			Object[] params = {context, null};
			JSONObject userInfo = new JSONObject();
			params[1] = userInfo;
			
			userInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
			userInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
			
			this.callThirdComponentsMethod("onUsersRegister", params);
		}catch(Exception e){
			MkLog.e(e.getMessage(), e);
		}
	}
	
	/**
	 * 玩家登陆成功事件
	 */
	public void onUsersLogin(Activity context){
		try{
			Object[] params = {context, null};
			JSONObject userInfo = new JSONObject();
			params[1] = userInfo;
			
			userInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
			userInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
			
			this.callThirdComponentsMethod("onUsersLogin", params);
		}catch(Exception e){
			MkLog.e(e.getMessage(), e);
		}
	}
	
	/**
	 * 玩家登出事件
	 * @param context
	 */
	public void onUserLogout(Activity context){
		try{
			Object[] params = {context, null};
			JSONObject userInfo = new JSONObject();
			params[1] = userInfo;
			
			userInfo.put("account_id", UsLocalSaveHelper.getInstance().getAccountID());
			userInfo.put("account_name", UsLocalSaveHelper.getInstance().getAccountName());
			
			this.callThirdComponentsMethod("onUserLogout", params);
		}catch(Exception e){
			MkLog.e(e.getMessage(), e);
		}
	}
	

	/**
	 * 生命周期：onStart、onResume、onPause、onStop调用方法
	 */

	public void onResume(Activity context){
		try{
			// A single Activity argument goes through varargs as a one-element array. getMethod
			// therefore resolves only a component method that takes exactly one parameter.
			this.callThirdComponentsMethod("onResume", context);
		}catch(Exception e){
			MkLog.e(e.getMessage(), e);
		}
	}
	
	public void onResume4LaunchAct(Activity context){
		try{
			this.callThirdComponentsMethod("onResume4LaunchAct", context);
		}catch(Exception e){
			MkLog.e(e.getMessage(), e);
		}
	}
	public void onPause(Activity context){
		try{
			this.callThirdComponentsMethod("onPause", context);
		}catch(Exception e){
			MkLog.e(e.getMessage(), e);
		}
	}
	
	public void onStart(Activity context){
		try{
			this.callThirdComponentsMethod("onStart", context);
		}catch(Exception e){
			MkLog.e(e.getMessage(), e);
		}
	}
	
	public void onStop(Activity context){
		try{
			this.callThirdComponentsMethod("onStop", context);
		}catch(Exception e){
			MkLog.e(e.getMessage(), e);
		}
	}
	
	public void onDestroy(Activity context){
		try{
			this.callThirdComponentsMethod("onDestroy", context);
		}catch(Exception e){
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * Forwarded with the same single-argument rule as the lifecycle methods above.
	 */
	public void onKillProcess(Activity context){
		try{
			this.callThirdComponentsMethod("onKillProcess", context);
		}catch(Exception e){
			MkLog.e(e.getMessage(), e);
		}
	}
}

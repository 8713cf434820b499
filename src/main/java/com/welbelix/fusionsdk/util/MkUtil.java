/*
 * Static helpers for toasts and dialogs, hex and AES conversion, generated credentials and format
 * checks, MD5, package and display queries, reflective calls, JSON and map conversion, screenshots
 * and file I/O, date strings, and small flags kept in one SharedPreferences file. The class has no
 * fields, so shared state lives only in that preferences file, in the UsLocalSaveHelper and
 * FusionConfigParamsHelper singletons, and in the adapter from AdapterManager. Server response
 * text goes through getMap4RequestResponseJsonStr, which validates it and then flattens it into
 * one map with parseJsonObjectData and parseJSONArrayData. JSON packaged under the APK's META-INF
 * folder is read by getFileContent4ApkMeta and parsed by getMkThirdComponentsParams.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.welbelix.fusionsdk.baseadapter.AdapterManager;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.gamesdk.paysss.util.MkLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MkUtil {
	/**
	 * Shows a short toast by delegating to the three-argument overload with Toast.LENGTH_SHORT.
	 */
	public static void showTip(Activity act, String tips) {
		showTip(act, tips, Toast.LENGTH_SHORT);
	}

	public static void showTip(Activity act, String tips, int duration) {
		UsLocalSaveHelper.getInstance().getUsInitParams();
		// A null activity or null text returns silently. A finishing activity gets no toast; the
		// text goes to the error log instead.
		if (act == null || tips == null){
			return;
		}
		if(!act.isFinishing()){
			Toast.makeText(act, tips, duration).show();
		}else {
			MkLog.e("showTip:"+tips);
		}
	}

	/** 获取当前时间 时间戳=秒 */
	public static int now() {
		// Integer division drops the milliseconds. For example, 1234567 ms becomes 1234 seconds.
		return (int) (System.currentTimeMillis() / 1000);
	}

	/** SDCard是否已安装 */
	public static boolean isSDMOUNTED() {
		// Returns true only when the external storage state equals MEDIA_MOUNTED.
		// saveBitmap2SDcard checks this before it writes.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return true;
		else
			return false;
	}

	/** 十六进制字符串转换为二进制字节数组 */
	public static byte[] parseHexStr2Byte(String hexStr) {
		// An empty string returns null, and a null string throws. With an odd length the last
		// character is ignored, because the loop runs length / 2 times.
		if (hexStr.length() < 1){
			return null;
		}
		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length() / 2; i++) {
			int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
			// Each pair of hex digits becomes one byte. For example, "1F" gives high 1 and low 15,
			// so 1 * 16 + 15 = 31.
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}

	/** 二进制字节数组转换为十六进制字符串 */
	public static String parseByte2HexStr(byte buf[]) {
		// Masking with 0xFF keeps negative bytes from sign-extending, and single digits are padded
		// to two. For example, byte -1 becomes "FF" and byte 5 becomes "05", so the output is
		// always twice the input length.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			String hex = Integer.toHexString(buf[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sb.append(hex.toUpperCase(Locale.CHINA));
		}
		return sb.toString();
	}

	/**
	 * 转换原文为密文
	 *
	 * @param content
	 * @param key
	 * @return 密文
	 */
	public static byte[] encrypt(String content, String key) {
		// Empty or null content returns null before any key work is done.
		if (TextUtils.isEmpty(content)){
			return null;
		}
		try {
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			// The AES key is not the key string itself: a 128-bit key is generated from a SHA1PRNG
			// instance seeded with the key's UTF-8 bytes. decrypt derives its key the same way, so
			// the two are meant to be used with the same key string.
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
			random.setSeed(key.getBytes("utf-8"));
			kgen.init(128, random);
			SecretKey secretKey = kgen.generateKey();
			// 获取二进制密钥编码形式
			byte[] enCodeFormat = secretKey.getEncoded();
			// 将二进制转换成AES密钥
			SecretKeySpec secretKeySpec = new SecretKeySpec(enCodeFormat, "AES");
			// 创建密码器
			Cipher cipher = Cipher.getInstance("AES");
			// The UTF-8 bytes of content are what get encrypted. The result is raw bytes, so
			// callers can pass it to parseByte2HexStr to get printable text.
			byte[] iv = content.getBytes("utf-8");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
			byte[] result = cipher.doFinal(iv);
			return result; // 加密
		} catch (Exception e) {
			// Any failure, whether in getting the provider, generating the key or running the
			// cipher, is logged and gives null.
			MkLog.e(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * @param content
	 *            密文
	 * @param key
	 *            关键词
	 * @return 原文
	 */
	public static byte[] decrypt(byte[] content, String key) {
		// Mirrors encrypt: it regenerates the key from the same seeded SHA1PRNG and runs the
		// cipher in DECRYPT_MODE. Any exception is logged and gives null.
		try {
			KeyGenerator keygen = KeyGenerator.getInstance("AES");
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "Crypto");
			random.setSeed(key.getBytes("utf-8"));
			keygen.init(128, random);
			SecretKey original_key = keygen.generateKey();
			byte[] rw = original_key.getEncoded();
			SecretKeySpec skey = new SecretKeySpec(rw, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skey);
			return cipher.doFinal(content);// 解密
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Builds "game_sdk_" followed by the last eight digits of the millisecond clock. Two calls
	 * within the same millisecond give the same account name.
	 */
	public static String getRandomAccount() {
		StringBuffer sb = new StringBuffer();
		sb.append("game_sdk_");
		String currentTime = "" + System.currentTimeMillis();
		sb.append(currentTime.substring(currentTime.length() - 8));
		return sb.toString();
	}

	/**
	 * Eight independent digits from SecureRandom, each 0 to 9, so leading zeros are possible, as
	 * in "04719382".
	 */
	public static String getRandomPassword() {
		StringBuffer sb = new StringBuffer();
		Random random = new SecureRandom();
		for(int i = 0; i < 8 ;i++){
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/**
	 * Puts the trimmed text on the system clipboard as plain text. A null content throws on
	 * trim().
	 */
	public static void copy(String content, Context context) {
		ClipboardManager cmb =(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("text/plain", content.trim());
		cmb.setPrimaryClip(clipData); 
	}

	/**
	 * 密码格式为 :数字，字母
	 */
	public static boolean isAWPwdFormat(String pwd) {
		// Accepts only ASCII digits and letters. For example, "ab12" passes and "ab_1" fails. Null
		// fails, but the empty string passes because the loop never runs.
		if (null != pwd) {
			int len = pwd.length();
			char com;
			for (int i = 0; i < len; i++) {
				com = pwd.charAt(i);
				if ((com < '0' || com > '9') && (com < 'a' || com > 'z')
						&& (com < 'A' || com > 'Z')) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 账号格式为 :数字，字母，下划线
	 */
	public static boolean isAWAccountFormat(String pwd) {
		// Same rule as isAWPwdFormat, except underscore is also allowed, so "ab_1" passes here.
		// Null fails and the empty string passes.
		if (null != pwd) {
			int len = pwd.length();
			char com;
			for (int i = 0; i < len; i++) {
				com = pwd.charAt(i);
				if ((com < '0' || com > '9') && (com < 'a' || com > 'z')
						&& (com < 'A' || com > 'Z') && com != '_') {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 第一个字符是否是字母
	 * @param str
	 * @return
	 */
	public static boolean isValidFirstChar(String str){
		// Only checks that the first character is an ASCII letter. Null returns false, but an
		// empty string throws from charAt(0).
		if(null != str){
			char com = str.charAt(0);
			if((com >= 'a' && com <= 'z') || (com >= 'A' && com <= 'Z')){
				return true;
			}
		}
		return false;
	}


	/**
	 * 字符串 转 MD5
	 * @param str
	 * @return
	 */
	public static String stringToMD5(String str) {
		// Gives 32 lowercase hex characters; digest bytes below 0x10 get a leading "0" so each
		// byte takes two characters. If hashing fails, the input itself is returned, cut to its
		// first 32 characters.
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				if ((b & 0xFF) < 0x10)
					hex.append("0");
				hex.append(Integer.toHexString(b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			return (str.length()>32 ? str.substring(0, 32) : str);
		}
	}


	/**
	 * 获取应用程序名称
	 */
	public static String getAppName(Context context) {
		// Reads the application label from the package's own PackageInfo. Any failure is logged
		// and leaves the result as "".
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		String name = "";
		try {
			packageInfo = pm.getPackageInfo(
					context.getPackageName(), 8192);
			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			name = applicationInfo.loadLabel(context.getPackageManager()).toString();
		} catch (Exception e) {
			e.printStackTrace();
			MkLog.e(e.getMessage());
		}
		return name;
	}

	/** 获取版本号 */
	public static String getApkVerionCode(Context context, String pkg_name) {
		// Returns the versionCode of the named package as a string, or "0" when the package is not
		// found.
		PackageManager pm = context.getPackageManager();
		int versionCode = 0;
		try {
			versionCode = pm.getPackageInfo(pkg_name, 8192).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return String.valueOf(versionCode);
	}


	/**
	 * 获取当前应用的targetVersion
	 * @param context
	 * @return
	 */
	public static int getApkTargetVersion(Context context){
		// Reads targetSdkVersion from the app's own ApplicationInfo and returns 0 if that throws.
		// needRequestPermission depends on this value.
		try{
			ApplicationInfo applicationInfo = context.getApplicationInfo();
			return applicationInfo.targetSdkVersion;
		}catch (Exception e){
			MkLog.e(e.getMessage(), e);
		}
		return 0;
	}


	/**
	 * Copies each entry into a new JSONObject. A failure partway through is logged, and the
	 * entries already copied are kept.
	 */
	public static JSONObject maptoJsonObject(HashMap<String, String> map) {
		JSONObject jsonObject = new JSONObject();
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				jsonObject.put(entry.getKey(),entry.getValue());
			}
		} catch (Exception e) {
			MkLog.e(e.toString(), e);
		}
		return jsonObject;
	}

	/**
	 * 获取分辨率
	 * @param activity
	 * @return 宽 高 dpi
	 */
	public static int[] getDisplayMetrics(Activity activity){
		// The array is {width px, height px, density}, and it stays {0,0,0} if any call throws.
		// The density is cast to int, so it is truncated: 2.75 becomes 2 and 1.5 becomes 1.
		int[] result = new int[]{0,0,0};
		try {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels; // 屏幕的宽度
			int screenHeight = dm.heightPixels; // 屏幕的高度
			float density = activity.getResources().getDisplayMetrics().density;
			result[0] = screenWidth;
			result[1] = screenHeight;
			result[2] = (int)density;
		}catch (Exception e){
			MkLog.e(e.getMessage());
		}
		return result;
	}


	/**
	 * 反射调用方法
	 *
	 * @param object 实例化对象
	 * @param method 调用的方法
	 * @param params 传入参数
	 * @return 方法调用返回的对象 void类型为null
	 */
	public static Object reflectInvoke(Object object, String method, Object... params) {
		// Parameter types come from the runtime classes of the arguments, so only a public method
		// declared with those exact classes matches. A method taking int won't match an Integer
		// argument. A null argument or no match is logged and gives null.
		Object obj;
		try {
			Class clz = Class.forName(object.getClass().getName());
			Class[] classList = new Class[params.length];
			for (int i = 0; i < params.length; i++) {
				classList[i] = Class.forName((params[i].getClass().getName()));
			}
			Method clazzMethod = clz.getMethod(method, classList);
			obj = clazzMethod.invoke(object, params);
			return obj;
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * 反射调用方法
	 *
	 * @param className 调用的类名
	 * @param method 调用的方法
	 * @param params 传入参数
	 * @return 方法调用返回的对象 void类型为null
	 */
	public static Object reflectInvoke(String className, String method, Object... params) {
		// Looks for the first public method with the given name and copies its parameter types
		// into an array sized by the argument count. It then creates a fresh instance through the
		// no-argument constructor and invokes the method on it. Any mismatch or exception gives
		// null.
		Object obj;
		try {
			Class clz = Class.forName(className);
			Method clzsMmethod[] = clz.getMethods();
			Class[] classList = new Class[params.length];
			for (int i = 0; i < clzsMmethod.length; i++) {
				if(method.equals(clzsMmethod[i].getName())){
					Class[] clzs = clzsMmethod[i].getParameterTypes();
					for(int j = 0; j < clzs.length; j++){
						classList[j] = clzs[j];
					}
					break;
				}
			}
			Method clazzMethod = clz.getMethod(method, classList);
			Object clzObject = clz.newInstance();
			obj = clazzMethod.invoke(clzObject, params);
			return obj;
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return null;
	}
	/**
	 * The dialog can't be dismissed by back or outside touches, so the user must pick a button.
	 * The positive button only closes the dialog; the neutral button finishes the activity and
	 * then calls System.exit(0).
	 */
	public static void showDefaultExitDialog(final Activity activity){
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("退出确认");
		dialog.setMessage("确定要退出游戏吗？");
		dialog.setCancelable(false);
		dialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
				System.exit(0);
			}
		});
		dialog.show();
	}

	/**
	 * Left-pads a number with zeros to three digits by reversing the string, appending zeros and
	 * reversing it back. For 7: "7" becomes "700" and then "007". For 42: it is reversed to "24",
	 * padded to "240", then reversed to "042". Values of three or more digits are returned
	 * unchanged.
	 */
	public static String completionRequestParamsValue(int container){
		String result;
		try {
			result = String.valueOf(container);
			int wantedLen = 3;
			if(result.length() < wantedLen ){
				if(result.length() == (wantedLen -1)){
					result = new StringBuffer(result).reverse().toString();
				}
				// The bound is recomputed on every pass as result grows, which is why adding 1 to
				// the length yields three digits. For 7, i=0 gives 0<3 and then i=1 gives 1<2, so
				// two zeros are added.
				for(int i = 0 ; i < (wantedLen + 1) - result.length(); i++){
					result = result + "0";
				}
				result = new StringBuffer(result).reverse().toString();
			}
		}catch (Exception e){
			e.printStackTrace();
			result = "";
		}

		return  result;
	}

	/**
	 * 获取融合sdk给入的gameID
	 * @return
	 */
	public static int getFusionSDKGameID(){
		// Each of these getters passes through to the FusionConfigParamsHelper singleton without
		// caching.
		return FusionConfigParamsHelper.getInstance().getGameID();
	}

	/**
	 * 获取融合sdk给入的渠道ID
	 * @return CHANNELID
	 */
	public static int getFusionSDKChannelID(){
		return FusionConfigParamsHelper.getInstance().getChannelID();
	}

	/**
	 * 获取融合sdk给入的渠道子包id
	 * @return
	 */
	public static int getFusionSDKSubGameID(){
		return FusionConfigParamsHelper.getInstance().getSubGameID();
	}

	/**
	 * 获取融合sdk给入的apikey
	 * @return
	 */
	public static String getFusionSDKApiKey(){
		return FusionConfigParamsHelper.getInstance().getApiKey();
	}

	/**
	 * 获取融合sdk的缓存snid
	 * @return
	 */
	public static String getBiSNID(){
		return FusionConfigParamsHelper.getInstance().getBiSNID();
	}

	/**
	 * 获取融合sdk的缓存 binggameid
	 * @return
	 */
	public static String getBiGameID(){
		return FusionConfigParamsHelper.getInstance().getBiGameID();
	}

	/**
	 * 获取融合sdk是否是调试版本
	 * @return
	 */
	public static Boolean getFusionSDKIsDebug(){
		// Any config text other than a case-insensitive "true", including null, counts as false.
		return Boolean.parseBoolean(FusionConfigParamsHelper.getInstance().getFsIsDebug());
	}

	/**
	 * A null map gives "". A JSONException during copying is logged, and the text of the entries
	 * already copied is returned.
	 */
	public static String getJsonStr4Map(Map<String, String> paramsMap){

		if(null == paramsMap) return "";
		MkJsonObject params = new MkJsonObject();
		try {
			for(String key : paramsMap.keySet()){
				params.put(key, paramsMap.get(key));
			}
		} catch (JSONException e) {
			MkLog.e("getUsPayExtArgsJson," + e.getMessage(), e);
		}
		return params.toString();
	}
	/**
	 * Never returns null: a null map gives an empty MkJsonObject, and a failure keeps the entries
	 * already copied.
	 */
	public static MkJsonObject getJsonObject4Map(Map<String,Object> paramsMap){
		MkJsonObject jsonObject = new MkJsonObject();
		if(null == paramsMap) return jsonObject;

		try {
			for(String key:paramsMap.keySet()){
				jsonObject.put(key, paramsMap.get(key));
			}
		} catch (JSONException e) {
			MkLog.e("getJsonObject4Map,"+e.getMessage(), e);
		}

		return jsonObject;
	}


	/**
	 * An empty or null string, or text that fails to parse, gives an empty JSONObject and never
	 * null, because the variable is reassigned only when parsing succeeds.
	 */
	public static JSONObject getJsonObject4Str(String jsonStr){

		JSONObject jsonObject = new JSONObject();
		try {
			if(TextUtils.isEmpty(jsonStr)) return jsonObject;
			jsonObject = new JSONObject(jsonStr);
		} catch (Exception e) {
			MkLog.e("getJsonObject4Str,"+e.getMessage(), e);
		}

		return jsonObject;
	}

	/**
	 * 判断是否安装了某个App
	 * @param context
	 * @param packageName
	 * @return
	 * @throws Resources.NotFoundException
	 */
	public static boolean hasInstallApk(Context context, String packageName) throws Resources.NotFoundException {
		// NameNotFoundException means the package is not installed and gives false. Any other
		// exception is rethrown as Resources.NotFoundException. An empty name gives false.
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		boolean hasInstall = false;
		PackageManager mPackageManager = context.getPackageManager();
		try {
			mPackageManager.getPackageInfo(packageName, 8192);
			hasInstall = true;
		} catch (PackageManager.NameNotFoundException ex) {
		}
		catch (Exception e) {
			throw new Resources.NotFoundException();
		}
		return hasInstall;
	}

	/**
	 * Returns a warning banner only when baseUrl exactly equals the fixed test URL; any other
	 * value gives "". A null baseUrl throws.
	 */
	public static String isDebugNetApi(String baseUrl) {
		if(baseUrl.equals("http://test.sdk-api.example")){
			return "注意！！！当前是测试环境 "+baseUrl+"！！！";
		}else{
			return "";
		}

	}

	/**
	 * 截图
	 *
	 * @return 截屏后的Bitmap
	 */
	public static Bitmap snapShotWithStatusBar(Activity activity) {
		// Crops the decor view's drawing cache to the full screen size, so the status bar is
		// included. The cache is destroyed after the crop is taken.
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bmp = view.getDrawingCache();
		int width = getScreenWidth(activity);
		int height = getScreenHeight(activity);
		Bitmap bp = Bitmap.createBitmap(bmp, 0, 0, width, height);
		view.destroyDrawingCache();
		return bp;
	}
	/**
	 * 截图
	 * @param view
	 * @return 截屏后的Bitmap
	 */
	public static Bitmap snapShotWithStatusBar(Activity activity,View view) {
		// Same as the one-argument version, but it captures the given view at its own width and
		// height. A view with zero size makes createBitmap throw.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bmp = view.getDrawingCache();
		Bitmap bp = Bitmap.createBitmap(bmp, 0, 0, view.getWidth(), view.getHeight());
		view.destroyDrawingCache();
		return bp;
	}

	/**
	 * Captures the view and writes it as JPEG through saveBitmap2SDcard. It returns that method's
	 * success flag.
	 */
	public static boolean snapShotWithStatusBarAndSave(Activity activity,View view ,String path,String fileName) {
		Bitmap bitmap = snapShotWithStatusBar(activity, view);
		boolean result = saveBitmap2SDcard(activity,bitmap,path,fileName);
		return result;
	}
	/**
	 * 获得屏幕宽度
	 *
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// Reads widthPixels from the default display of the WINDOW_SERVICE. snapShotWithStatusBar
		// uses this as its crop width.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		return width;
	}

	/**
	 * 获得屏幕高度
	 *
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		// Same lookup as getScreenWidth, but returns heightPixels.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(outMetrics);
		int height = outMetrics.heightPixels;
		return height;
	}

	/**
	 * Writes to the external storage root joined with path and name, creating the folders if
	 * needed. The output is JPEG at quality 20. It returns false when storage is not mounted or
	 * the file can't be opened or written.
	 */
	public static boolean saveBitmap2SDcard(Activity context, Bitmap mbitmap, String path, String name) {
		boolean bl = true;
		if (isSDMOUNTED()) {
			File f = new File(Environment.getExternalStorageDirectory() + File.separator + path);
			if (!f.exists()) {
				f.mkdirs();
			}
			f = new File(f, name);
			MkLog.d(f.toString());

			try {
				FileOutputStream out = new FileOutputStream(f);
				mbitmap.compress(Bitmap.CompressFormat.JPEG, 20, out);
				
				
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				MkLog.e(e.getMessage(), e);
				bl = false;
			} catch (IOException e) {
				MkLog.e(e.getMessage(), e);
				bl = false;
			}

		} else {
			bl = false;
		}
		return bl;
	}

	/**
	 * 获取当前时间
	 *
	 * @return
	 */
	public static String getCurrentData() {
		// "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new java.util.Date());
		return date;
	}


	/**
	 * 获取当前时间
	 *
	 * @return
	 */
	public static String getCurrentData4Day() {
		// Date only, always formatted in the Asia/Shanghai zone whatever the device zone is.
		// getCurrentData5Day is the device-zone variant.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		sDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sDateFormat.format(new java.util.Date());
		return date;
	}

	/**
	 * 获取当前时间
	 *
	 * @return
	 */
	public static String getCurrentData4seconds() {
		// Time only, formatted in the Asia/Shanghai zone. getCurrentData5seconds is the
		// device-zone variant.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
		sDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String date = sDateFormat.format(new java.util.Date());
		return date;
	}

	/**
	 * 获取当前时间
	 *
	 * @return
	 */
	public static String getCurrentData5Day() {
		// Date only, in the device's default time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = sDateFormat.format(new java.util.Date());
		return date;
	}

	/**
	 * 获取当前时间
	 *
	 * @return
	 */
	public static String getCurrentData5seconds() {
		// Time only, in the device's default time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
		String date = sDateFormat.format(new java.util.Date());
		return date;
	}

	/**
	 * 获取是否绑定超链弹框
	 *
	 * @param context
	 * @return
	 */
	public static Boolean getIsNotShowBindTag(Context context,String account) {
		// The flag is stored per account under account + "_not_show_bind" and reads false when it
		// was never set.
		SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
		Boolean isFirst = sp.getBoolean(account+"_not_show_bind", false);
		return isFirst;
	}

	/**
	 * 是否第一次打开应用
	 *
	 * @param context
	 * @return
	 */
	public static Boolean getIsFirstOpenAppTag(Context context) {
		// The stored flag being true means the app was already opened. The first call finds it
		// missing, stores true and returns true; later calls return false until
		// setIsFirstOpenAppTag(context, false) clears it.
		SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
		Boolean isFirst = sp.getBoolean("first_open_app", false);
// 第一次打开应用
		if (!isFirst) {
			setIsFirstOpenAppTag(sp, true);
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Writes with commit(), so the flag is on disk before getIsFirstOpenAppTag returns true.
	 */
	private static void setIsFirstOpenAppTag(SharedPreferences sp, boolean tag) {
		SharedPreferences.Editor editor = sp.edit();// 获取编辑器
		editor.putBoolean("first_open_app", tag);
		editor.commit();
	}
	/**
	 * Public counterpart that opens the same preferences file. Passing false makes the next
	 * getIsFirstOpenAppTag call return true again.
	 */
	public static void setIsFirstOpenAppTag(Context context, boolean tag) {
		SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("first_open_app", tag);
		edit.commit();
	}
	/**
	 * 设置客户端UUID到sp缓存
	 * @param context
	 * @param uuid
	 */
	public static void setClientUUID4SP(Context context,String uuid){
		// Stores the UUID with commit(); getClientUUID4SP reads it back under the same key.
		SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("client_uuid", uuid);
		edit.commit();
	}

	/**
	 * 获取支付商品列表sp缓存
	 * @param context
	 * @return
	 */
	public static String getproductlist(Context context){
		// Returns the cached product list text, or "" if setproductlist never ran.
		SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
		String productInfoLists = sp.getString("productInfoLists", "");
		return productInfoLists;
	}

	/**
	 * 设置商品list到sp缓存
	 * @param context
	 * @param str
	 */
	public static void setproductlist(Context context,String str){
		// Overwrites the whole cached list with one string under a single key.
		SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("productInfoLists", str);
		edit.commit();
	}
	/**
	 * 获取UUID的sp缓存
	 * @param context
	 * @return
	 */
	public static String getClientUUID4SP(Context context){
		// Returns "" when no UUID has been stored.
		SharedPreferences sp = context.getSharedPreferences("bjhw_game_sdk_settings", Context.MODE_PRIVATE);
		String clientUUID = sp.getString("client_uuid", "");
		return clientUUID;
	}

	/**
	 * 根据支付金额控制商品id
	 * @param cash
	 * @return
	 */
	public static String getGoodsID4Paymoney(double cash){
	    // Amounts of 1 or less map to "1". Larger amounts are truncated to whole units, so 6.99
	    // gives "6" and 30.0 gives "30".
	    String result = "1";
        if(cash > 1){
            try {
                result = String.valueOf((int)cash);
            } catch (Exception e) {
                MkLog.e(e.getMessage(),e);
            }
        }

		return result;
	}

	public static String getCurProcessName(Context context) {

		// Matches this process's pid against the running app processes. It returns null when the
		// list is null or no entry with a name matches.
		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null) {
			return null;
		}

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

			if (appProcess.pid == pid && appProcess.processName != null) {

				return appProcess.processName;

			}

		}

		return null;

	}


	/**
	 * True when the token in UsLocalSaveHelper is null or empty.
	 */
	public static boolean usersFusionTokenIsEmpty(){

		if(TextUtils.isEmpty(UsLocalSaveHelper.getInstance().getFusionToken())) return true;

		return false;
	}

	public static String getBiTrackingRequestUrl(){

        IAdapter adapter = AdapterManager.getAdapter();
        if(null != adapter){
            adapter.isForeign();
        }

        return "";
	}

	public static String getFusionSDKRealUrl(){
			// Resolution order: the URL saved in UsLocalSaveHelper, then the "mk_fusionsdk_url"
			// config param, then the adapter's channel URL, then a fixed default. Only the last
			// two sources are saved back, so a config value is looked up again on each call.
			String fsUrl = UsLocalSaveHelper.getInstance().getFsRealRequestUrl();
			if(TextUtils.isEmpty(fsUrl)){
				fsUrl = FusionConfigParamsHelper.getInstance().getSDKParam("mk_fusionsdk_url");
			}
			if(TextUtils.isEmpty(fsUrl)){

			    IAdapter adapter = AdapterManager.getAdapter();

				if(null != adapter && !TextUtils.isEmpty(adapter.getChannelFeatureFsUrl())){
                    fsUrl = adapter.getChannelFeatureFsUrl();
                }else {
                    fsUrl = "https://sdk-api.example";
                }
				UsLocalSaveHelper.getInstance().setFsRealRequestUrl(fsUrl);
			}

			return fsUrl;
	}

	public static int getFusionSDKRoleRealType(GameRoleInfo gameRoleInfo){
		// Maps the incoming data type to another code: 1→5, 2→3, 3→1, 4→2, 5→4. Any other value,
		// such as 0 or 6, is returned unchanged.
		int roleType = gameRoleInfo.getDataType();

		switch (roleType){
			case 1:
				roleType = 5;
				break;
			case 2:
				roleType = 3;
				break;
			case 3:
				roleType = 1;
				break;
			case 4:
				roleType = 2;
				break;
			case 5:
				roleType = 4;
				break;
			default :
				break;
		}

		return roleType;
	}

	public static HashMap<String,Object> getMap4RequestResponseJsonStr(String jsonStr) {
		// Parses once only to validate the text. Invalid text gives a map with errorCode 40001 and
		// the localized request-failed message in place of flattened fields.
		HashMap<String, Object> result = new HashMap<String, Object>();
		try {
			new JSONObject(jsonStr);
		} catch (Exception e) {
			MkLog.e("jsonStr="+jsonStr);
			MkLog.e("getRequestResponseMap:"+e.getMessage(),e);
			result.put("errorCode", 40001);
			result.put("errorMsg", ResourceString.getString("fs_msg_request_api_failed"));
			return result;
		}

		result = parseJsonObjectData(result,jsonStr);
		return result;
	}
	
	
	/**
	 * 解析Json得到缓存对应键值的map集合
	 * @param cache 集合
	 * @param dataText json文本 
	 * @return map集合
	 */
	private static HashMap<String,Object> parseJsonObjectData(HashMap<String,Object> cache, String dataText){
		// Flattens nested objects into the one shared map, so a nested key overwrites an earlier
		// key of the same name. The exception is "ext", which is kept whole as a JSONObject. For
		// example, {"code":0,"data":{"token":"a"}} becomes {code=0, token="a"}. A parse failure
		// gives null.
		try {
			JSONObject json = new JSONObject(dataText);

			Iterator<String> it = json.keys();
			while(it.hasNext()){
				String key = it.next();
				Object item =json.opt(key);
				if(item == null){
					MkLog.e("parseJson, key="+key+", value is null");
				}

				if(json.opt(key) instanceof JSONObject&&!key.equals("ext")){
					parseJsonObjectData(cache, json.opt(key).toString());
				}else if(json.opt(key) instanceof JSONArray){
					parseJSONArrayData(cache, json, key, item);
				}else{
					cache.put(key, item);
				}
			}
		} catch (Exception e) {
			MkLog.e("jsonStr="+dataText);
			MkLog.e("getMapForJson:"+e.getMessage(),e);
			return null;
		}
		return cache;
	}

	/**
	 * jsonObject 内嵌JSONArray遍历
	 * @param cache
	 * @param json
	 * @param key
	 * @param item
	 */
	private static void parseJSONArrayData(HashMap<String,Object> cache,JSONObject json,String key,Object item){
		// Arrays holding strings or integers are stored whole under their key. Elements that are
		// objects or arrays are flattened into the map instead. Elements of other types, such as
		// booleans or decimals, are skipped, and an empty array adds nothing.
		JSONArray jsonArray = json.optJSONArray(key);
		for(int index = 0;index<jsonArray.length();index++){
			if(jsonArray.opt(index) instanceof String||jsonArray.opt(index) instanceof Integer){
				cache.put(key, item);
			}else if(jsonArray.opt(index) instanceof JSONObject||jsonArray.opt(index) instanceof JSONArray){
				parseJsonObjectData(cache, jsonArray.opt(index).toString());
			}
		}
	}

	/**
	 * 是否运行在前台
	 * @param context
	 * @return
	 */
	public static boolean appIsRunningForeground(Context context){
		// Compares the package of the top activity in the most recent task with this app's package
		// name.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if(!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName()))
		{
			return true;
		}
		return false;
	}

	public static void showSubmitDataTipDialog(final Activity activity,String buGameUserKey,String metric,String tips,boolean  success){
		// The dialog shows only when the init params enable it and the SDK is in debug mode;
		// otherwise the call returns without doing anything.
		if(!UsLocalSaveHelper.getInstance().getUsInitParams().showSubmitDataTipDialog) return;
		if(!MkUtil.getFusionSDKIsDebug()) return;
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("调用"+buGameUserKey+"发送数据接口:\nmetric="+metric+", isSuccess="+success);
		dialog.setMessage(tips);
		dialog.setCancelable(false);
		dialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.show();
	}

	/**
	 * 获取上报信息数据
	 * @param jsonStr
	 * @return
	 */

	public static String getSubmitDataTipContent(String jsonStr) {
		// Produces one "key= k, value= v" line per top-level key. Nested values appear as their
		// JSON text. Invalid JSON gives "".
		StringBuffer result = new StringBuffer();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			Iterator<String> it = jsonObject.keys();
			while(it.hasNext()){
				String key = it.next();
				String value = String.valueOf(jsonObject.opt(key));

				result.append("key= ").append(key).append(", ").append("value= ").append(value);
				result.append("\n");
			}
		} catch (Exception e) {
			MkLog.e("jsonStr="+jsonStr);
			MkLog.e("getMapForJson:"+e.getMessage(),e);
			return "";
		}

		return result.toString();
	}

	public static boolean writeTxtFile(String content, String filePath,String fileName) {
		// Creates the directory if needed and then replaces any existing file with the UTF-8
		// bytes. It returns true only if the write and close both succeed.
		String fileFullPath = filePath + File.separator + fileName;
		boolean flag = false;
		try {
			File file = new File(filePath);

			if (!file.exists()) {
				file.mkdirs();
			}

			FileOutputStream fout = new FileOutputStream(fileFullPath);
			byte[] bytes = content.getBytes("utf-8");
			fout.write(bytes);
			fout.close();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public static String readerFile(String filePath)
	{
		// Joins all lines with no separator, so line breaks are lost. A missing path or a
		// directory gives "", and read errors return whatever was read before the error.
		String str = "";
		StringBuilder sb = new StringBuilder();
		File file = new File(filePath);
		BufferedReader br = null;
		FileReader fr = null;
		if(file.exists()&&file.isFile())
		{
			try {
				fr = new FileReader(file);
				br =new BufferedReader(fr);
				while((str= br.readLine())!= null){
					sb.append(str);
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally {
				try {
					if(fr != null){
						fr.close();
					}
					if(br!=null){
						br.close();
					}
				}catch (IOException e){
					e.printStackTrace();
				}
			}
		}

		return  sb.toString();
	}

	public static String getSettingsLanguage(Context context){
		// Returns the locale's country code, such as "US" for en_US, not its language. It returns
		// "" if reading the configuration throws.
		String result = "";
		try {
			Locale locale = context.getResources().getConfiguration().locale; // 获取设置的配置信息
			String country = locale.getCountry(); // 获取当前国家标识
			result = country;
			Log.d("地区1234", country);
		}catch (Exception e){
			MkLog.e(e.getMessage(),e);
		}

		return  result;
	}

	public static boolean isLandScape(Activity activity){
		// True when the requested orientation is 0 or 6, false for any other value, and true if
		// the call throws.
		boolean landScape = true;
		try {
			int orentionType = activity.getRequestedOrientation();

			if(orentionType == 6 ||orentionType == 0){
				landScape = true;
			}else {
				landScape = false;
			}
		}catch (Exception e){
			MkLog.e(e.getMessage(),e);
		}

		return landScape;
	}

	public static JSONObject getMkThirdComponentsParams(Context context,String currentThirdComponentName){
		// Reads the META-INF config and returns the first element of its "mk_thirdcomponent" array
		// whose "name" equals the argument. It returns null when there is no config, no match, or
		// a missing array or parse error, which is caught.
		JSONObject result = null;
		try {
			String metaParams = getFileContent4ApkMeta(context,"mk_thirdcomponent_config");
			if(TextUtils.isEmpty(metaParams)) return null;

			JSONObject metaJson = new JSONObject(metaParams);
			JSONArray jsonArray = metaJson.optJSONArray("mk_thirdcomponent");
			for(int index = 0 ; index  < jsonArray.length() ; index++){
				JSONObject tempJsonObj = jsonArray.getJSONObject(index);
				if(tempJsonObj.optString("name").equals(currentThirdComponentName)){
					result = tempJsonObj;
					break;
				}
			}
		}catch (Exception e){
			MkLog.e(e.getMessage(),e);
		}

		return result;
	}

	public static JSONObject getMkThirdComponentsParams(Context context){
		// Returns the whole META-INF config as JSON, or null when it is empty or fails to parse.
		JSONObject result = null;
		try {
			String metaParams = getFileContent4ApkMeta(context,"mk_thirdcomponent_config");
			if(TextUtils.isEmpty(metaParams)) return null;

			result = new JSONObject(metaParams);
		}catch (Exception e){
			MkLog.e(e.getMessage(),e);
		}

		return result;
	}
	/**
	 * Reads an asset file and joins its lines with no separator. A missing asset gives "".
	 */
	public static String getFromAssets(Context context, String fileName){
		String Result="";
		try {
			InputStreamReader inputReader = new InputStreamReader( context.getAssets().open(fileName) );
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line="";
			while((line = bufReader.readLine()) != null)
				Result += line;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return Result;
	}

	public static String getFileContent4ApkMeta(Context context,String thirdComponentName){
		// Scans the APK's zip entries and reads the first one whose name starts with "META-INF/"
		// plus the given name. Scanning stops at that first match even if its size is 0 or
		// unknown, which gives "". Lines are joined without separators, and the zip is closed in
		// finally.
		String apkPath = context.getApplicationInfo().sourceDir;
		String prefixFileName = "META-INF/"+thirdComponentName;

		StringBuilder sb = new StringBuilder();
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(apkPath);
			Enumeration<?> enumeration = zipFile.entries();
			while (enumeration.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) enumeration.nextElement();
				String entryName = entry.getName();
				if(entryName.startsWith(prefixFileName)){
					long length = entry.getSize();
					if(length > 0){
						BufferedReader br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
						String temp;
						while ((temp = br.readLine()) != null) {
							sb.append(temp);
						}
						br.close();
					}
					break;
				}
			}


		}catch (IOException io){
			MkLog.e(io.getMessage(),io);
		}finally {
			if(zipFile != null){
				try {
					zipFile.close();
				}catch (IOException e){
					e.printStackTrace();
				}
			}
		}

		return sb.toString();
	}

	public static void printParamObjcets(String methodName, Object... params){

		// Logs a single debug line in the form "methodName=m, paramObjects:" followed by the text
		// from getExtPatamObjectsStr.
		try {
			StringBuilder extParamsBuilder = new StringBuilder();
			extParamsBuilder.append("methodName="+methodName+", ");
			String extParams = getExtPatamObjectsStr(params);
			extParamsBuilder.append("paramObjects:"+extParams);
			MkLog.d(extParamsBuilder.toString());
		}catch (Exception e){
			MkLog.e(e.getMessage(),e);
		}
	}

	public static String getExtPatamObjectsStr(Object... params){
		// Numbers each argument by position. For ("a", "b") the builder holds "0=a, 1=b, ";
		// deleting at length - 2 removes only the last comma, which leaves "0=a, 1=b " with a
		// trailing space.
		StringBuilder sb = new StringBuilder();
		try {
			for(int index = 0 ; index < params.length ; index++ ){
				sb.append(index+"="+parseStringParam(index, params)+", ");
			}
			if(sb.toString().length() > 0){
				sb.deleteCharAt(sb.length() - 2);
			}
		}catch (Exception e){
			MkLog.e(e.getMessage(),e);
		}

		return sb.toString();
	}

	public static String parseStringParam(int key, Object... params){
		// An index outside the array, or a null array, gives "". A null element gives "null"
		// through String.valueOf.
		if(params == null || params.length <= key){
			return "";
		}
		String ret = "";
		try {
			ret = String.valueOf(params[key]);
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return ret;
	}

	public static Field[] getClassFields(String className){
		// getFields() returns only public fields, including inherited ones. A class that can't be
		// loaded is logged and gives null.
		Field[] fields = null;
		try {
			Class clazz = Class.forName(className);
			fields = clazz.getFields();
		}catch (Exception e){
			MkLog.e(e.getMessage(),e);
		}

		return fields;
	}


	public static boolean isSupportMethod(String methodName, String... methods){
		try {

			// Copies the varargs into a list and uses the list overload. A null array throws
			// inside the try and gives false.
			if(TextUtils.isEmpty(methodName)){
				MkLog.e("isSupportMethod, methodName is empty");
				return false;
			}

			List<String> list = new ArrayList<String>();
			for(String tempMethod : methods){
				list.add(tempMethod);
			}

			return isSupportMethod(methodName, list);
		}catch (Exception e){
			MkLog.e(e.getMessage(),e);
		}

		return false;
	}

	public static boolean isSupportMethod(String methodName, List<String> methodList){
		// Case-sensitive exact match against each entry in the list. An empty name gives false.
		try {

			if(TextUtils.isEmpty(methodName)){
				MkLog.e("isSupportMethod, methodName is empty");
				return false;
			}

			for(String tempMethod : methodList){
				if(tempMethod.equals(methodName)){
					return true;
				}
			}
		}catch (Exception e){
			MkLog.e(e.getMessage(),e);
		}

		return false;
	}

	public static boolean isSupportMethod(String methodName, Class<?> clz){
		try {

			// Matches the name against the class's public field names, not its methods. No fields,
			// or a null array from getClassFields, gives false.
			if(TextUtils.isEmpty(methodName)){
				MkLog.e("isSupportMethod, methodName is empty");
				return false;
			}

			Field[] fields = getClassFields(clz.getName());
			if(fields.length <= 0){
				return false;
			}
			for(Field tempFiled : fields){
				String tempFiledName = tempFiled.getName();
				if(methodName.equals(tempFiledName)){
					return true;
				}
			}
		}catch (Exception e){
			MkLog.e(e.getMessage(),e);
		}

		return false;

	}

	/**
	 * Finishes the activity if it isn't already finishing, then kills this app's own process.
	 */
	public static void exitApp(Activity activity) {
		if (!activity.isFinishing()) {
			activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}


	public static boolean needRequestPermission(Context context){
		// Depends on the app's target SDK, not the device: a target of 23 or more gives true. A
		// target that can't be read returns 0, so this gives false.
		int targetVersion = getApkTargetVersion(context);
		if(targetVersion >= 23){
			return true;
		}

		return false;
	}

	public static boolean isQVersion(Context context) {
		// Ignores its context and checks the device's runtime API level, which must be 29 or
		// higher.
		return Build.VERSION.SDK_INT >= 29;
	}

}

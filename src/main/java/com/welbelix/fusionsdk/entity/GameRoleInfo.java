/*
 * Holds the most recently reported game role event as class-wide static state. parseJsonStr first
 * stores the metric name and the raw JSON text, then copies each recognised key into its field.
 * Fields whose key is absent keep their previous value or default. getInstance creates the single
 * wrapper on first use and parses on every call, so every returned reference reads the same shared
 * state. The getters expose the fields, getDataType and getDataTypeInfo turn the five known metric
 * names into a code or a label, and printMajorGameRoleInfo builds a one-line summary for logging.
 */
package com.welbelix.fusionsdk.entity;

import android.text.TextUtils;

import com.welbelix.fusionsdk.define.GameDataType;
import com.welbelix.gamesdk.paysss.util.MkLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameRoleInfo {
	/**
	 * Created by getInstance on first use and never reset. All getters read the static fields
	 * below, so any reference sees the values from whichever call parsed last.
	 */
	public static GameRoleInfo instance = null; 
	/**
	 * These defaults are what the getters return until a parse supplies the key. Values also
	 * persist between calls, so a later JSON without roleID keeps the roleID from an earlier
	 * report.
	 */
	private static String  roleID = "";
	private static String  roleName = "";
	private static int  roleLevel = 1;
	private static int vipLevel = 0;
	private static String familyName = "无";
	private static int coinNum = 0;
	private static String  dataType = "";
	private static String  extras = "";
	private static String  roleCategory = "";
	private static int serverID = 1;
	private static String serverName = "S1";
	private static String roleGender = "无";
	private static String rolePower = "0";
	private static String familyRoleId = "0";
	private static String familyRoleName = "无";
	private static String roleCategoryId = "0";
	private static JSONArray friendList = new JSONArray();
	private static long createRoleTime = 0;
	private static long levelupTime = 0;
	private static double payMoney = 0;
	private static String cardType = "";
	private static String giftType = "";
	private static int consumeNum = 0;
	private static String phylum = "";
	private static String classfield = "";
	private static String jsonData = "";
	/**
	 * Starts true and becomes false only when parseJsonStr receives a non-empty metric and a
	 * non-empty JSON text. It is never set back, so it stays false even if later calls return
	 * early.
	 */
	private static boolean paramsIsEmpty = true;
	
	/**
	 * Metric names matched exactly and case-sensitively by getDataType and getDataTypeInfo; any
	 * other metric maps to code 0 or to a generic label.
	 */
	public static final String TYPE_SELECT_SERVER = "selectServer";
	public static final String TYPE_CREATE_ROLE = "createRole";
	public static final String TYPE_START_GAME = "startGame";
	public static final String TYPE_LEVEL_UP = "levelUp";
	public static final String TYPE_LOGOUT = "logout";
	
	/**
	 * Codes returned by getDataType, one per metric name above, with 0 for anything else.
	 */
	public static final int COMMIT_SELECT_SERVER = 1;
	public static final int COMMIT_CREATE_ROLE = 2;
	public static final int COMMIT_START_GAME = 3;
	public static final int COMMIT_LEVEL_UP = 4;
	public static final int COMMIT_LOGOUT = 5;
	
	private GameRoleInfo(){
		
	}

	/**
	 * Parses the arguments into the shared static state on every call, not only the first. If
	 * either argument is empty, the previous state is left untouched and the instance is still
	 * returned.
	 */
	public static GameRoleInfo getInstance(String metric, String jsonStr){
		if (instance == null) {
			instance = new GameRoleInfo();
		}
		parseJsonStr(metric, jsonStr);
		return instance;
	}

	/**
	 * The empty checks run before any assignment, so a call with a missing argument cannot
	 * overwrite dataType, jsonData or paramsIsEmpty.
	 */
	public static void parseJsonStr(String metric, String jsonStr){
		try {
			if (TextUtils.isEmpty(metric)) {
				MkLog.e("参数不能为空, metric is empty");
				return;
			}
			if(TextUtils.isEmpty(jsonStr)){
				MkLog.e("参数不能为空, jsonString is empty");
				return;
			}
			// These three are set before the JSON is parsed. With malformed text, the metric and
			// raw data are still updated and paramsIsEmpty is cleared, while the role fields keep
			// their old values once the exception is logged.
			dataType=metric;
			jsonData = jsonStr;
			paramsIsEmpty = false;
			JSONObject jsonObject = new JSONObject(jsonStr);
			
			// Each key is guarded by has, so only keys present in this JSON replace stored values.
			// For example, {"roleLevel":5} changes roleLevel and leaves serverName at "S1" or its
			// last parsed value.
			if( jsonObject.has("roleID") ){
				roleID = jsonObject.optString("roleID");
			}
			if( jsonObject.has("roleName") ){
				roleName = jsonObject.optString("roleName");
			}
			if( jsonObject.has("roleLevel") ){
				// optInt accepts a numeric string such as "5" and yields 0 for a value that cannot
				// be read as a number.
				roleLevel = jsonObject.optInt("roleLevel");
			}
			if( jsonObject.has("vipLevel") ){
				vipLevel = jsonObject.optInt("vipLevel");
			}
			if( jsonObject.has("familyName") ){
				familyName = jsonObject.optString("familyName");
			}
			if( jsonObject.has("coinNum") ){
				coinNum = jsonObject.optInt("coinNum");
			}
			
			if( jsonObject.has("extras") ){
				extras = jsonObject.optString("extras");
			}
			if( jsonObject.has("roleCategory") ){
				roleCategory = jsonObject.optString("roleCategory");
			}
			if( jsonObject.has("serverID") ){
				serverID = jsonObject.optInt("serverID");
			}
			if( jsonObject.has("serverName") ){
				serverName = jsonObject.optString("serverName");
			}
			if( jsonObject.has("roleGender") ){
				roleGender = jsonObject.optString("roleGender");
			}
			if( jsonObject.has("rolePower") ){
				rolePower = jsonObject.optString("rolePower");
			}
			if( jsonObject.has("familyRoleId") ){
				familyRoleId = jsonObject.optString("familyRoleId");
			}
			if( jsonObject.has("familyRoleName") ){
				familyRoleName = jsonObject.optString("familyRoleName");
			}
			if( jsonObject.has("roleCategoryId") ){
				roleCategoryId = jsonObject.optString("roleCategoryId");
			}
			if( jsonObject.has("createRoleTime") ){
				createRoleTime = jsonObject.optLong("createRoleTime");
			}
			if( jsonObject.has("levelupTime") ){
				levelupTime = jsonObject.optLong("levelupTime");
			}
			if( jsonObject.has("friendList") ){
				friendList = jsonObject.optJSONArray("friendList");
			}
			if( jsonObject.has("payMoney") ){
				// Read with optDouble, so a fractional amount such as 12.5 is kept as reported.
				payMoney = jsonObject.optDouble("payMoney");
			}
			if( jsonObject.has("cardType") ){
				cardType = jsonObject.optString("cardType");
			}
			if( jsonObject.has("giftType") ){
				giftType = jsonObject.optString("giftType");
			}
			if( jsonObject.has("consumeNum") ){
				consumeNum = jsonObject.optInt("consumeNum");
			}
			if( jsonObject.has("phylum") ){
				phylum = jsonObject.optString("phylum");
			}
			if( jsonObject.has("classfield") ){
				classfield = jsonObject.optString("classfield");
			}
		} catch (Exception e) {
			// Any parse error is only logged, so callers never see a failure; they can only check
			// the getters.
			MkLog.e("new GameRoleInfo Exception=" + e.getMessage(), e);
			MkLog.e("jsonString="+jsonStr);
		}
	}

	public String getRoleID() {
		return roleID;
	}
	public String getRoleName() {
		return roleName;
	}
	public int getRoleLevel() {
		return roleLevel;
	}
	public int getVipLevel() {
		return vipLevel;
	}
	public String getFamilyName() {
		return familyName;
	}
	public int getCoinNum() {
		return coinNum;
	}
	
	public String getDataTypeStr() {
		return dataType;
	}

	public String getExtras() {
		return extras;
	}
	
	public String getRoleCategory() {
		return roleCategory;
	}
	
	public int getServerID() {
		return serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleGender() {
		return roleGender;
	}

	public String getRolePower() {
		return rolePower;
	}
	
	public String getFamilyRoleId() {
		return familyRoleId;
	}

	public String getFamilyRoleName() {
		return familyRoleName;
	}

	public String getRoleCategoryId() {
		return roleCategoryId;
	}
	public JSONArray getFriendList() {
		return friendList;
	}

	public long getCreateRoleTime() {
		return createRoleTime;
	}
	
	public long getLevelupTime() {
		return levelupTime;
	}
	
	public double getPayMoney() {
		return payMoney;
	}

	public String getCardType() {
		return cardType;
	}

	public String getClassfield() {
		return classfield;
	}

	public String getGiftType() {
		return giftType;
	}

	public String getPhylum() {
		return phylum;
	}
	
	public String getJsonData() {
		return jsonData;
	}

	public boolean getParamsIsEmpty(){
		return paramsIsEmpty;
	}

	/**
	 * Unlike the other getters this one is static, but it reads the same shared field.
	 */
	public static int getConsumeNum() {
		return consumeNum;
	}

	/**
	 * For example, metric "levelUp" returns COMMIT_LEVEL_UP (4), while "levelup" or an
	 * unrecognised metric returns 0.
	 */
	public int getDataType(){
		if (TYPE_SELECT_SERVER.equals(dataType)) {
			return COMMIT_SELECT_SERVER;
		}else if (TYPE_CREATE_ROLE.equals(dataType)) {
			return COMMIT_CREATE_ROLE;
		}else if (TYPE_START_GAME.equals(dataType)) {
			return COMMIT_START_GAME;
		}else if (TYPE_LEVEL_UP.equals(dataType)) {
			return COMMIT_LEVEL_UP;
		}else if (TYPE_LOGOUT.equals(dataType)) {
			return COMMIT_LOGOUT;
		}else{
			return 0;
		}
	}
	
	/**
	 * True when GameDataType classifies the stored metric as fusion, attach or contains type; any
	 * other classification gives false.
	 */
	public boolean isMajorGameRoleInfo(){
		if (GameDataType.getDataType(dataType) == GameDataType.FUSION_TYPE || GameDataType.getDataType(dataType) == GameDataType.ATTACH_TYPE || GameDataType.getDataType(dataType) == GameDataType.CONTAINS_TYPE) {
			return  true;
		}else{
			return false;
		}
	}
	
	/**
	 * Lists a fixed subset of the fields. The dataType entry is shown through getDataTypeInfo's
	 * label rather than as the raw metric.
	 */
	public String printMajorGameRoleInfo(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("["); 
		stringBuffer.append("roleID=");
		stringBuffer.append(roleID);
		stringBuffer.append(", roleName=");
		stringBuffer.append(roleName);
		stringBuffer.append(", roleLevel=");
		stringBuffer.append(roleLevel);
		stringBuffer.append(", vipLevel=");
		stringBuffer.append(vipLevel);
		stringBuffer.append(", familyName=");
		stringBuffer.append(familyName);
		stringBuffer.append(", coinNum=");
		stringBuffer.append(coinNum);
		stringBuffer.append(", dataType=");
		stringBuffer.append(getDataTypeInfo()); 
		stringBuffer.append(", roleCategoryId=");
		stringBuffer.append(roleCategoryId);
		stringBuffer.append(", createRoleTime=");
		stringBuffer.append(createRoleTime);
		stringBuffer.append(", levelupTime=");
		stringBuffer.append(levelupTime);
		stringBuffer.append(", serverID=");
		stringBuffer.append(serverID);
		stringBuffer.append(", serverName=");
		stringBuffer.append(serverName);
		stringBuffer.append(", consumeNum=");
		stringBuffer.append(consumeNum);
		stringBuffer.append("]");
		return stringBuffer.toString();
	}
	
	/**
	 * Returns the raw JSON text from the last accepted parse, or "" if none has been accepted.
	 */
	@Override
	public String toString() {
		return jsonData;
	}

	/**
	 * Starts from a prefixed label that contains the raw metric, so unknown metrics still show
	 * their name. Each known metric then replaces it with its own fixed label.
	 */
	public String getDataTypeInfo() {
		String dataTypeStr = "额外类型:"+dataType;
		
		if (TYPE_SELECT_SERVER.equals(dataType)) {
			dataTypeStr = "选择服务器";
		}else if (TYPE_CREATE_ROLE.equals(dataType)) {
			dataTypeStr = "创建角色";
		}else if (TYPE_START_GAME.equals(dataType)) {
			dataTypeStr = "进入游戏";
		}else if (TYPE_LEVEL_UP.equals(dataType)) {
			dataTypeStr = "角色升级";
		}else if (TYPE_LOGOUT.equals(dataType)) {
			dataTypeStr = "游戏退出 ";
		}
		return dataTypeStr;
	}
	
}

/*
 * Integer identifiers for login channels. Negative values mark a user or unknown state, positive
 * ones name guest, SDK, token or platform logins, and no constant takes 5.
 */
package com.jz.overseasdk.type;

public class KuLoginType {
	
	public static int LOGIN_KU_USER = -2;
	
	public static int LOGIN_KU_UNKNOWN = -1;
	
	public static int LOGIN_KU_GUEST = 1;
	
	public static int LOGIN_KU_SDK = 2;
	
	public static int LOGIN_KU_FACEBOOK = 3;
	
	public static int LOGIN_KU_GOOGLE = 4;
	
	public static int LOGIN_KU_LINE = 6;
	
	public static int LOGIN_KU_TOKEN = 7;
	
	public static int LOGIN_KU_TWITTER = 8;
	
	public static int LOGIN_KU_HUAWEI = 9;
}

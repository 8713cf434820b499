/*
 * String identifiers for login platforms and SDK kinds. The check method is true only for the qq
 * and weixin values, and null gives false. These fields are not final, so reassigning one changes
 * what the check matches.
 */
package com.welbelix.fusionsdk.define;

public class FusionPlatform {
	public static String Platform_QQ = "qq";
	public static String Platform_WX = "weixin";
	public static String Platform_MIKE = "mike";
	public static String SDK_MSDK = "msdk";
	public static String SDK_YSDK = "ysdk";
	public static String SDK_MIKE = "mike";

	public static boolean isTencentPlatform(String platform){
		if(Platform_QQ.equals(platform) || Platform_WX.equals(platform)){
			return true;
		}
		return false;
	}
}

/*
 * Error categories as int codes; getErrorDesc maps each one to a Chinese label, and any other
 * value keeps the initial empty text.
 */
package com.welbelix.fusionsdk.define;

public class FusionErrType {
	public static final int FS_INIT_ERR = 1; //1:initSDK 失败（尽量不采用此类型）
	public static final int FS_SDK_ERR = 2; //渠道SDK逻辑错误
	public static final int FS_API_ERR = 3; //调用SDK中是做接口错误


	public static String getErrorDesc(int type){
		String str="";
		switch (type){
			case FS_INIT_ERR:
				str = "初始化错误";
				break;
			case FS_SDK_ERR:
				str = "渠道SDK错误";
				break;
			case FS_API_ERR:
				str = "SDKAPI错误";
				break;
		}
		return str;
	}
}

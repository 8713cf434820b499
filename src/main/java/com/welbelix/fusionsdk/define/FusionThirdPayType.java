/*
 * Integer codes for third-party payment types, numbered from 3001. The fields are not final, so
 * they can be reassigned.
 */
package com.welbelix.fusionsdk.define;

public class FusionThirdPayType {
	public static int PAY_THIRD_BANK = 3001;	//银行
	public static int PAY_THIRD_VIETTEL = 3002;	//viettel
	public static int PAY_THIRD_VINAPHONE = 3003;	//vinaphone
	public static int PAY_THIRD_MOBIFONE = 3004;	//mobifone
}

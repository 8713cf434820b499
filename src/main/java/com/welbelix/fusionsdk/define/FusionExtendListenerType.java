/*
 * Extend-listener event codes; getDesc turns a code into a label, and unknown codes yield
 * "unknown_type_err".
 */
package com.welbelix.fusionsdk.define;

public class FusionExtendListenerType {
	public static final int  SUBMIT_GAME_INFO_SUCCESS= 1;

	public static String  getDesc(int type){
		String str="unknown_type_err";
		switch (type){
			case SUBMIT_GAME_INFO_SUCCESS:
				str = "TYPE_SUBMIT_GAME_INFO";
				break;
		}
		return str;
	}
}

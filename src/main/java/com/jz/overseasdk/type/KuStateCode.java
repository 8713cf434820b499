/*
 * Result codes for failed or cancelled operations, all final, unlike the other type holders. The
 * leading digit separates API codes (1xxxx) from SDK codes (2xxxx), and the second digit groups
 * them by operation. For example, 14002 and 24002 are both pay failures, and 12002 and 22002 are
 * both login failures. 40001 stands alone as the unknown code.
 */
package com.jz.overseasdk.type;

public class KuStateCode {
	public static final int KU_API_REQUEST_ERROR = 10000;
	
	public static final int KU_API_REQUEST_CANCEL = 10001;
	
	public static final int KU_API_INIT_FAILED = 11002;
	
	public static final int KU_API_LOGIN_FAILED = 12002;
	
	public static final int KU_API_LOGOUT_FAILED = 13002;
	
	public static final int KU_API_PAY_FAILED = 14002;
	
	public static final int KU_API_EXT_FAILED = 15002;
	
	public static final int KU_API_SUBMIT_FAILED = 16002;
	
	public static final int KU_SDK_INIT_FAILED = 21001;
	
	public static final int KU_SDK_LOGIN_CANCEL = 22001;
	
	public static final int KU_SDK_LOGIN_FAILED = 22002;
	
	public static final int KU_SDK_LOGOUT_CANCEL = 23001;
	
	public static final int KU_SDK_LOGOUT_FAILED = 23002;
	
	public static final int KU_SDK_PAY_CANCEL = 24001;
	
	public static final int KU_SDK_PAY_FAILED = 24002;
	
	public static final int KU_SDK_EXT_CANCEL = 25001;
	
	public static final int KU_SDK_EXT_FAILED = 25002;
	
	public static final int KU_SDK_SUBMIT_FALIED = 26001;
	
	public static final int KU_UNKNOW = 40001;
}

/*
 * Holds the payment-channel code for Google payment, set to 1000.
 */
package com.jz.overseasdk.type;

public class KuPayType {

	/**
	 * 游戏接入谷歌支付开启
	 */
	public static int PAY_GOOGLE = 1000;
}

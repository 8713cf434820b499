/*
 * Holds a single constant that its comment names as the AES key.
 */
package com.welbelix.fusionsdk.constant;

// AES加密所用的密钥
public class MkMiYue {
	public final static String AESKEY = "AES_KEY_PLACEHOLDER";
}

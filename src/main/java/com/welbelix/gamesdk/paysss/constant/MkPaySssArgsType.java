/*
 * Holds the type tag that marks a stored column as text.
 */
package com.welbelix.gamesdk.paysss.constant;

public class MkPaySssArgsType {
	public static String TEXT = "text";
}

/*
 * Wraps Android logging under one fixed tag and drops messages that fall below a static threshold
 * level.
 */
package com.welbelix.gamesdk.paysss.util;

import android.util.Log;

public class MkLog {
	
	public static final int LV_NOLOG = 0;
	public static final int LV_DEBUG = 1;
	public static final int LV_INFO = 2;
	public static final int LV_WARN = 3;
	public static final int LV_ERROR = 4;
	
	/**
	 * Set to LV_DEBUG; a value of LV_NOLOG silences every method in this class.
	 */
	private static int LOG_LEVEL = LV_DEBUG;
	
	private static String TAG = "mike.paySsStrategy";
	
	private static boolean checkLogLevel(int l) {
		// A message passes when logging is on and its level is at least the threshold; at LV_DEBUG
		// everything logs, while a threshold of LV_WARN would drop the d and i calls.
		return LOG_LEVEL > LV_NOLOG && l >= LOG_LEVEL;
	}
	
	public static void d(String msg) {
		if (checkLogLevel(LV_DEBUG)) {
			Log.d(TAG, msg);
		}
	}
	
	public static void d(String msg, Throwable tr) {
		if (checkLogLevel(LV_DEBUG)) {
			Log.d(TAG, msg, tr);
		}
	}


	public static void i(String msg) {
		if (checkLogLevel(LV_INFO)) {
			Log.i(TAG, msg);
		}
	}
	
	public static void i(String msg, Throwable tr) {
		if (checkLogLevel(LV_INFO)) {
			Log.i(TAG, msg, tr);
		}
	}
	
	
	public static void w(String msg) {
		if (checkLogLevel(LV_WARN)) {
			Log.w(TAG, msg);
		}
	}
	
	public static void w(String msg, Throwable tr) {
		if (checkLogLevel(LV_WARN)) {
			Log.w(TAG, msg, tr);
		}
	}

	
	public static void e(String msg) {
		if (checkLogLevel(LV_ERROR)) {
			Log.e(TAG, msg);
		}
	}
	
	public static void e(String msg, Throwable tr) {
		if (checkLogLevel(LV_ERROR)) {
			Log.e(TAG, msg, tr);
		}
	}
	/**
	 * Logs the current call stack at error level by capturing a fresh Throwable here, without any
	 * exception having been thrown.
	 */
	public static void printStackTrace() {
		if (checkLogLevel(LV_ERROR)) {
			Throwable tr = new Throwable();
			Log.e(TAG, Log.getStackTraceString(tr));
		}
	}
}

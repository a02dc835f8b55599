/*
 * Logs everything under the single tag "LZL". String.valueOf prints a null message as "null"
 * rather than throwing.
 */
package com.android.lzdevstructrue.utillog;

import android.util.Log;

/**
 * Static logger on android.util.Log.
 */
public class LZL {
	private static final String TAG = "LZL";

	public static void v(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	/** printf-style, e.g. i("%s of %s", a, b). */
	public static void i(String format, Object... args) {
		Log.i(TAG, String.format(format, args));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/**
	 * Logs the throwable's text together with its stack trace.
	 */
	public static void e(Throwable t) {
		Log.e(TAG, String.valueOf(t), t);
	}
}

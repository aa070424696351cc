/*
 * Thin wrappers over android.util.Log that write every message under the tag LogUtils as
 * method-->content.
 */
package com.mitara.signinsteward.util;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "LogUtils";

	public static void debug(String method, String content) {
		Log.d(TAG, method + "-->" + content);
	}

	public static void info(String method, String content) {
		Log.i(TAG, method + "-->" + content);
	}

	public static void error(String method, String content) {
		Log.e(TAG, method + "-->" + content);
	}

}

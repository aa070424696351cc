/*
 * Gives the absolute path of external storage while it is mounted read-write, and null otherwise.
 */
package com.mitara.signinsteward.util;

import android.os.Environment;

public class StoragePaths {

	/**
	 * 外部存储根目录，没有挂载时为null
	 */
	public static String getStorageRoot() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return null;
	}
}

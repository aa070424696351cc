/*
 * Process-wide singleton, created at class load, holding a list of activities; finishAll calls
 * finish() on each entry in list order.
 */
package com.mitara.signinsteward.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppManager {

	private static AppManager instance = new AppManager();
	private List activities = new LinkedList();

	private AppManager() {
	}

	public static AppManager getInstance() {
		return instance;
	}

	private static long lastTime = 0;

	public void finishAll() {
		for (Iterator it = activities.iterator(); it.hasNext();) {
			((Activity) it.next()).finish();
		}
	}

}

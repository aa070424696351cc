// Stand-in for the Baidu mobile statistics SDK's StatService. There is no statistics service to
// report to, so the events and page times go nowhere.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onEvent(Context context, String eventId, String label, int count) {
	}

	public static void onPageStart(Context context, String pageName) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}
}

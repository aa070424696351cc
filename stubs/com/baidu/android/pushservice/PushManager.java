// Stand-in for the Baidu push SDK's PushManager. There is no Baidu push channel to bind; the
// app's own messages come through its built-in location service.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}
}

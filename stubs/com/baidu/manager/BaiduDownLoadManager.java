// Stand-in for Baidu's app update manager (BaiduDownLoadManager). The update service is not
// rebuilt, so no newer version is ever known: a silent check ends quietly, and a check the user
// asked for says the app is up to date.
package com.baidu.manager;

import android.content.Context;
import android.widget.Toast;

public class BaiduDownLoadManager {

	private final Context context;

	public BaiduDownLoadManager(Context context) {
		this.context = context;
	}

	public void checkUpdates(boolean silent) {
		if (!silent) {
			Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}
}

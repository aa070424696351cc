/*
 * On any message, calls the splash activity's showLocationDialog on this handler's thread,
 * ignoring what and obj.
 */
package com.mitara.signinsteward.activity;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler{

	private final SplashActivity activity;
	SplashHandler(SplashActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showLocationDialog();
	}
}

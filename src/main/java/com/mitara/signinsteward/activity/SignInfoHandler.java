/*
 * Handler bound to a SignInfoActivity; its handleMessage takes no action for any message.
 */
package com.mitara.signinsteward.activity;

import android.os.Handler;
import android.os.Message;

class SignInfoHandler extends Handler{

	private final SignInfoActivity activity;
	SignInfoHandler(SignInfoActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
	}
}

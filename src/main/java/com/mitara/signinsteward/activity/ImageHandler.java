/*
 * Closes the shared wait dialog when any message arrives; the message code and payload are
 * ignored.
 */
package com.mitara.signinsteward.activity;

import android.os.Handler;
import android.os.Message;

import com.mitara.signinsteward.util.LoadingDialog;

class ImageHandler extends Handler {

	final ImageActivity activity;

	ImageHandler(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismissWaitDialog(); 
	}
}

/*
 * Receives the result from ChangePwdThread on the handler's thread. It always shows msg.obj as a
 * toast, and closes ChangePwdActivity only when what is 0.
 */
package com.mitara.signinsteward.activity;

import android.os.Handler;
import android.os.Message;

import com.mitara.signinsteward.util.ToastUtil;

class ChangePwdHandler extends Handler{

	private final ChangePwdActivity activity;
	ChangePwdHandler(ChangePwdActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ToastUtil.showToast(msg.obj.toString());
		// Any non-zero code, such as the 1 sent when the engine returns null, leaves the screen
		// open for another attempt.
		if(msg.what==0){
			activity.finish();
		}
	}

}

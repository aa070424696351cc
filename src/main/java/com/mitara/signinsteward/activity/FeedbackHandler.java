/*
 * Shows the outcome of a feedback send, and msg.obj must hold a Boolean. True shows a thank-you
 * toast and clears feedbackInput; false shows a failure toast and keeps the text for another try.
 */
package com.mitara.signinsteward.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedbackHandler extends Handler{

	private final FeedbackActivity activity;
	FeedbackHandler(FeedbackActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean result = (Boolean) msg.obj;
		if (result) {
			Toast.makeText(activity.getApplicationContext(),
					"发送成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
			activity.feedbackInput.setText("");
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"发送失败！", Toast.LENGTH_SHORT).show();
		}
		
	}

}

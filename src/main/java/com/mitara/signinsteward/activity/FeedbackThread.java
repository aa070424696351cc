/*
 * Posts a message whose obj is true to the activity's feedbackHandler, which FeedbackHandler
 * treats as a successful send.
 */
package com.mitara.signinsteward.activity;

import android.os.Message;

class FeedbackThread extends Thread {

	private final FeedbackActivity activity;
	FeedbackThread(FeedbackActivity activity){
		this.activity=activity;
	}
		@Override
		public void run() {
			Message msg=new Message();
			msg.obj=true;
			activity.feedbackHandler.sendMessage(msg);
		}

}

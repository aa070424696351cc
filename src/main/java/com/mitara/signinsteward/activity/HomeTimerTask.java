/*
 * On each Timer tick with the network up, it starts locating inside the upload window and stops
 * the timer outside it; without network the tick does nothing.
 */
package com.mitara.signinsteward.activity;

import java.util.TimerTask;

import com.mitara.signinsteward.net.NetworkChecker;

class HomeTimerTask extends TimerTask{
	final HomeActivity activity;

	HomeTimerTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		if(NetworkChecker.isNetworkAvailable(activity)){
			// 开始上传
			if(activity.isInUploadTime()){
				activity.uploadHelper.startLocating(activity.uploadHandler);
			}else{
				activity.stopTimer();
			}
		}
	}
}

/*
 * Fetches one clocking record's detail off the calling thread and reports the outcome to the
 * fragment's handler.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.ClockingGetInfo;
import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.util.BeanFactory;

class ClockingInfoThread extends Thread {
	final ClockingInFragment fragment;
	private final int clockingId;

	ClockingInfoThread(ClockingInFragment clockingInFragment, int clockingId) {
		this.fragment = clockingInFragment;
		this.clockingId = clockingId;
	}

	@Override
	public void run() {
		ClockingGetInfo clockingGetInfo = BeanFactory.createInstance(ClockingEngine.class).getClockingInfo(AppState.userInfo.getSessionId(), clockingId);
		Message message = new Message();
		// The result goes into AppState.clockingInfo before the message is sent, because
		// ClockingInHandler reads it from there; a null result sends the failure code and leaves
		// clockingInfo as it was.
		if (clockingGetInfo != null) {
			message.what = 7;
			AppState.clockingInfo = clockingGetInfo;
		} else {
			message.what = 8;
		}
		fragment.handler.sendMessage(message);
	}
}

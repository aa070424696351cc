/*
 * Runs the delete request for one clocking record on a new thread and reports the result to the
 * owner's handler as code 12 on success or 13 otherwise.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.util.BeanFactory;

class DeleteLeaveThread extends Thread {
	private final AddClockingInTabLeaveFragment owner;
	private final String sessionId;
	private final String clockingId;

	DeleteLeaveThread(AddClockingInTabLeaveFragment owner, String sessionId, String clockingId) {
		this.owner = owner;
		this.sessionId = sessionId;
		this.clockingId = clockingId;
	}

	@Override
	public void run() {
		ClockingEngine engine = BeanFactory.createInstance(ClockingEngine.class);
		com.mitara.signinsteward.domain.State state = engine.deleteClocking(sessionId, clockingId);
		Message msg = new Message();
		// Only a non-null state with code 0 counts as success; a null state or any other code
		// posts 13.
		if (state != null) {
			if (state.getCode() == 0) {
				msg.what = 12;
			} else {
				msg.what = 13;
			}
		} else {
			msg.what = 13;
		}
		owner.handler.sendMessage(msg);
	}
}

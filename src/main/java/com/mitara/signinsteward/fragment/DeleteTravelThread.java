/*
 * Deletes one travel clocking record on a background thread and passes the result to the travel
 * fragment's result handler, which turns 12 and 13 into the delete toasts.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.util.BeanFactory;

/**
 * Sends the delete request off the UI thread. It reports 12 for code 0 and 13 otherwise, including
 * when no state comes back.
 */
class DeleteTravelThread extends Thread {
	final AddClockingInTabTravelFragment fragment;
	private final String sessionId;
	private final String clockingId;

	/**
	 * sessionId and clockingId are stored without checks and passed unchanged to deleteClocking.
	 */
	DeleteTravelThread(AddClockingInTabTravelFragment fragment,
						  String sessionId, String clockingId) {
        this.fragment = fragment;
        this.sessionId = sessionId;
        this.clockingId = clockingId;
	}

	@Override
	public void run() {
		Message message = new Message();
		// Gets a new ClockingEngine from BeanFactory on every run instead of sharing one.
		ClockingEngine engine = BeanFactory.createInstance(ClockingEngine.class);
		com.mitara.signinsteward.domain.State state = engine.deleteClocking(sessionId, clockingId);

		if (state != null) {
			if (state.getCode() == 0) {
				message.what = 12;
			} else {
				message.what = 13;
			}
		} else {
			message.what = 13;
		}

        // Every path sends exactly one message, so the wait dialog always closes.
        fragment.resultHandler.sendMessage(message);
	}
}

/*
 * Runs one clocking update on a worker thread and reports the outcome to the owning fragment's
 * resultHandler as a single Message. The caller builds the thread with the session, record id and
 * field values, then starts it. run gets a ClockingEngine from BeanFactory, makes the blocking
 * call, and maps the returned State onto the message's what value.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.util.BeanFactory;

/**
 * Sends the update request off the UI thread. It reports 10 for code 0 and 11 otherwise, including
 * when no state comes back.
 */
class UpdateTravelThread extends Thread {
	/**
	 * Package-visible so run can reach the fragment's resultHandler, which must already exist when
	 * the thread is started.
	 */
	final AddClockingInTabTravelFragment fragment;
	private final String sessionId;
	private final String clockingId;
	private final String type;
	private final String location;
	private final String startTime;
	private final String endTime;
	private final String remark;

	UpdateTravelThread(AddClockingInTabTravelFragment fragment, String sessionId,
						  String clockingId, String type, String location, String startTime, String endTime, String remark) {

        this.fragment = fragment;
        this.sessionId = sessionId;
        this.clockingId = clockingId;
        this.type = type;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        this.remark = remark;
	}

	@Override
	public void run() {
		// A plain new Message that carries only what; no obj or arg fields are set.
		Message message = new Message();

		ClockingEngine engine = BeanFactory.createInstance(ClockingEngine.class);
		// The engine call blocks this worker thread, not the UI.
		com.mitara.signinsteward.domain.State state = engine.updateClocking(sessionId, clockingId, type, location, startTime, endTime, remark);
		if (state != null) {
			if (state.getCode() == 0) {
				message.what = 10;
			} else {
				message.what = 11;
			}
		} else {
			message.what = 11;
		}

        // Every path sends exactly one message, and the handler dismisses the wait dialog on
        // receipt.
        fragment.resultHandler.sendMessage(message);
	}
}

/*
 * Sends a leave record on a new thread and posts result code 10 on success or 11 otherwise to the
 * owner's handler. All inputs are held in final fields from construction, so edits to the form
 * after the thread starts do not change what it sends.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.util.BeanFactory;

class UpdateLeaveThread extends Thread {
	private final AddClockingInTabLeaveFragment owner;
	private final String sessionId;
	private final String clockingId;
	private final String type;
	private final String leaveType;
	private final String startTime;
	private final String endTime;
	private final String remark;

	/**
	 * type is the record kind, which onClick passes as "2" for a leave; clockingId is null when
	 * adding.
	 */
	UpdateLeaveThread(AddClockingInTabLeaveFragment owner, String sessionId, String clockingId, String type, String leaveType, String startTime, String endTime, String remark) {
		this.owner = owner;
		this.sessionId = sessionId;
		this.clockingId = clockingId;
		this.type = type;
		this.leaveType = leaveType;
		this.startTime = startTime;
		this.endTime = endTime;
		this.remark = remark;
	}

	@Override
	public void run() {
		ClockingEngine engine = BeanFactory.createInstance(ClockingEngine.class);
		com.mitara.signinsteward.domain.State state = engine.updateClocking(sessionId, clockingId, type, leaveType, startTime, endTime, remark);
		Message msg = new Message();
		// A null state or a non-zero code posts 11; only code 0 posts 10.
		if (state != null) {
			if (state.getCode() == 0) {
				msg.what = 10;
			} else {
				msg.what = 11;
			}
		} else {
			msg.what = 11;
		}
		// sendMessage queues the message from this worker thread, so the toast and the dialog
		// dismissal run on the handler's thread.
		owner.handler.sendMessage(msg);
	}
}

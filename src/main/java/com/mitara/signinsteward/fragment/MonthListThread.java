/*
 * Fetches one month's clocking records off the calling thread and reports the outcome to
 * ClockingInFragment's handler.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.ClockingInfo;
import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.util.BeanFactory;

import java.util.ArrayList;

class MonthListThread extends Thread {
	final ClockingInFragment fragment;

	String sessionId;

	String month;

	Message message;
	
	/**
	 * Null when built with the three-argument constructor; otherwise copied into the success
	 * message so the handler knows which way to flip.
	 */
	String tag;

	public MonthListThread(ClockingInFragment clockingInFragment,
			String sessionId, String month) {
		this.fragment = clockingInFragment;
		this.sessionId = sessionId;
		this.month = month;
	}
	
	public MonthListThread(ClockingInFragment clockingInFragment,
			String sessionId, String month, String tag) {
		this.fragment = clockingInFragment;
		this.sessionId = sessionId;
		this.month = month;
		this.tag = tag;
	}

	@Override
	public void run() {
		ClockingEngine clockingEngine = BeanFactory
				.createInstance(ClockingEngine.class);
		ArrayList<ClockingInfo> monthList = clockingEngine.getMonthList(
				sessionId, month);
		message = new Message();
		if (monthList != null) {
			message.what = 5;
			if(tag != null){
				message.obj = tag;
			}
			// Records are stored before the message is sent, so later taps on the grid match
			// against the new month; on null the old records stay and the failure code goes out.
			AppState.clockingRecords = monthList;
		} else {
			message.what = 6;
		}
		fragment.handler.sendMessage(message);
	}
}

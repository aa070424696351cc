/*
 * Fetches the month records on a worker thread using the session id and a null second argument. A
 * non-null list is stored in AppState.clockingRecords before code 5 is sent, so the handler sees
 * it; null sends 6 and keeps the old records.
 */
package com.mitara.signinsteward.activity;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.util.BeanFactory;

import java.util.ArrayList;

class MonthListThread extends Thread {

	Message message;
	final LoginActivity activity;

	public MonthListThread(LoginActivity activity, String phone) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ClockingEngine engine = BeanFactory
				.createInstance(ClockingEngine.class);
		// 获得月度信息
		ArrayList list = engine.getMonthList(
				AppState.userInfo.getSessionId(), null);
		message = new Message();
		if (list != null) {
			// 获取月度信息成功
			message.what = 5;
			AppState.clockingRecords = list;
		} else {
			// 获取月度信息失败
			message.what = 6;
		}

		activity.loginHandler.sendMessage(message);

	}

}

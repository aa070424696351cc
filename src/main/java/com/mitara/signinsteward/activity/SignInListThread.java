/*
 * Loads the sign-in list on a worker thread with the given phone and session id, and hands the
 * outcome to loginHandler.
 */
package com.mitara.signinsteward.activity;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.engine.SignInEngine;
import com.mitara.signinsteward.util.BeanFactory;

import java.util.LinkedList;

class SignInListThread extends Thread {

	final LoginActivity activity;
	private Message message;
	private String phone;
	private String sessionId;

	/**
	 * phone comes before sessionId; both are passed unchanged to getSignInList.
	 */
	public SignInListThread(LoginActivity activity, String phone,
			String sessionId) {
		this.activity = activity;
		this.phone = phone;
		this.sessionId = sessionId;
	}

	@Override
	public void run() {
		message = new Message();
		SignInEngine engine = BeanFactory
				.createInstance(SignInEngine.class);
		// 获得签到信息列表
		LinkedList list = engine.getSignInList(
				phone, sessionId);
		// The list is stored in AppState.signInInfos before 3 is sent, so the next step sees it;
		// null sends 4 and keeps the previous list.
		if (list != null) {
			// 获取签到信息成功
			message.what = 3;
			AppState.signInInfos = list;
		} else {
			// 获取签到信息失败
			message.what = 4;
		}
		activity.loginHandler.sendMessage(message);
	}
}
